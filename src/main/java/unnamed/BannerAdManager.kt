/*
 * Keeps at most one loaded rewarded ad and one load in flight per type, in two maps. onEvent is
 * the only place a load starts, and every path through show, whether an ad was shown, failed or
 * was missing, asks for the next load of that type.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import app.ai.upscaler.ads.OpenAdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * Holds one rewarded ad per action (AdType); the art and upscale screens ask for them by event.
 * RewardedAdCallback stores what a load brings.
 */
class BannerAdManager(
    context: Application,
    val appOpenAdsManager: OpenAdsManager,
    val remoteConfig: PremiumPlanRepository,
) {
    val context: Context = context
    val rewardedAds = LinkedHashMap<AdType, RewardedAd?>()
    val loadingFlags = LinkedHashMap<AdType, Boolean>()

    /** Loads the rewarded ad of the event's action unless ads are off, one is held or one is loading. */
    fun onEvent(event: BannerEvent) {
        if (!remoteConfig.shouldEnableAdmob()) return
        // A held ad or a pending load turns repeat events into no-ops, so a type never has two
        // loads at once.
        if (rewardedAds[event] != null || loadingFlags[event] == true) return
        // Marked before the load starts; RewardedAdCallback receives this manager and the type so
        // it can store what the load brings.
        loadingFlags[event] = true
        RewardedAd.load(context, context.getString(event.unitId), AdRequest.Builder().build(), RewardedAdCallback(this, event))
    }

    // The upscale screen loads the rewarded ad of its save under this name.
    fun load(type: AdType) = onEvent(type)

    /**
     * Shows the rewarded ad of type over activity; onResult hears whether the reward was earned.
     * An ad is shown once and the next one loaded; without a held ad onResult hears false at once.
     */
    fun show(activity: Activity, type: AdType, onResult: (Boolean) -> Unit) {
        val ad = rewardedAds[type]
        if (ad == null) {
            onEvent(type)
            onResult(false)
            return
        }
        // Cleared before showing, so a second show call in the meantime finds no ad and hears
        // false.
        rewardedAds[type] = null
        var earned = false
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                onResult(earned)
                onEvent(type)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                onResult(false)
                onEvent(type)
            }
        }
        // The reward callback only sets earned; onResult reads the flag when the ad is dismissed.
        ad.show(activity) { earned = true }
    }
}
