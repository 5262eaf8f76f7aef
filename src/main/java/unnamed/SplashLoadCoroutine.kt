/*
 * Runs the splash screen's startup sequence as one suspend function over a view model that holds
 * the consent, config, billing and ad managers. It first refreshes consent and waits at most 10
 * seconds for the result. It goes straight home when remote config is disabled or the user is
 * premium. If the activity is ready, it runs the premium-offer path and waits for the offer to
 * close. Otherwise it requires consent, waits for the splash ads, preloads the next screen's ads
 * and shows the interstitial before going home. Every exit ends in navigateHome or
 * awaitPremiumClosed, and Firebase Analytics receives an event for most branches.
 */
package unnamed

import androidx.core.os.bundleOf
import app.ai.upscaler.ui.splash.SplashActivity
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class SplashLoadCoroutine(
    private val viewModel: SplashViewModel,
    private val activity: SplashActivity
) {

    suspend fun run() {

        val consent = viewModel.consentChecker

        consent.requestConsentInfoUpdate(activity)
        // A timeout gives null and is ignored, so the flow goes on whatever the consent status is.
        withTimeoutOrNull(10_000) { viewModel.awaitConsentStatus() }

        if (!viewModel.remoteConfig.isEnabled() || viewModel.appConfig.isPremium()) {
            Firebase.analytics.logEvent(
                "splash_navigate_to_home",
                bundleOf(
                    "is_enble_ad" to viewModel.remoteConfig.isEnabled(),
                    "is_premium" to viewModel.appConfig.isPremium()
                )
            )
            viewModel.navigateHome()
            return
        }

        Firebase.analytics.logEvent("slash_load_ad_an_continue", null)

        if (viewModel.isActivityReady(activity)) {
            // Premium offer: connect billing, restore an existing purchase or show the offer
            if (!viewModel.billingClient.awaitBillingReady()) {
                // Billing did not connect, so the offer opens without product details.
                viewModel.uiState.update { it.copy(showPremium = true) }
                viewModel.awaitPremiumClosed()
                return
            }
            if (viewModel.hasActivePurchase()) {
                viewModel.appConfig.setPremium(true)
                viewModel.navigateHome()
                return
            }
            viewModel.loadProducts()
            // After 10 seconds this is null, and the offer still opens, just without product
            // details.
            val offer = withTimeoutOrNull(10_000) { viewModel.awaitProductDetails() }
            viewModel.uiState.update { it.copy(showPremium = true, productDetails = offer) }
            viewModel.awaitPremiumClosed()
            return
        }

        if (!consent.awaitConsent(activity)) {
            Firebase.analytics.logEvent("consent_not_accepted", null)
            viewModel.navigateHome()
            return
        }

        viewModel.adsCoordinator.awaitSplashAd()

        withTimeoutOrNull(20_000) { viewModel.awaitInterstitialReady() }
        // Both waits are capped at 20 seconds; interData is null on timeout, so the check below
        // treats a timeout and a false result alike.
        val interData = withTimeoutOrNull(20_000) { viewModel.loadSplashInterstitial() }

        // Preload the ads of the screen that follows the splash
        if (!viewModel.appConfig.isLanguageSelected()) {
            viewModel.nativeAdManager.loadLanguageAd()
            if (viewModel.remoteConfig.getBoolean("NATIVE_LANGUAGE_DUPLICATE")) {
                viewModel.nativeAdManager.loadLanguageDuplicateAd()
            }
        } else {
            viewModel.nativeAdManager.preload(
                com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.native_home,
                NativeAdScreen.Home,
                NativeAdLayout.DEFAULT
            )
            viewModel.interstitialAdManager.preload(InterstitialPlacement.GenerateArt)
            viewModel.bannerAdManager.preload(BannerPlacement.ImagePicker)
            viewModel.bannerAdManager.preload(BannerPlacement.Home)
            viewModel.bannerAdManager.preload(BannerPlacement.Art)
        }

        if (interData != true) {
            Firebase.analytics.logEvent("inter_ad_load_timeout", null)
            viewModel.navigateHome()
            return
        }

        Firebase.analytics.logEvent("inter_splash_load_success", null)
        viewModel.uiState.update { it.copy(showAdLoading = true) }

        // Keeps the loading overlay on screen for 800 ms before the interstitial appears.
        delay(800)
        viewModel.openAdsManager.showSplashInterstitial()
        viewModel.uiState.update { it.copy(showAdLoading = false) }

        viewModel.navigateHome()
    }
}
