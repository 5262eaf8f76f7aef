/*
 * Reports a full-screen ad's outcome to a suspended caller and updates the OpenAdsManager's ad
 * state. Kind 0 handles the splash interstitial, and any other kind handles the app-open ad.
 * Dismissal resumes the continuation with true, failure to show resumes it with false, and either
 * case detaches the ad's callback. The app-open kind also clears the ad and starts loading the
 * next one, while the splash kind logs show success and failure to Firebase Analytics.
 */
package unnamed

import androidx.core.os.bundleOf
import app.ai.upscaler.ads.OpenAdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlin.coroutines.resume

class SplashFullScreenCallback(private val manager: OpenAdsManager, private val continuation: kotlinx.coroutines.CancellableContinuation<Boolean>, private val kind: Int) : FullScreenContentCallback() {
    override fun onAdClicked() {
        when (kind) {
            0 -> {
                super.onAdClicked()
            }
            else -> {
                super.onAdClicked()
            }
        }
    }

    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                // A dismissed splash marks the app-open ad ready and clears the splash
                // interstitial before resuming the caller.
                manager.isAppOpenReady = true
                manager.splashInterstitial?.setFullScreenContentCallback(null)
                manager.splashInterstitial = null
                manager.isSplashInterstitialShown = false
                continuation.resume(true)
            }
            else -> {
                manager.appOpenAd?.setFullScreenContentCallback(null)
                manager.appOpenAd = null
                manager.isAppOpenShowing = false
                manager.loadAppOpenAd()
                continuation.resume(true)
            }
        }
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                // Logs the error code and at most the first 100 characters of its message.
                val params = arrayOf<Pair<String, Any?>>(
                    "reason" to adError.code,
                    "message" to adError.message.take(100)
                )
                Firebase.analytics.logEvent("show_inter_splash_failed", bundleOf(*params))
                manager.splashInterstitial?.setFullScreenContentCallback(null)
                manager.isSplashInterstitialShown = false
                continuation.resume(false)
                // A failed splash leaves splashInterstitial set and marks the app-open ad not
                // ready after resuming.
                manager.isAppOpenReady = false
            }
            else -> {
                manager.appOpenAd?.setFullScreenContentCallback(null)
                manager.appOpenAd = null
                manager.isAppOpenShowing = false
                continuation.resume(false)
                // The next app-open ad is loaded whether this one was dismissed or failed.
                manager.loadAppOpenAd()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        when (kind) {
            0 -> {
                Firebase.analytics.logEvent("show_inter_splashsuccess", null)
                super.onAdShowedFullScreenContent()
            }
            else -> {}
        }
    }
}
