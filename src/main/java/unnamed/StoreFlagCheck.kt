/*
 * Reads the first preferences snapshot and returns true only when FLAG_KEY holds true; a missing
 * key gives false.
 */
package unnamed

import kotlinx.coroutines.flow.first

class StoreFlagCheck(
    private val appDataStore: AppConfig
) {
    suspend operator fun invoke(): Boolean {
        val prefs = appDataStore.dataStoreOf(appDataStore.context).data.first()
        return prefs[AppConfig.FLAG_KEY] == true
    }
}
