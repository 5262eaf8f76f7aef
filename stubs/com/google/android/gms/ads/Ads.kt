// Stand-in for Google Mobile Ads (com.google.android.gms.ads): the requests, errors, listeners and
// callbacks the app's ad code uses, and the shared behaviour of the stand-in: every load answers on
// the main looper with a plain placeholder ad, or fails with a LoadAdError while a test has set
// AdStandIn.failLoadsForTest. Nothing is fetched and nothing is paid.
package com.google.android.gms.ads

import android.app.Activity
import android.os.Handler
import android.os.Looper

/** An ad request; the stand-in needs nothing from it. */
class AdRequest private constructor() {
    class Builder {
        fun build(): AdRequest = AdRequest()
    }
}

/** Why an ad could not be loaded or shown. */
open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

/** Events of a banner or native ad load; every method does nothing unless overridden. */
abstract class AdListener {
    open fun onAdLoaded() {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/** The value an ad earned, in micros of its currency. */
class AdValue(val valueMicros: Long)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(reward: com.google.android.gms.ads.rewarded.RewardItem)
}

fun interface OnPaidEventListener {
    fun onPaidEvent(adValue: AdValue)
}

/** Events of a full-screen ad while it is shown; every method does nothing unless overridden. */
abstract class FullScreenContentCallback {
    open fun onAdClicked() {}

    open fun onAdDismissedFullScreenContent() {}

    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}

    open fun onAdImpression() {}

    open fun onAdShowedFullScreenContent() {}
}

/** The outcome of a full-screen ad load; every method does nothing unless overridden. */
abstract class AdLoadCallback<AdT> {
    open fun onAdLoaded(ad: AdT) {}

    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

/** What the app-open, interstitial and rewarded ads share: their callbacks and the show sequence. */
abstract class FullScreenAd(val adUnitId: String) {
    var fullScreenContentCallback: FullScreenContentCallback? = null
    /**
     * Nothing here ever calls this listener, whereas the SDK calls it with the value the ad
     * earned.
     */
    var onPaidEventListener: OnPaidEventListener? = null

    // Java-style setter used by some callers; the JVM name differs from the property setter.
    @JvmName("replaceFullScreenContentCallback")
    fun setFullScreenContentCallback(callback: FullScreenContentCallback?) {
        fullScreenContentCallback = callback
    }

    /**
     * Shows nothing on screen: on the main looper the content callback hears that the ad was shown
     * and then that it was dismissed; onShown runs between the two (a rewarded ad grants its reward).
     */
    protected fun present(activity: Activity, onShown: () -> Unit = {}) {
        AdStandIn.mainHandler.post {
            // The SDK waits for the user to close the ad and also reports onAdImpression. Here the
            // impression callback never fires, and dismissal follows at once in the same posted
            // task.
            fullScreenContentCallback?.onAdShowedFullScreenContent()
            onShown()
            fullScreenContentCallback?.onAdDismissedFullScreenContent()
        }
    }
}

/** The stand-in's own switch and load delivery. */
object AdStandIn {
    /** Set only by tests: while true every load fails with a no-fill LoadAdError. */
    @Volatile
    @JvmStatic
    var failLoadsForTest = false

    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** The error a load gets while loads are made to fail. */
    internal fun noFillError() = LoadAdError(3, "No ad config.", "com.google.android.gms.ads")

    /** Answers a full-screen load on the main looper with the ad that create builds, or with an error. */
    internal fun <AdT> deliver(callback: AdLoadCallback<AdT>, create: () -> AdT) {
        mainHandler.post {
            if (failLoadsForTest) callback.onAdFailedToLoad(noFillError()) else callback.onAdLoaded(create())
        }
    }
}
