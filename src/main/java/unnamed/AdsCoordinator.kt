/*
 * Bundles the ad managers, remote config and consent checker, and runs the splash ad loading.
 * preload starts awaitSplashAd on its own scope and drops the result, while the splash can call
 * awaitSplashAd directly to wait for it.
 */
package unnamed

import android.app.Application
import app.ai.upscaler.ads.OpenAdsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Gives the screens and view models one entry to the ad managers. */
class AdsCoordinator(
    val context: Application,
    val bannerAdManager: AppOpenAdManager,
    val interstitialAdManager: InterstitialAdManager,
    val nativeAdManager: NativeAdManager,
    val openAdsManager: OpenAdsManager,
    val remoteConfig: PremiumPlanRepository,
    val consentChecker: ConsentChecker,
) {
    // The main dispatcher keeps the managers' state on the main thread with the ad callbacks.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    /**
     * Loads the ads the splash may show, the app-open ad and the splash interstitial, and waits
     * for the interstitial's load: true when it is held. False at once while ads are off.
     */
    suspend fun awaitSplashAd(): Boolean {
        if (!remoteConfig.shouldEnableAdmob()) return false
        openAdsManager.loadAppOpenAd()
        return openAdsManager.awaitSplashInterstitial()
    }

    /** Starts loading the splash ads without waiting for them. */
    fun preload() {
        // Through the SupervisorJob, a failure in one launch does not cancel the scope, so later
        // preload calls still run; nothing here cancels the scope.
        scope.launch { awaitSplashAd() }
    }
}
