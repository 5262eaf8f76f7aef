/*
 * Backs the premium screen. state holds the plans and the purchase progress. init starts three
 * jobs together: connecting the billing client, syncing the shown plans from the remote config,
 * and ending the purchase progress whenever the store reports purchase updates. A purchase builds
 * billingParams from selectedProduct through PlanPurchaseHolder, marks the state as processing,
 * and then launches the store flow. copyWith copies the state, with a bit mask choosing which
 * fields keep their current values.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.upscaler.data.iap.BillingClientLifecycle
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * What the premium screen shows: the plans, whether a purchase is being processed, whether the plans are
 * loading, whether the store gave no products, and the plan picked for purchase.
 */
data class PremiumUiState(
    val products: List<PremiumPlan>? = null,
    val isProcessingPurchase: Boolean = false,
    val isLoading: Boolean = false,
    val hasNoProducts: Boolean = false,
    override val selectedProduct: PremiumPlan? = null,
) : UiStateCopier {
    /**
     * Example: mask 23 (1+2+4+16) keeps every field except hasNoProducts, so only that argument is
     * used, while mask 0 takes every argument. The products cast is unchecked, so wrong items fail
     * only when they are read as plans.
     */
    companion object {
        // The compiled copy with its default mask: where bit i of mask is set, field i keeps its value.
        @Suppress("UNCHECKED_CAST")
        fun copyWith(
            state: PremiumUiState,
            products: List<*>?,
            isProcessingPurchase: Boolean,
            isLoading: Boolean,
            hasNoProducts: Boolean,
            selectedProduct: PremiumPlan?,
            mask: Int,
        ): PremiumUiState = PremiumUiState(
            if (mask and 1 != 0) state.products else products as List<PremiumPlan>?,
            if (mask and 2 != 0) state.isProcessingPurchase else isProcessingPurchase,
            if (mask and 4 != 0) state.isLoading else isLoading,
            if (mask and 8 != 0) state.hasNoProducts else hasNoProducts,
            if (mask and 16 != 0) state.selectedProduct else selectedProduct,
        )
    }
}

// The premium screen's plans and purchase, over the billing lifecycle and the remote config's plans.
class SubscriptionViewModel(
    val clock: ClockRepository,
    val appConfig: AppConfig,
    val billingClient: BillingClientLifecycle,
    val adsCoordinator: AdsCoordinator,
    val remoteConfig: RemoteConfigSource,
) : ViewModel(), PlanPurchaseHolder {

    /**
     * state.update retries its lambda if another update lands first, so concurrent changes to
     * different fields are not lost.
     */
    val state = MutableStateFlow(PremiumUiState())

    // The state under the name the purchase-params body reads.
    override val uiState: MutableStateFlow<PremiumUiState>
        get() = state

    // The purchase flow's params for the picked plan, built when a purchase starts.
    override val billingParams = MutableStateFlow<p70?>(null)

    // The plan sync's name for the billing client.
    val iapRepository: BillingClientLifecycle
        get() = billingClient

    /**
     * The three jobs run concurrently with no order between them, and all are cancelled when the
     * view model is cleared.
     */
    init {
        // Connecting the billing client loads the store's products; the plan sync publishes the shown
        // plans once they are there.
        viewModelScope.launch {
            // Runs the connect lambda with the launched coroutine's own continuation, so this job
            // finishes when the lambda does.
            suspendCoroutineUninterceptedOrReturn { BillingConnectCoroutine(billingClient, null).invoke(this, it) }
        }
        viewModelScope.launch {
            suspendCoroutineUninterceptedOrReturn { PremiumConfigSyncCoroutine(this@SubscriptionViewModel, null).invoke(this, it) }
        }
        // The store's answer ends the purchase in progress, whether the plan was bought or not.
        viewModelScope.launch {
            // collect does not end on its own, so this job lives until the scope is cancelled.
            // Every update clears the flag, even when no purchase is in progress.
            billingClient.purchaseUpdates.collect { state.update { it.copy(isProcessingPurchase = false) } }
        }
    }

    fun selectPlan(plan: PremiumPlan) {
        state.update { it.copy(selectedProduct = plan) }
    }

    // Builds the purchase params of the selected plan (ActionDispatcher3 tag 15) and starts the store's
    // purchase flow with them; the purchase is in progress until the store answers. Whether it is bought
    // is the store's answer.
    fun purchase(activity: ComponentActivity) {
        // Fills billingParams from state.selectedProduct, read through the PlanPurchaseHolder view
        // of this view model.
        ActionDispatcher3(this, 15)()
        // Returns before the flag is set, so without params isProcessingPurchase stays false.
        val params = billingParams.value ?: return
        // Set before the store flow starts, so the screen shows progress while the store's own UI
        // is up.
        state.update { it.copy(isProcessingPurchase = true) }
        billingClient.launchBillingFlow(activity, params)
    }
}

// The premium screen asks for it under this name, and the plan sync under the other.
typealias PremiumViewModel = SubscriptionViewModel
/**
 * Both aliases name this same class, so the premium screen and the plan sync share one type.
 */
typealias PremiumConfigViewModel = SubscriptionViewModel
