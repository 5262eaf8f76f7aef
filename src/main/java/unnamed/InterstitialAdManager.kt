/*
 * Loads AdMob interstitials per placement and shows a held one on request, while
 * PremiumPlanRepository's switch can turn both loading and showing off. Loading is guarded so that
 * a placement has at most one held ad and one request in flight. Showing hands the ad to an
 * InterstitialCallback that is given this manager, so the callback can update the held ads.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import app.ai.upscaler.ads.OpenAdsManager
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

/**
 * Holds one interstitial per placement. An ad is shown once: InterstitialCallback clears its slot
 * when it shows and loads the next one.
 */
class InterstitialAdManager(
    context: Application,
    val appOpenAdsManager: OpenAdsManager,
    val remoteConfig: PremiumPlanRepository,
) {
    val context: Context = context
    /**
     * A failed load stores null, which counts as no ad, so the next loadInterstitial or show tries
     * again.
     */
    val loadedAds = LinkedHashMap<InterstitialPlacement, InterstitialAd?>()
    private val loadingPlacements = HashSet<InterstitialPlacement>()

    // Set by InterstitialCallback when an interstitial shows.
    var lastDismissTime = 0L

    /** Loads the placement's interstitial unless ads are off, one is held or one is loading. */
    fun loadInterstitial(placement: InterstitialPlacement) {
        if (!remoteConfig.shouldEnableAdmob()) return
        // add returns false while the placement is already loading, so a second call during a load
        // does nothing.
        if (loadedAds[placement] != null || !loadingPlacements.add(placement)) return
        InterstitialAd.load(
            context,
            context.getString(placement.unitId),
            AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // The loading mark is cleared on both outcomes so that later calls can load
                    // again.
                    loadingPlacements.remove(placement)
                    loadedAds[placement] = ad
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadingPlacements.remove(placement)
                    loadedAds[placement] = null
                }
            }
        )
    }

    fun preload(placement: InterstitialPlacement) = loadInterstitial(placement)

    /**
     * Shows the placement's interstitial over activity; callback hears true when it is dismissed
     * and false when it could not be shown. Without a held ad nothing is shown, a load starts and
     * callback hears false at once. eventName prefixes the analytics events of the show.
     */
    fun show(activity: Activity, placement: InterstitialPlacement, eventName: String, callback: ((Boolean) -> Unit)?) {
        val ad = loadedAds[placement]
        // With ads off, loadInterstitial also returns at once, so the caller only hears false.
        if (!remoteConfig.shouldEnableAdmob() || ad == null) {
            loadInterstitial(placement)
            callback?.invoke(false)
            return
        }
        // The callback is set before show so that it receives every event of this show.
        ad.fullScreenContentCallback = InterstitialCallback(this, placement, callback, eventName)
        ad.show(activity)
    }
}
