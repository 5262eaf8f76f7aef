/*
 * Handles full-screen events for the interstitial stored in owner.loadedAds under key. It logs
 * analytics events named from eventName, passes true on dismissal or false on a failed show to the
 * optional callback, and clears the slot after a show.
 */
package unnamed

import androidx.core.os.bundleOf
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

class InterstitialCallback(
    private val owner: InterstitialAdManager,
    private val key: InterstitialPlacement,
    private val callback: ((Boolean) -> Unit)?,
    private val eventName: String
) : FullScreenContentCallback() {

    override fun onAdDismissedFullScreenContent() {
        (owner.loadedAds[key] as InterstitialAd?)?.fullScreenContentCallback = null
        callback?.invoke(true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // The message is cut to its first 100 characters.
        Firebase.analytics.logEvent(
            "${eventName}_failed",
            bundleOf(
                "reason" to adError.code,
                "message" to adError.message.take(100)
            )
        )
        (owner.loadedAds[key] as InterstitialAd?)?.fullScreenContentCallback = null
        callback?.invoke(false)
    }

    override fun onAdShowedFullScreenContent() {
        Firebase.analytics.logEvent("${eventName}_success", null)
        // A shown ad records the time, empties its slot and asks the owner to load a replacement.
        owner.lastDismissTime = System.currentTimeMillis()
        owner.loadedAds[key] = null
        owner.loadInterstitial(key)
    }

    override fun onAdClicked() {
        super.onAdClicked()
        // A click turns off the app-open manager's shouldShowOnStart flag.
        owner.appOpenAdsManager.shouldShowOnStart = false
    }
}
