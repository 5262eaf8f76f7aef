/*
 * Fetches the store for config.appKey, then collects distinct data changes, newest cancelling
 * older.
 */
package unnamed

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

suspend fun DataFetcher.fetchAndCollect() {
    val appId = config.appKey
    val store = config.fetch(appId)
    MappedFlow(store.data, 4).distinctUntilChanged().collectLatest(DataCollector(this, null))
}
