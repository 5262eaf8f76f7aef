/*
 * Loads native ads from the Google Mobile Ads SDK and holds each screen's ad in its own
 * MutableStateFlow, which screens can observe and which stays null until an ad arrives. The
 * per-placement load methods and preload return early when the remote flag shouldEnableAdmob is
 * off, when an ad is already held, or when placementRequested shows a request in flight. They then
 * hand off to loadNativeAd, which builds an AdLoader, logs Firebase Analytics events and retries
 * failed loads up to a per-placement limit. Onboarding ads use two separate loaders that ask for
 * several ads in one request.
 */
package unnamed

import android.app.Application
import android.content.Context

import androidx.annotation.StringRes
import androidx.core.os.bundleOf

import app.ai.upscaler.ads.OpenAdsManager

import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.MutableStateFlow

class NativeAdManager(
    context: Application,
    val appOpenAdsManager: OpenAdsManager,
    val remoteConfig: PremiumPlanRepository
) {
    val context: Context = context
    /**
     * Subtracted from 3 to get how many ads loadOnboardingAd asks for in one request.
     */
    var onboardingAdRetryCount = 0
    var firstOnboardingLoader: AdLoader? = null
    /**
     * These loader fields are set by loadNativeAd once it starts a load for the matching unit id,
     * and set back to null when that load fails.
     */
    var languageLoader: AdLoader? = null
    var homeLoader: AdLoader? = null
    var exitLoader: AdLoader? = null
    var languageDuplicateLoader: AdLoader? = null

    /**
     * Each flow holds the current ad of one placement, or null; observers see a new value whenever
     * a load for that placement succeeds.
     */
    val homeAd = MutableStateFlow<NativeAd?>(null)
    val exitAd = MutableStateFlow<NativeAd?>(null)
    val onboardingAd = MutableStateFlow<NativeAd?>(null)
    val preloadedOnboardingAds = ArrayList<MutableStateFlow<NativeAd?>>()
    val languageAd = MutableStateFlow<NativeAd?>(null)
    val languageDuplicateAd = MutableStateFlow<NativeAd?>(null)
    val secondOnboardingAd = MutableStateFlow<NativeAd?>(null)
    val upscaleResultAd = MutableStateFlow<NativeAd?>(null)
    val savedAd = MutableStateFlow<NativeAd?>(null)
    val animeAd = MutableStateFlow<NativeAd?>(null)
    /**
     * Set to true when a placement starts loading and set back to false when an ad arrives or its
     * last retry fails, so a later load call for that placement requests it again.
     */
    val placementRequested = LinkedHashMap<NativeAdPlacement, Boolean>()
    /**
     * Retry limit per placement, compared against loadCount. A placement missing from this map,
     * such as Anime or Saved, gets a limit of 0, so its first failure ends the load.
     */
    val placementMaxRetries = linkedMapOf(
        NativeAdPlacement.Home to 2,
        NativeAdPlacement.Language to 2,
        NativeAdPlacement.LanguageDuplicate to 2,
        NativeAdPlacement.Exit to 2
    )
    /**
     * Failure counter shared by every loadNativeAd placement and by loadOnboardingAd; only a
     * successful loadNativeAd load resets it to 0.
     */
    var loadCount = 0

    var secondOnboardingLoader: AdLoader? = null
    /**
     * Counts loadOnboardingAds failures; nothing here retries based on it.
     */
    var onboardingAdsLoadCount = 0

    /** Onboarding ads loaded by loadOnboardingAds and not yet shown, oldest first. */
    val pendingRequests = ArrayList<NativeAd>()

    // Destroys the ad held by adToDestroy and clears ad.
    fun clearNativeAd(ad: MutableStateFlow<NativeAd?>, adToDestroy: MutableStateFlow<NativeAd?>) {
        // Only the ad in adToDestroy is destroyed; the ad in ad is just dropped, unless both
        // arguments are the same flow.
        adToDestroy.value?.destroy()
        ad.value = null
    }

    fun loadNativeAd(
        @StringRes unitId: Int,
        placement: NativeAdPlacement,
        onAdLoaded: (NativeAd) -> Unit
    ) {
        // Name used inside analytics event names; every placement other than the three listed logs
        // as language_duplicate.
        val placementName = when (placement) {
            NativeAdPlacement.Exit -> "exit"
            NativeAdPlacement.Language -> "language"
            NativeAdPlacement.Home -> "home"
            else -> "language_duplicate"
        }
        // Logged on every call, with can_show_ad recording the remote flag, even when the flag is
        // off and nothing loads.
        Firebase.analytics.logEvent("load_native_ad_$placementName", bundleOf("can_show_ad" to remoteConfig.shouldEnableAdmob()))
        if (remoteConfig.shouldEnableAdmob()) {
            val loader = AdLoader.Builder(context, context.getString(unitId))
                .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                    override fun onNativeAdLoaded(nativeAd: NativeAd) {
                        // Clearing the flag lets a later load call for this placement request a
                        // new ad.
                        placementRequested[placement] = false
                        onAdLoaded(nativeAd)
                    }
                })
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        loadCount++
                        val errorMessage = loadAdError.message
                        Firebase.analytics.logEvent(
                            when {
                                // Network failures get their own event name, chosen by the start
                                // of the error message.
                                errorMessage.startsWith("A network error occurred") -> "native_${placementName}_load_failed_network_error"

                                else -> "native_${placementName}_load_failed"
                            },
                            bundleOf("count" to loadCount)
                        )
                        // Drops the failed loader; if the load is retried below, the new loader is
                        // stored again after loadAd.
                        when (unitId) {
                            R.string.native_language -> languageLoader = null
                            R.string.native_language_duplicate -> languageDuplicateLoader = null
                            R.string.native_home -> homeLoader = null
                            R.string.native_exit -> exitLoader = null
                        }
                        // With a limit of 2, the first failure makes loadCount 1, which is below
                        // 2, so the load is retried once; a second failure makes it 2 and the flag
                        // is cleared. Failures of other placements also raise the shared count.
                        if (loadCount < (placementMaxRetries[placement] ?: 0)) {
                            loadNativeAd(unitId, placement, onAdLoaded)
                        } else {
                            placementRequested[placement] = false
                        }
                    }

                    // Any success resets the shared counter, giving every placement a fresh retry
                    // budget.
                    override fun onAdLoaded() {
                        loadCount = 0
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(
                    VideoOptions.Builder().setStartMuted(true).build()).setMediaAspectRatio(
                    NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build())
                .build()
            loader.loadAd(AdRequest.Builder().build())
            // The loader is kept only for these four unit ids; loaders for other unit ids, such as
            // anime or saved, are not stored.
            when (unitId) {
                R.string.native_language -> languageLoader = loader
                R.string.native_language_duplicate -> languageDuplicateLoader = loader
                R.string.native_home -> homeLoader = loader
                R.string.native_exit -> exitLoader = loader
            }
        }
    }
    fun loadLanguageAd() {
        if (!remoteConfig.shouldEnableAdmob()) return
        // Returns early when an ad is held or a request is in flight; a missing map entry counts
        // as not requested.
        if (languageAd.value != null || placementRequested[NativeAdPlacement.Language] == true) return
        placementRequested[NativeAdPlacement.Language] = true
        loadNativeAd(R.string.native_language, NativeAdPlacement.Language) { languageAd.value = it }
    }
    fun loadLanguageDuplicateAd() {
        if (!remoteConfig.shouldEnableAdmob()) return
        if (languageDuplicateAd.value != null || placementRequested[NativeAdPlacement.LanguageDuplicate] == true) return
        placementRequested[NativeAdPlacement.LanguageDuplicate] = true
        loadNativeAd(R.string.native_language_duplicate, NativeAdPlacement.LanguageDuplicate) { languageDuplicateAd.value = it }
    }
    fun loadAnimeAd(force: Boolean = false) {
        if (!remoteConfig.shouldEnableAdmob()) return
        // && binds tighter than ||, so force only skips the held-ad check. With an ad held and
        // force true, a new ad is loaded and replaces it, but a request in flight still blocks the
        // call.
        if (animeAd.value != null && !force || placementRequested[NativeAdPlacement.Anime] == true) return
        placementRequested[NativeAdPlacement.Anime] = true
        loadNativeAd(R.string.native_anime, NativeAdPlacement.Anime) { animeAd.value = it }
    }
    fun loadOnboardingAd() {
        if (!remoteConfig.shouldEnableAdmob()) return
        // There is no placementRequested guard, so each call builds a new loader and replaces
        // firstOnboardingLoader.
        firstOnboardingLoader = AdLoader.Builder(context, context.getString(R.string.native_onboarding))
            .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    onboardingAd.value?.destroy()
                    onboardingAd.value = nativeAd
                }
            })
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    loadCount++
                    firstOnboardingLoader = null
                    // Retries are checked against Home's limit of 2 and the shared loadCount.
                    if (loadCount < placementMaxRetries[NativeAdPlacement.Home]!!) {
                        loadOnboardingAd()
                    }
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(
                VideoOptions.Builder().setStartMuted(true).build()).setMediaAspectRatio(
                NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build())
            .build()
        // Requests 3 - onboardingAdRetryCount ads, e.g. 3 when the count is 0. Each arriving ad
        // destroys and replaces the one in onboardingAd, so only the last one is kept.
        firstOnboardingLoader?.loadAds(AdRequest.Builder().build(), 3 - onboardingAdRetryCount)
    }
    fun loadSavedAd(force: Boolean = false) {
        if (!remoteConfig.shouldEnableAdmob()) return
        // Same force rule as loadAnimeAd: force bypasses only the held-ad check.
        if (savedAd.value != null && !force || placementRequested[NativeAdPlacement.Saved] == true) return
        placementRequested[NativeAdPlacement.Saved] = true
        loadNativeAd(R.string.native_saved, NativeAdPlacement.Saved) { savedAd.value = it }
    }

    fun loadOnboardingAds(adCount: Int) {
        // There is no shouldEnableAdmob or placementRequested check, so each call replaces
        // secondOnboardingLoader and asks for adCount ads.
        secondOnboardingLoader = AdLoader.Builder(context, context.getString(R.string.native_onboarding))
            .forNativeAd(object : NativeAd.OnNativeAdLoadedListener {
                override fun onNativeAdLoaded(nativeAd: NativeAd) {
                    // secondOnboardingAd always holds the newest arrival, while pendingRequests
                    // keeps every arrival in order.
                    secondOnboardingAd.value = nativeAd
                    pendingRequests.add(nativeAd)
                }
            })
            .withAdListener(object : AdListener() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // Failures are only counted; no retry is made.
                    onboardingAdsLoadCount++
                    secondOnboardingLoader = null
                }
            })
            .withNativeAdOptions(NativeAdOptions.Builder().setVideoOptions(
                VideoOptions.Builder().setStartMuted(true).build()).setMediaAspectRatio(
                NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE).build())
            .build()
        secondOnboardingLoader?.loadAds(AdRequest.Builder().build(), adCount)
    }

    /**
     * Loads the native ad of a screen unless one is held or requested; the screen that shows it
     * inflates the layout.
     */
    fun preload(@StringRes unitId: Int, screen: NativeAdScreen, layout: NativeAdLayout) {
        // The holder is chosen before the flag checks, and the loadNativeAd callback stores the
        // loaded ad in it.
        val holder = when (screen) {
            NativeAdPlacement.Home -> homeAd
            NativeAdPlacement.Language -> languageAd
            NativeAdPlacement.LanguageDuplicate -> languageDuplicateAd
            NativeAdPlacement.Exit -> exitAd
            NativeAdPlacement.Anime -> animeAd
            NativeAdPlacement.Saved -> savedAd
        }
        if (!remoteConfig.shouldEnableAdmob()) return
        // Same guard as the per-placement load methods, with no force option.
        if (holder.value != null || placementRequested[screen] == true) return
        placementRequested[screen] = true
        loadNativeAd(unitId, screen) { holder.value = it }
    }
}
