/*
 * Art generation screen. It inflates ArtGeneratorBinding and closes at once when the launching
 * intent carries no data. Otherwise it logs a launch event, hosts Compose content driven by
 * ArtGeneratorViewModel and starts two lifecycle-scoped collectors. Ad managers are primed in
 * onCreate and again in onStop, and the banner view is shown only when premiumPlanRepository
 * allows AdMob.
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
import unnamed.NativeAdManager
import unnamed.PremiumPlanRepository

class ArtGeneratorActivity : BaseActivity() {

    lateinit var binding: unnamed.ArtGeneratorBinding

    private val viewModel: ArtGeneratorViewModel by viewModel()

    private val appOpenAdManager: AppOpenAdManager by inject()

    private val nativeAdManager: NativeAdManager by inject()

    private val bannerAdManager: BannerAdManager by inject()

    private val premiumPlanRepository: PremiumPlanRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = unnamed.ArtGeneratorBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Validate that a source URI was provided via intent
        if (intent.data == null) {
            // finish() only schedules closing, so returning here skips the analytics, ad and UI setup.
            finish()
            return
        }
        // Log screen launch for analytics purposes
        Firebase.analytics.logEvent("art_generator_launch", null)
        bannerAdManager.onEvent(BannerEvent.Redraw)
        binding.composeView.setContent { artGeneratorContent(this, viewModel) }
        appOpenAdManager.prepareFor(AdPlacement.ImageSaved)
        // Both collectors run in lifecycleScope, so they are cancelled when the activity is
        // destroyed; they start only after the intent check has passed.
        lifecycleScope.launch { collectGenerationState(this@ArtGeneratorActivity) }
        lifecycleScope.launch { collectAdState(this@ArtGeneratorActivity) }
        binding.adView.visibility = if (premiumPlanRepository.shouldEnableAdmob()) View.VISIBLE else View.GONE
        if (premiumPlanRepository.isOnboardingNavBarHidden()) {
            AppUtils.showAdIfAllowed(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // On leaving the screen, the app-open ad is switched to the Art placement and an anime
        // native ad is requested, replacing the ImageSaved placement set in onCreate.
        appOpenAdManager.prepareFor(AdPlacement.Art)
        nativeAdManager.loadAnimeAd(true)
    }
}
