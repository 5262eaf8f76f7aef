/*
 * Shows the language selection screen. It inflates the binding, logs a launch event, hides the
 * navigation bar if remote config asks, and fills the Compose view with the list scaffold.
 * Language handling comes from a LanguageManagerFactory built lazily from the injected
 * ConfigRepository and this activity. onCreate uses its locale manager and view model. After that
 * it sets the resources' locale, collects the view model's all() flow, and shows the ad frame only
 * to non-premium users when AdMob is enabled.
 */
package app.ai.upscaler.ui.language

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import java.util.Locale
import org.koin.android.ext.android.inject
import unnamed.AppConfig
import unnamed.ConfigRepository
import com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ActivityLanguageSelectionBinding
import unnamed.LanguageManagerFactory
import unnamed.RemoteConfigSource
import unnamed.hideNavigationBar

class LanguageSelectionActivity : FragmentActivity() {

    private val configRepository by inject<ConfigRepository>()
    /**
     * Built on first access with no locking; its first use is in onCreate on the main thread.
     */
    private val languageManager by lazy(LazyThreadSafetyMode.NONE) {
        LanguageManagerFactory(configRepository, this)
    }

    private val viewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        languageManager.viewModel
    }

    private val remoteConfigSource by inject<RemoteConfigSource>()
    private val appConfig by inject<AppConfig>()
    private var binding: ActivityLanguageSelectionBinding? = null

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLanguageSelectionBinding.inflate(layoutInflater)

        setContentView(binding?.root)
        Firebase.analytics.logEvent("language_selection_launch", null)
        if (remoteConfigSource.isOnboardingNavBarHidden) hideNavigationBar(this)
        (binding?.composeView as ComposeView).setContent {
            ListPairsScaffold(
                onItemSelected = { }
            )
        }
        val localeManager = languageManager.localeManager
        val languageCode = ""
        // An empty language code falls back to the device's default locale
        if (languageCode == "") {
            // A new Configuration carries only the default locale. updateConfiguration applies it
            // to this activity's resources, so later resource lookups resolve against that locale.
            val configuration = Configuration()
            val locale = Locale.getDefault()
            Locale.setDefault(locale)
            configuration.locale = locale
            resources.updateConfiguration(configuration, resources.displayMetrics)
        } else {
            localeManager.applyLanguage(this, languageCode)
        }
        lifecycleScope.launch {
            // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
            // collection when it returns. distinctUntilChanged drops repeated equal values, and
            // collectLatest cancels the previous block when a new value arrives.
            languageManager.viewModel.all().flowWithLifecycle(lifecycle).distinctUntilChanged()
                .collectLatest { }
        }
        binding?.apply {
            // Both conditions must hold for the ad frame to be visible.
            frAd.isVisible = remoteConfigSource.shouldEnableAdmob && !appConfig.isPremium()
        }
    }

}
