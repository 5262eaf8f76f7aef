/*
 * Reads and writes two boolean flags in one preferences file, blocking the calling thread with
 * runBlocking until DataStore answers. Every access goes through dataStoreOf, which creates the
 * store for the file's absolute path once and reuses it for the life of the process, under the
 * map's own lock. A flag never written reads as false. Two read-only properties come from the
 * premium flag and from Firebase Remote Config.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.preferencesDataStoreFile
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The app's stored settings in the "settings" preferences DataStore: the premium flag and whether a
 * language was chosen. The flags are read and written synchronously, so every screen sees the last
 * value written.
 */
class AppConfig(val context: Application) {

    companion object {
        // The premium flag; a synced purchase sets it (PremiumSyncCoroutine) and StoreFlagCheck reads it.
        val FLAG_KEY = booleanPreferencesKey("is_premium")
        val LANGUAGE_SELECTED_KEY = booleanPreferencesKey("is_language_selected")

        // One DataStore per file in the process, as DataStore allows no second instance on the same file.
        private val stores = HashMap<String, DataStore<Preferences>>()
    }

    /**
     * Any context of the app resolves to the same absolute path, and so to the same store; the
     * file is always the one named settings, whatever context is passed.
     */
    fun dataStoreOf(context: Context): DataStore<Preferences> {
        val file = context.preferencesDataStoreFile("settings")
        return synchronized(stores) {
            stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
        }
    }

    private fun read(key: Preferences.Key<Boolean>): Boolean =
        runBlocking { dataStoreOf(context).data.first()[key] == true }

    private fun write(key: Preferences.Key<Boolean>, value: Boolean) {
        // edit returns only after the change is written, so the next read sees it.
        runBlocking { dataStoreOf(context).edit { it[key] = value } }
    }

    fun isPremium(): Boolean = read(FLAG_KEY)

    fun setPremium(value: Boolean) = write(FLAG_KEY, value)

    fun isLanguageSelected(): Boolean = read(LANGUAGE_SELECTED_KEY)

    fun setLanguageSelected(value: Boolean) = write(LANGUAGE_SELECTED_KEY, value)

    // The onboarding screen hides its native ad container with this, as the language screen does for
    // premium users.
    val isNativeAdEnabled: Boolean
        get() = isPremium()

    // Whether the language screen shows a second native ad (remote config NATIVE_LANGUAGE_DUPLICATE).
    val NATIVE_LANGUAGE_DUPLICATE: Boolean
        get() = FirebaseRemoteConfig.getInstance().getBoolean("NATIVE_LANGUAGE_DUPLICATE")
}

// FetchAndCollect's names for the settings' context and the DataStore kept for a context.
val AppConfig.appKey: Application get() = context
fun AppConfig.fetch(context: Context): DataStore<Preferences> = dataStoreOf(context)
