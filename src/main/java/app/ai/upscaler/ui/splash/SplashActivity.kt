/*
 * Shows the splash screen: it logs a launch event to Firebase Analytics, hides the navigation bar
 * when AdConfig asks for it, starts the view model's loading with this activity, and then shows
 * Compose content driven by that view model.
 */
package app.ai.upscaler.ui.splash

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdConfig
import unnamed.ConsentManager
import unnamed.Settings
import unnamed.SplashContent
import unnamed.SplashViewModel
import unnamed.StartupTask
import unnamed.hideNavigationBar

class SplashActivity : ComponentActivity() {
    /**
     * Resolved from Koin through lazy get on first access, while the fields using inject are
     * resolved by Koin's own lazy delegate.
     */
    private val startupTask by lazy { get<StartupTask>() }
    private val consentManager by lazy { get<ConsentManager>() }
    private val adConfig by inject<AdConfig>()
    private val splashViewModel by viewModel<SplashViewModel>()
    private val settings by inject<Settings>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Logged before any UI work, so every onCreate, including one after recreation, records
        // one event.
        splashScreenLaunchEvent()

        if (adConfig.isOnboardingNavBarHidden) {
            hideNavigationBar(this)
        }
        // Loading starts before setContent, so SplashContent gets a view model whose loading is
        // already under way.
        splashViewModel.load(this)

        setContent { SplashContent(splashViewModel) }

        lifecycleScope.launch {
        }
    }

    private fun splashScreenLaunchEvent() {
        Firebase.analytics.logEvent("splash_launch", null)
    }
}
