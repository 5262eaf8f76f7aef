/*
 * Style picker screen that shares ArtGeneratorBinding and ArtGeneratorViewModel with the generator
 * screen, but shows style content, logs its own launch event and starts style and save collectors.
 * Unlike the generator, it has no intent check, so setup always runs.
 */
package app.ai.upscaler.ui.art

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdPlacement
import unnamed.AppOpenAdManager
import unnamed.AppUtils
import unnamed.ArtGeneratorBinding
import unnamed.ArtGeneratorViewModel
import unnamed.BannerAdManager
import unnamed.BannerEvent
import unnamed.BaseActivity
import unnamed.PremiumPlanRepository

class ArtStyleSelectionActivity : BaseActivity() {

    lateinit var binding: unnamed.ArtGeneratorBinding

    private val appOpenAdManager: AppOpenAdManager by inject()

    private val bannerAdManager: BannerAdManager by inject()

    private val premiumPlanRepository: PremiumPlanRepository by inject()

    private val viewModel: ArtGeneratorViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = unnamed.ArtGeneratorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Log screen launch for analytics purposes
        Firebase.analytics.logEvent("art_style_launch", null)
        binding.composeView.setContent { artStyleContent(this, viewModel) }
        // Upscale is the app-open placement while this screen is visible; onStop swaps it to Art.
        appOpenAdManager.prepareFor(AdPlacement.Upscale)
        bannerAdManager.onEvent(BannerEvent.SaveArt)
        // Both collectors are tied to lifecycleScope and stop when the activity is destroyed.
        lifecycleScope.launch { collectStyleState(this@ArtStyleSelectionActivity) }
        lifecycleScope.launch { collectSaveState(this@ArtStyleSelectionActivity) }
        // Banner visibility follows shouldEnableAdmob only at creation; this class does not check
        // it again later.
        binding.adView.visibility = if (premiumPlanRepository.shouldEnableAdmob()) View.VISIBLE else View.GONE
        if (premiumPlanRepository.isOnboardingNavBarHidden()) {
            AppUtils.showAdIfAllowed(this)
        }
    }

    override fun onStop() {
        super.onStop()
        appOpenAdManager.prepareFor(AdPlacement.Art)
    }
}
