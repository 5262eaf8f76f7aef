/*
 * Shows the premium screen in Compose, passing this activity to PremiumScreen, after hiding the
 * navigation bar when the repository reports it should be hidden. It then runs
 * observePremiumStatus in lifecycleScope, so that coroutine is cancelled when the activity is
 * destroyed.
 */
package app.ai.upscaler.ui.premium

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AppOpenAdManager
import unnamed.PremiumPlanRepository
import unnamed.PremiumScreen
import unnamed.PremiumViewModel
import unnamed.hideNavigationBar

class PremiumActivity : ComponentActivity() {

    /**
     * Koin resolves this lazily on first access and keeps it in this activity's ViewModel store.
     */
    private val viewModel: PremiumViewModel by viewModel()

    private val admobManager: AppOpenAdManager by inject()

    private val premiumStatusManager: PremiumPlanRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (premiumStatusManager.isOnboardingNavBarHidden()){
            hideNavigationBar(this)
        }
        setContent {
            PremiumScreen(this)
        }

        lifecycleScope.launch {
            observePremiumStatus()
        }
    }

    private suspend fun observePremiumStatus() {
    }
}
