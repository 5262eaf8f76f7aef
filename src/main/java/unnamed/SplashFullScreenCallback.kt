package unnamed

import androidx.core.os.bundleOf
import app.ai.upscaler.ads.OpenAdsManager
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

/**
 * kind 0 handles the splash interstitial; any other kind handles the app-open ad. Each path
 * resumes the continuation with true on dismiss and false on a failed show.
 */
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

    /**
     * The callback is detached and the ad reference dropped before resuming, so a later show needs
     * a fresh ad. The app-open path also starts loading the next one.
     */
    override fun onAdDismissedFullScreenContent() {
        when (kind) {
            0 -> {
                val m = manager
                m.isAppOpenReady = true
                m.splashInterstitial?.setFullScreenContentCallback(null)
                m.splashInterstitial = null
                m.isSplashInterstitialShown = false
                val c2 = continuation
                val value = true
                val result = Result.success(value)
                c2.resumeWith(result)
            }
            else -> {
                val m = manager
                m.appOpenAd?.setFullScreenContentCallback(null)
                m.appOpenAd = null
                m.isAppOpenShowing = false
                m.loadAppOpenAd()
                val c = continuation
                val value = true
                val result = Result.success(value)
                c.resumeWith(result)
            }
        }
    }

    /**
     * The error message is cut to 100 characters before logging.
     */
    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when (kind) {
            0 -> {
                val params = arrayOf<Pair<String, Any?>>(
                    "reason" to adError.getCode(),
                    "message" to StringUtils.truncate(100, adError.getMessage())
                )
                Firebase.analytics.logEvent("show_inter_splash_failed", bundleOf(*params))
                manager.splashInterstitial?.setFullScreenContentCallback(null)
                manager.isSplashInterstitialShown = false
                val c2 = continuation
                val value = false
                c2.resumeWith(Result.success(value))
                // isAppOpenReady stays false after a failed splash show, while a dismissal sets it
                // to true.
                manager.isAppOpenReady = false
            }
            else -> {
                val m = manager
                m.appOpenAd?.setFullScreenContentCallback(null)
                m.appOpenAd = null
                m.isAppOpenShowing = false
                val c2 = continuation
                c2.resumeWith(Result.success(false))
                m.loadAppOpenAd()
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
