package app.ai.upscaler.ui.onboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ActivityOnboardingBinding
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdPlacement
import unnamed.AdStateHolder
import unnamed.AppConfig
import unnamed.AppOpenAdManager
import unnamed.AppState
import unnamed.AppsFlyerInitializer
import unnamed.NativeAdManager
import unnamed.NativeAdPlacement
import unnamed.NativeAdRenderer
import unnamed.OnboardingFlowCollector
import unnamed.OnboardingPageContent
import unnamed.PremiumPlanRepository
import unnamed.hideNavigationBar

class OnboardingActivity : ComponentActivity() {

    companion object {
        // The intent that opens the onboarding.
        fun newIntent(context: Context): Intent = Intent(context, OnboardingActivity::class.java)
    }

    /**
     * Set in onCreate and never cleared in this class; every later `binding!!` relies on onCreate
     * having run.
     */
    private var binding: ActivityOnboardingBinding? = null
    internal val nativeAdManager: NativeAdManager by inject()

    private val premiumRepository: PremiumPlanRepository by inject()

    private val adConfig: AppConfig by inject()

    private val adStateHolder: AdStateHolder by viewModel()

    private val admobManager: AppOpenAdManager by inject()

    // Track which pages have had ads shown
    private val pageAdShownMap = mutableMapOf(
        0 to false,
        1 to false,
        2 to false
    )

    // Current page index to track navigation
    private var currentPage = 0

    // Track if any ad has been shown in this session
    private var adShown = false

    // Native ads for the onboarding pages
    private var nativeAdFirstPage: NativeAd? = null
    private var nativeAdSecondPage: NativeAd? = null
    private var nativeAdThirdPage: NativeAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Requests two onboarding ads up front; showAdForPage later asks for one more each time it
        // takes a pending ad.
        nativeAdManager.loadOnboardingAds(2)

        Firebase.analytics.logEvent("onboarding_launch", null)
        if (premiumRepository.isOnboardingNavBarHidden()){
            hideNavigationBar(this)
        }
        // These three placements are preloaded once per onCreate, before any onboarding content is
        // shown.
        admobManager.preload(AdPlacement.ImagePicker)
        admobManager.preload(AdPlacement.Art)
        admobManager.preload(AdPlacement.Home)
        binding!!.composeView.setContent {
            OnboardingPageContent(this)
        }
        // Observe ad loading state
        lifecycleScope.launch {
            observeAdState()
        }

        lifecycleScope.launch {
            observePremiumPlans()
        }

        lifecycleScope.launch {
            observeAdPages()
        }

        // Set initial container visibility
        binding!!.frAd.isGone = !premiumRepository.shouldEnableAdmob() || adConfig.isNativeAdEnabled

        // Load the native ad for the home placement
        nativeAdManager.loadNativeAd(
            R.string.native_home,
            NativeAdPlacement.Home
        ) {}

    }

    private suspend fun observePremiumPlans() {

    }

    // Shows the native ad of each page that comes on screen.
    private suspend fun observeAdPages() {
        adStateHolder.uiState.map { it.page }.distinctUntilChanged().collect { page ->
            currentPage = page
            showAdForPage(page)
        }
    }

    // Keeps the onboarding ads for the pages as they arrive.
    private suspend fun observeAdState() {
        OnboardingFlowCollector(this).collect()
    }

    /**
     * Keeps an arrived onboarding ad for the first of pages 0 to lastPage that has none, and shows it
     * at once when that page is on screen without an ad.
     */
    internal fun keepPageAd(ad: NativeAd, lastPage: Int) {
        val page = listOf(nativeAdFirstPage, nativeAdSecondPage, nativeAdThirdPage).take(lastPage + 1).indexOfFirst { it == null }
        if (page < 0) return
        when (page) {
            0 -> nativeAdFirstPage = ad
            1 -> nativeAdSecondPage = ad
            else -> nativeAdThirdPage = ad
        }
        if (page == currentPage && pageAdShownMap[page] != true) showAdForPage(page)
    }

    override fun onResume() {
        super.onResume()

        // Show the ad again when a refresh was requested
        if (AppState.needsRefresh) {
            // Cleared before the call, so showAdForPage sees needsRefresh as false and its page-0
            // guard still applies. Clearing also stops the next resume from refreshing again.
            AppState.needsRefresh = false
            showAdForPage(currentPage)
        }
    }

    /**
     * Shows one native ad in frAd for the given page. When shouldShowAd asks for a refresh, it
     * takes the oldest pending ad and requests a replacement. Otherwise it uses the page's
     * preloaded ad. Only a non-null ad marks the page as shown.
     */
    private fun showAdForPage(page: Int) {
        // Keep the first page's ad while the second page has none yet, unless a refresh was requested
        if (pageAdShownMap[1] == false && page == 0 && pageAdShownMap[0] == true && !AppState.needsRefresh) return

        // Whether this page has already shown an ad
        val needsRefreshForPage = pageAdShownMap[page]

        // Preloaded ad for this page, falling back to the first page's ad
        val adToShow = when (page) {
            0 -> nativeAdFirstPage
            1 -> nativeAdSecondPage
            2 -> nativeAdThirdPage
            else -> nativeAdFirstPage
        } ?: nativeAdFirstPage

        // Pages outside 0..2 are missing from pageAdShownMap, so null is passed here.
        val shouldRefreshAd = AppsFlyerInitializer.shouldShowAd(needsRefreshForPage)

        // Get ad to display
        val currentAd = if (shouldRefreshAd) {
            // Use the next loaded ad if available, else the first page's ad
            val nextAd = nativeAdManager.pendingRequests.firstOrNull() ?: nativeAdFirstPage
            // Drop the ad that is about to be shown
            try {
                // This runs after firstOrNull has read the head. On an empty list it throws and is
                // swallowed, and nextAd is already nativeAdFirstPage.
                nativeAdManager.pendingRequests.removeFirst()
            } catch (e: Exception) {
                // The list may be empty
            }

            // Request a replacement ad
            nativeAdManager.loadOnboardingAds(1)
            nextAd
        }else{
            adToShow
        }

        // This is null when neither the chosen ad nor nativeAdFirstPage is loaded. The page then
        // stays unmarked, so a later call tries again.
        if (currentAd != null) {

            val nativeAdLayout = R.layout.layout_native_language

            NativeAdRenderer.populate(binding!!.frAd,currentAd,nativeAdLayout)
            Firebase.analytics.logEvent("native_onboarding_show_success", bundleOf("page" to page))

            adStateHolder.uiState.update { it.copy(showShimmer = false) }
            adShown = true
            // After page 1 is marked, the page-0 early return no longer applies.
            pageAdShownMap[page] = true
        }else{
            Firebase.analytics.logEvent("native_onboarding_show_null", bundleOf("page" to page))
        }
    }
}
