/*
 * Holds the splash's state and the steps its sequence calls. load starts SplashLoadCoroutine once,
 * and that coroutine uses the suspend helpers here to wait for consent, purchases, products and
 * ads. The screen reads uiState. A plan picked in the offer goes into selectedProduct, and
 * purchase turns it into billingParams through ActionDispatcher3 before starting the store flow.
 * navigateHome ends the splash, either directly or through awaitPremiumClosed. The two interfaces
 * let that purchase-params step read the splash's state and the premium screen's state in the same
 * way.
 */
package unnamed

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.upscaler.ads.OpenAdsManager
import app.ai.upscaler.data.iap.BillingClientLifecycle
import app.ai.upscaler.ui.splash.SplashActivity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * What the splash screen shows: the premium offer with the store's products joined with their remote
 * config plans, the loading overlay before the splash ad, and whether the splash is done and the next
 * screen is due.
 */
data class SplashUiState(
    val showPremium: Boolean = false,
    val productDetails: List<*>? = null,
    val showAdLoading: Boolean = false,
    val navigateHome: Boolean = false,
    // The plan picked in the premium offer, which a purchase buys.
    override val selectedProduct: PremiumPlan? = null,
) : UiStateCopier

/**
 * Implements PlanPurchaseHolder so the shared purchase-params step can read the picked plan and
 * write billingParams.
 */
class SplashViewModel(
    val remoteConfig: RemoteConfigSource,
    val appConfig: AppConfig,
    val openAdsManager: OpenAdsManager,
    val nativeAdManager: NativeAdManager,
    val adsCoordinator: AdsCoordinator,
    val interstitialAdManager: InterstitialAdManager,
    val bannerAdManager: AppOpenAdManager,
    val consentChecker: ConsentChecker,
    val billingClient: BillingClientLifecycle,
) : ViewModel(), PlanPurchaseHolder {

    /**
     * A MutableStateFlow of SplashUiState satisfies the StateFlow<UiStateCopier> in
     * PlanPurchaseHolder, because StateFlow is covariant in its type.
     */
    override val uiState = MutableStateFlow(SplashUiState())

    // The purchase flow's params for the selected plan, once ActionDispatcher3 tag 15 has built them.
    override val billingParams = MutableStateFlow<p70?>(null)

    // The store's products joined with their remote config plans once loadProducts has read them.
    private val productDetails = MutableStateFlow<List<*>?>(null)

    // Set by the first load, so a splash that is created again does not run the sequence twice.
    private var isLoadStarted = false

    // Runs the splash sequence for the activity, once for the life of this view model.
    fun load(activity: SplashActivity) {
        // The flag is checked and set before launching, so a second call returns at once even
        // while the first sequence is still running.
        if (isLoadStarted) return
        isLoadStarted = true
        // Runs in viewModelScope, so the sequence is cancelled when the view model is cleared.
        viewModelScope.launch { SplashLoadCoroutine(this@SplashViewModel, activity).run() }
    }

    suspend fun awaitConsentStatus(): Int = consentChecker.awaitConsentStatus()

    fun navigateHome() {
        // Clearing both overlays while setting navigateHome means nothing else covers the splash
        // as it leaves.
        uiState.update { it.copy(showPremium = false, showAdLoading = false, navigateHome = true) }
    }

    // The activity can still show the premium offer: it is neither finishing nor destroyed.
    fun isActivityReady(activity: Activity): Boolean = !activity.isFinishing && !activity.isDestroyed

    /**
     * An empty list from the store counts as no active purchase.
     */
    suspend fun hasActivePurchase(): Boolean = billingClient.fetchPurchasesAsync().isNotEmpty()

    // Reads the store's products and joins each with its remote config plan.
    fun loadProducts() {
        // Each call starts a new read, and its result replaces whatever value is already there.
        viewModelScope.launch { productDetails.value = PremiumPlan.fromProducts(billingClient.loadPurchases()) }
    }

    /**
     * Suspends until loadProducts has stored a non-null list. If loadProducts is never called,
     * this waits until the scope is cancelled.
     */
    suspend fun awaitProductDetails(): List<*> = productDetails.filterNotNull().first()

    fun selectPlan(plan: PremiumPlan) {
        uiState.update { it.copy(selectedProduct = plan) }
    }

    // Builds the purchase params of the picked plan (ActionDispatcher3 tag 15) and starts the store's
    // purchase flow with them. Whether it is bought is the store's answer.
    fun purchase(activity: ComponentActivity) {
        // Must run before billingParams is read, because it is the step that fills them from
        // selectedProduct.
        ActionDispatcher3(this, 15)()
        // With no params, for example when no plan has been picked, nothing is launched.
        val params = billingParams.value ?: return
        billingClient.launchBillingFlow(activity, params)
    }

    // Waits until the premium offer is closed, then leaves the splash.
    suspend fun awaitPremiumClosed() {
        // StateFlow's first also checks the current value, so this returns at once if the offer is
        // already closed.
        uiState.first { !it.showPremium }
        navigateHome()
    }

    suspend fun awaitInterstitialReady() {
        // Waits the same way as loadSplashInterstitial, but discards the result.
        openAdsManager.awaitSplashInterstitial()
    }

    // Whether the splash interstitial is loaded and held.
    suspend fun loadSplashInterstitial(): Boolean = openAdsManager.awaitSplashInterstitial()
}

// Connects the billing client if needed and tells whether it is ready.
suspend fun BillingClientLifecycle.awaitBillingReady(): Boolean {
    connectClientAsync()
    // Read after the connect call returns, so it reflects the state that call left.
    return isBillingReady
}

// A screen state with the plan picked for purchase, as the purchase-params body (ActionDispatcher3 tag
// 15) reads it: the splash's and the premium screen's.
interface UiStateCopier {
    /**
     * Null until a plan is picked; with no plan, the purchase-params step has nothing to build
     * from.
     */
    val selectedProduct: PremiumPlan?
}

// A view model whose picked plan the purchase-params body turns into the purchase flow's params: the
// splash's and the premium screen's (tag 15 names it SplashViewModel).
interface PlanPurchaseHolder {
    /**
     * Read-only here; each view model exposes its own MutableStateFlow under this type.
     */
    val uiState: StateFlow<UiStateCopier>
    val billingParams: MutableStateFlow<p70?>
}
