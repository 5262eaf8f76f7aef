package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.upscaler.data.iap.BillingClientLifecycle
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzx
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
    val selectedProduct: PremiumPlan? = null,
) {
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
) : ViewModel() {

    val state = MutableStateFlow(PremiumUiState())

    // The purchase flow's params for the picked plan, built when a purchase starts.
    val billingParams = MutableStateFlow<p70?>(null)

    // The plan sync's name for the billing client.
    val iapRepository: BillingClientLifecycle
        get() = billingClient

    init {
        // Connecting the billing client loads the store's products; the plan sync publishes the shown
        // plans once they are there.
        viewModelScope.launch {
            suspendCoroutineUninterceptedOrReturn { BillingConnectCoroutine(billingClient, null).invoke(this, it) }
        }
        viewModelScope.launch {
            suspendCoroutineUninterceptedOrReturn { PremiumConfigSyncCoroutine(this@SubscriptionViewModel, null).invoke(this, it) }
        }
    }

    fun selectPlan(plan: PremiumPlan) {
        state.update { it.copy(selectedProduct = plan) }
    }

    // Starts the store's purchase flow for the selected plan. Whether it is bought is the store's answer.
    fun purchase(activity: ComponentActivity) {
        updateBillingParams()
        val params = billingParams.value ?: return
        billingClient.launchBillingFlow(activity, params)
    }

    // Builds the purchase flow's params from the selected plan, as the splash's variant does: from the
    // product details with the first subscription offer's token, else from the SKU details. With no
    // selected plan the params stay as they are.
    private fun updateBillingParams() {
        val selected = state.value.selectedProduct ?: return
        val details = selected.productDetails
        if (details != null) {
            val token = details.subscriptionOffers?.firstOrNull()?.offerToken ?: ""
            val productParams = ProductParamsBuilder(null as ProductParamsMarker?)
            productParams.productDetails = details
            if (details.oneTimeOffer() != null) {
                productParams.offerToken = details.oneTimeOffer()!!.offerToken
            }
            productParams.offerToken = token
            zzx.zzc(productParams.productDetails, "ProductDetails is required for constructing ProductDetailsParams.")
            zzx.zzc(productParams.offerToken, "offerToken is required for constructing ProductDetailsParams.")
            val builder = FlowParamsBuilder()
            builder.productParamsList = arrayListOf(ProductParams(productParams))
            billingParams.value = builder.build()
            return
        }
        val skuDetails = selected.skuDetails ?: return
        val builder = FlowParamsBuilder()
        builder.skuDetailsList = arrayListOf<SkuDetails>(skuDetails)
        billingParams.value = builder.build()
    }
}

// The premium screen asks for it under this name, and the plan sync under the other.
typealias PremiumViewModel = SubscriptionViewModel
typealias PremiumConfigViewModel = SubscriptionViewModel
