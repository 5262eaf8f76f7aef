/*
 * Sets AppConfig.FLAG_KEY to true in the preferences DataStore that the host's appDataStore
 * provides.
 */
package unnamed

import androidx.datastore.preferences.core.edit

class PremiumSyncCoroutine(
    private val host: PremiumSyncHost
) {
    suspend fun sync() {
        val pref = host.appDataStore
        pref.dataStoreOf(pref.context).edit { prefs ->
            prefs[AppConfig.FLAG_KEY] = true
        }
    }
}
