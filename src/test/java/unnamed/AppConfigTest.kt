/*
 * Checks the stored flags in AppConfig and the ad switch in PremiumPlanRepository. The flags are
 * set on one instance and read back from a fresh one, proving they persist. The ad switch is
 * checked against remote-config defaults for the version key, and premium turns ads off whatever
 * the version says.
 */
package unnamed

import android.app.Application
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppConfigTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun premiumAndLanguageFlagsSurviveANewInstance() {
        val first = AppConfig(app)
        assertFalse(first.isPremium())
        assertFalse(first.isLanguageSelected())
        first.setPremium(true)
        first.setLanguageSelected(true)

        // A fresh instance must read the persisted values, not share state in memory.
        val second = AppConfig(app)
        assertTrue(second.isPremium())
        assertTrue(second.isLanguageSelected())
    }

    @Test
    fun adsRunFromTheRemoteVersionOnAndNeverForPremiumUsers() {
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Under the bundled defaults, ads are on.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        val appConfig = AppConfig(app)
        val repository = PremiumPlanRepository(appConfig)
        assertTrue(repository.shouldEnableAdmob())

        // With 1.9.9 as the remote version, ads are off; with 2.0 they are on again.
        remoteConfig.setDefaultsAsync(mapOf("VERSION_ENABLE_ADMOB" to "1.9.9"))
        assertFalse(repository.shouldEnableAdmob())

        remoteConfig.setDefaultsAsync(mapOf("VERSION_ENABLE_ADMOB" to "2.0"))
        assertTrue(repository.shouldEnableAdmob)
        // Premium turns ads off even when the version allows them.
        appConfig.setPremium(true)
        assertFalse(repository.shouldEnableAdmob())
    }
}
