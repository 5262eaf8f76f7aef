/*
 * Runs the splash sequence as one suspend call. It checks consent, preloads ads, waits for a
 * splash interstitial, then goes home either straight away or after showing that ad. All work goes
 * through the view model's managers, and screen changes are written to its uiState flow.
 */
package unnamed

import app.ai.upscaler.ui.splash.SplashActivity

import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withTimeoutOrNull

class SplashFlowTask(
    private val viewModel: SplashViewModel,
    private val activity: SplashActivity
) {
    suspend fun run() {
        // Without consent nothing is preloaded here; only the state's flag to go home is raised.
        if (!viewModel.consentChecker.check(activity)) {
            FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                .logEvent("consent_not_accepted", null)
            viewModel.uiState.update { it.copy(navigateHome = true) }
            return
        }
        viewModel.uiState.update { it.copy(showPremium = false) }
        viewModel.adsCoordinator.preload()
        // Waits up to 20 s for the interstitial to be ready; a timeout returns null, which is
        // ignored, so the flow continues either way.
        withTimeoutOrNull(20_000L) { viewModel.awaitInterstitialReady() }
        // adLoaded is null on timeout, otherwise whatever loadSplashInterstitial returns. At worst
        // the two waits add up to 40 s before the code below runs.
        val adLoaded = withTimeoutOrNull(20_000L) { viewModel.loadSplashInterstitial() }
        // When connected, the home native ad, the GenerateArt interstitial and three banners are
        // preloaded; when offline, only the language native ads are requested.
        if (viewModel.connectivity.isConnected()) {
            viewModel.nativeAdManager.preload(R.string.native_home, NativeAdScreen.Home, NativeAdLayout.DEFAULT)
            viewModel.interstitialAdManager.preload(InterstitialPlacement.GenerateArt)
            viewModel.bannerAdManager.preload(AdPlacement.ImagePicker)
            viewModel.bannerAdManager.preload(AdPlacement.Home)
            viewModel.bannerAdManager.preload(AdPlacement.Art)
        } else {
            viewModel.nativeAdManager.loadLanguageAd()
            if (viewModel.appConfig.NATIVE_LANGUAGE_DUPLICATE) {
                viewModel.nativeAdManager.loadLanguageDuplicateAd()
            }
        }
        // Both null from a timeout and false end up here, so only an explicit true shows the ad.
        if (adLoaded != true) {
            FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                .logEvent("inter_ad_load_timeout", null)
            viewModel.navigateHome()
            return
        }
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
            .logEvent("inter_splash_load_success", null)
        // The loading overlay shows for 800 ms before the interstitial and clears once
        // showSplashInterstitial returns.
        viewModel.uiState.update { it.copy(showAdLoading = true) }
        delay(800)
        viewModel.openAdsManager.showSplashInterstitial()
        viewModel.uiState.update { it.copy(showAdLoading = false) }
        viewModel.navigateHome()
    }
}
