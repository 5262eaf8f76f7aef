/*
 * Sets up the process when the app starts: it starts Koin with appModule, applies Firebase Remote
 * Config settings and in-app defaults from an XML resource, hooks the ad manager into both
 * activity and process lifecycles, and starts AppsFlyer with the dev key from resources.
 */
package app.ai.upscaler

import android.app.Application
import androidx.lifecycle.ProcessLifecycleOwner
import app.ai.upscaler.ads.OpenAdsManager
import com.appsflyer.AppsFlyerLib
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.context.startKoin
import unnamed.AppsFlyerInitializer

class UpscalerApplication : Application(), KoinComponent {

    /**
     * Resolved lazily by Koin on first access, which happens after startKoin below, so the order
     * in onCreate must keep startKoin first.
     */
    private val openAdsManager: OpenAdsManager by inject()

    override fun onCreate() {
        super.onCreate()

        startKoin {
            androidContext(this@UpscalerApplication)
            modules(appModule)
        }

        val configSettings = remoteConfigSettings { }
        FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)

        // The manager needs both hooks: activity callbacks tell it which screen to show ads on,
        // and process-level onStart tells it when the whole app returns to the foreground.
        registerActivityLifecycleCallbacks(openAdsManager)
        ProcessLifecycleOwner.get().lifecycle.addObserver(openAdsManager)

        AppsFlyerInitializer.init(this)
        val devKey = getString(R.string.appsflyer_dev_key)
        AppsFlyerLib.getInstance().init(devKey, null, this)
        AppsFlyerLib.getInstance().start(this)
    }
}
