/*
 * Loads and shows two kinds of full-screen ads: an app open ad for when the app returns to the
 * foreground, and a splash interstitial that callers first await loading and then show. Activity
 * lifecycle callbacks track the screen ads are loaded against and shown on, with a reminder screen
 * kept apart so its presence blocks app open ads. Process onStart drives the app open flow, while
 * callers suspend on awaitSplashInterstitial and then showSplashInterstitial, in that order. All
 * ad state lives in mutable fields shared by main-dispatcher coroutines and ad callbacks, and each
 * load or show path first checks shouldEnableAdmob.
 */
package app.ai.upscaler.ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.ai.upscaler.ui.splash.SplashActivity
import app.ai.upscaler.ui.reminder.FullscreenReminderActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import unnamed.Clock
import unnamed.PremiumPlanRepository
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class OpenAdsManager(
    context: Application,
    private val remoteConfig: PremiumPlanRepository
) : Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    /**
     * Kept as the Application so the splash interstitial can load before any activity exists.
     */
    private val context: Context = context

    // Activity lifecycle
    private var currentActivity: Activity? = null
    /**
     * Non-null while a reminder screen is alive, which blocks app open ads from showing.
     */
    private var reminderActivity: Activity? = null
    /**
     * Zero means the next foreground start is treated as the first, which only loads an ad;
     * onDestroy resets it to zero.
     */
    private var startCount = 0

    // App open ad state
    var appOpenAd: AppOpenAd? = null
    /**
     * Zero when no ad is held; read by isAppOpenAdAvailable for the age check.
     */
    private var lastAppOpenLoadTime: Long = 0L
    private var isAppOpenLoading: Boolean = false
    /**
     * True only after a successful load; onStart uses it to choose between retrying a load and
     * showing.
     */
    var isAppOpenReady: Boolean = false
    /**
     * Blocks a second show while one app open ad is on screen.
     */
    var isAppOpenShowing: Boolean = false

    // Inter splash state
    var splashInterstitial: InterstitialAd? = null
    private var isInterstitialLoading: Boolean = false

    /**
     * Set just before the interstitial is shown, so later calls return false; nothing in this
     * class resets it.
     */
    var isSplashInterstitialShown: Boolean = false

    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others, and the main dispatcher
     * keeps state changes on one thread.
     */
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main))

    /**
     * When false, one foreground start skips showing, and the else branch sets it back to true, so
     * the skip lasts for a single start.
     */
    var shouldShowOnStart = true

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
    }

    /**
     * A reminder screen goes to its own field so starting it does not replace the activity ads are
     * shown on.
     */
    override fun onActivityStarted(activity: Activity) {
        if (activity is FullscreenReminderActivity) {
            reminderActivity = activity
        } else {
            currentActivity = activity
        }
    }

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(
        activity: Activity,
        outState: Bundle
    ) = Unit

    /**
     * Clearing the reference avoids keeping a destroyed activity; while it is null, loads and
     * shows return early.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (activity is FullscreenReminderActivity) {
            reminderActivity = null
        } else {
            currentActivity = null
        }
    }

    /**
     * Branches are tried in order. On the first start, the count goes to 1 and an ad loads. On a
     * later start with no ready ad, a load is retried. With a ready ad and every show condition
     * met, the ad is shown. Otherwise the skip flag is cleared.
     */
    override fun onStart(owner: LifecycleOwner) {
        when {
            startCount == 0 -> {
                startCount++
                loadAppOpenAd()
            }

            // Same steps as loadAppOpenAd, inlined; startCount is left unchanged here.
            !isAppOpenReady -> {
                scope.launch {
                    if (!remoteConfig.shouldEnableAdmob()) return@launch
                    // Prevents two loads at once and skips loading while a fresh ad is already
                    // held.
                    if (isAppOpenLoading || isAppOpenAdAvailable()) return@launch

                    val activity = currentActivity ?: return@launch
                    isAppOpenLoading = true

                    val adUnitId = activity.getString(R.string.open_splash)
                    AppOpenAd.load(
                        activity,
                        adUnitId,
                        AdRequest.Builder().build(),
                        object : AppOpenAd.AppOpenAdLoadCallback() {
                            override fun onAdLoaded(ad: AppOpenAd) {
                                appOpenAd = ad
                                lastAppOpenLoadTime = Clock.currentTimeMillis()
                                isAppOpenReady = true
                                isAppOpenLoading = false
                            }

                            override fun onAdFailedToLoad(error: LoadAdError) {
                                appOpenAd = null
                                isAppOpenReady = false
                                isAppOpenLoading = false
                                lastAppOpenLoadTime = 0L
                            }
                        }
                    )
                }
            }

            // All four must hold: ads enabled, not on SplashActivity, no reminder screen alive,
            // and no one-time skip requested.
            remoteConfig.shouldEnableAdmob()
                    && currentActivity !is SplashActivity
                    && reminderActivity == null
                    && shouldShowOnStart -> {
                scope.launch {
                    if (isAppOpenShowing) return@launch
                    // An ad held past its four hours is dropped and a fresh one loaded for a later start.
                    if (!isAppOpenAdAvailable()) {
                        isAppOpenReady = false
                        loadAppOpenAd()
                        return@launch
                    }

                    // Null once the last tracked activity was destroyed; the held ad stays for a
                    // later start.
                    val activity = currentActivity ?: run {
                        return@launch
                    }

                    appOpenAd?.let { ad ->
                        isAppOpenShowing = true
                        // Set before show so that both dismissal and a show failure clear the
                        // state and start a new load, leaving at most one held ad.
                        ad.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    appOpenAd = null
                                    isAppOpenReady = false
                                    isAppOpenShowing = false
                                    loadAppOpenAd() // reload cho lần sau
                                }

                                override fun onAdShowedFullScreenContent() = Unit

                                override fun onAdDismissedFullScreenContent() {
                                    appOpenAd = null
                                    isAppOpenReady = false
                                    isAppOpenShowing = false
                                    loadAppOpenAd()
                                }

                                override fun onAdImpression() {}
                            }
                        ad.show(activity)
                    } ?: return@launch
                }

                // Runs right after launching, before the coroutine body; it only needs to stay
                // non-zero so later starts skip the first-start branch.
                startCount++
            }

            else -> {
                shouldShowOnStart = true
            }
        }
    }

    /**
     * Suspends until the ad is dismissed, then returns true. It returns false when ads are
     * disabled, the ad was already shown, there is no activity, no ad is loaded, or showing fails.
     */
    suspend fun showSplashInterstitial(): Boolean {
        if (!remoteConfig.shouldEnableAdmob()) return false

        return suspendCancellableCoroutine { continuation ->
            if (isSplashInterstitialShown || currentActivity == null) {
                // For example, a repeat call with an activity present logs "true,false".
                val bundle = bundleOf(
                    "message" to "${isSplashInterstitialShown},${currentActivity == null}"
                )
                Firebase.analytics.logEvent("show_inter_splash_failed", bundle)
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            splashInterstitial?.let { ad ->
                ad.onPaidEventListener = OnPaidEventListener { adValue ->

                }
                // Installed before show so every outcome of the show resumes the waiting caller.
                ad.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        continuation.resume(true)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        val bundle = bundleOf("message" to "inter ad show fail")
                        Firebase.analytics.logEvent("show_inter_splash_fail", bundle)
                        continuation.resume(false)
                    }

                    override fun onAdShowedFullScreenContent() {
                    }

                    override fun onAdImpression() {
                    }
                }

                val activity = currentActivity
                if (activity != null) {
                    // Marked before show so a second call cannot show the same ad again.
                    isSplashInterstitialShown = true
                    splashInterstitial?.show(activity)
                }

            } ?: run {
                val bundle = bundleOf("message" to "inter ad is null")
                Firebase.analytics.logEvent("show_inter_splash_fail", bundle)
                continuation.resume(false)
            }
        }
    }

    /**
     * Returns true at once if an ad is already held, or after a successful load; a call made while
     * a load is running returns false immediately instead of waiting for it.
     */
    suspend fun awaitSplashInterstitial(): Boolean {
        if (!remoteConfig.shouldEnableAdmob()) return false

        return suspendCancellableCoroutine { continuation ->
            if (isInterstitialLoading) {
                continuation.resume(false)
                return@suspendCancellableCoroutine
            }

            if (splashInterstitial != null) {
                continuation.resume(true)
                return@suspendCancellableCoroutine
            }

            // Set before starting the load so overlapping callers take the early false path above.
            isInterstitialLoading = true
            val adUnitId = context.getString(R.string.inter_splash)

            InterstitialAd.load(
                context,
                adUnitId,
                AdRequest.Builder().build(),
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: InterstitialAd) {
                        splashInterstitial = ad
                        isInterstitialLoading = false
                        continuation.resume(true)
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        splashInterstitial = null
                        isInterstitialLoading = false
                        continuation.resume(false)
                    }
                }
            )
        }
    }

    /**
     * Drops held ads and resets startCount, so the next onStart only loads again.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        appOpenAd = null
        splashInterstitial = null
        startCount = 0
    }

    /**
     * Returns at once; the result arrives later through the callback fields. It does nothing
     * without a current activity, when ads are disabled, or when a load is running.
     */
    fun loadAppOpenAd() {
        scope.launch {
            if (!remoteConfig.shouldEnableAdmob()) return@launch
            if (isAppOpenLoading || isAppOpenAdAvailable()) return@launch

            val activity = currentActivity ?: return@launch
            isAppOpenLoading = true

            val adUnitId = activity.getString(R.string.open_splash)
            AppOpenAd.load(
                activity,
                adUnitId,
                AdRequest.Builder().build(),
                object : AppOpenAd.AppOpenAdLoadCallback() {
                    override fun onAdLoaded(ad: AppOpenAd) {
                        appOpenAd = ad
                        // Start of the four-hour window checked by isAppOpenAdAvailable.
                        lastAppOpenLoadTime = Clock.currentTimeMillis()
                        isAppOpenReady = true
                        isAppOpenLoading = false
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        appOpenAd = null
                        isAppOpenReady = false
                        isAppOpenLoading = false
                        // Zero load time together with a null ad makes the availability check
                        // fail.
                        lastAppOpenLoadTime = 0L
                    }
                }
            )
        }
    }

    // A loaded app open ad counts as usable for four hours
    private fun isAppOpenAdAvailable(): Boolean {
        // The window is 14,400,000 ms: an ad loaded at t=1,000,000 stays usable while the clock
        // reads below 15,400,000.
        return appOpenAd != null &&
                (Clock.currentTimeMillis() - lastAppOpenLoadTime < 4 * 60 * 60 * 1000)
    }
}
