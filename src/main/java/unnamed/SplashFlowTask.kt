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
        // Without consent nothing is preloaded or navigated here; only the native ad flag is
        // raised.
        if (!viewModel.consentChecker.check(activity)) {
            FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                .logEvent("consent_not_accepted", null)
            viewModel.uiState.update { it.copy(showNativeAd = true) }
            return
        }
        viewModel.uiState.update { it.copy(showOpenAd = false) }
        viewModel.adsCoordinator.preload()
        // Each wait is capped at 20 s, so routing starts within about 40 s; this result is
        // discarded.
        withTimeoutOrNull(20_000L) { LoadTimeoutTask(viewModel).run() }
        // A timeout leaves adLoaded null.
        val adLoaded = withTimeoutOrNull(20_000L) { AdTimeoutTask(viewModel).run() }
        // Checked after both waits, so placements follow connectivity at that moment.
        if (viewModel.connectivity.isConnected()) {
            viewModel.nativeAds.showTitle(R.string.native_home, NativeScreen.Home, NativeAdStyle.Default)
            viewModel.placement2Router.enable(AdPlacement2.GenerateArt)
            viewModel.placementRouter.enable(AdPlacement.ImagePicker)
            viewModel.placementRouter.enable(AdPlacement.Home)
            viewModel.placementRouter.enable(AdPlacement.Art)
        } else {
            viewModel.nativeAds.hide()
            if (viewModel.appConfig.NATIVE_LANGUAGE_DUPLICATE) {
                viewModel.nativeAds.show()
            }
        }
        if (!adLoaded.isTrue()) {
            FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
                .logEvent("inter_ad_load_timeout", null)
            viewModel.proceedToHome()
            return
        }
        FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
            .logEvent("inter_splash_load_success", null)
        // Progress shows for 800 ms before the interstitial and clears once showSplashInterstitial
        // returns.
        viewModel.uiState.update { it.copy(showProgress = true) }
        delay(800)
        viewModel.openAdsManager.showSplashInterstitial()
        viewModel.uiState.update { it.copy(showProgress = false) }
        viewModel.proceedToHome()
    }
}
