/*
 * Wraps one store product as a plan and derives its id, title, price and discount from whichever
 * source is present: the product details first, then optString or optLong on the SKU details' b,
 * then an empty string or zero. fromProducts pairs store products with the remote config plans,
 * and IdOrderComparator sorts plans by a given order of product ids.
 */
package unnamed

import app.ai.upscaler.data.model.PremiumConfig
import com.android.billingclient.api.SkuDetails

/**
 * One plan of the premium screen: the store's details of the product (or its SKU details, from stores
 * that only give those) joined with the plan's entry in remote config PREMIUM_PLANS, if there is one.
 */
data class PremiumPlan(
    val productDetails: ProductDetailsInfo?,
    val skuDetails: SkuDetails?,
    val config: PremiumConfig?,
) {
    fun productId(): String = productDetails?.c ?: skuDetails?.b?.optString("productId").orEmpty()

    fun title(): String = productDetails?.title ?: skuDetails?.b?.optString("title").orEmpty()

    // A product of type "inapp" is bought once; the others are subscriptions.
    fun isOneTime(): Boolean = (productDetails?.d ?: skuDetails?.a()) == "inapp"

    // The phase that repeats: the last phase of the first offer, after any free trial.
    fun pricingPhase(): PricingPhase? =
        productDetails?.subscriptionOffers?.firstOrNull()?.pricingPhases?.phaseList?.lastOrNull()

    /**
     * The price is the one-time offer's for a one-time product and the recurring phase's
     * otherwise; the SKU's "price" applies only when that is null.
     */
    fun formattedPrice(): String =
        (if (isOneTime()) productDetails?.oneTimeOffer()?.formattedPrice else pricingPhase()?.formattedPrice)
            ?: skuDetails?.b?.optString("price").orEmpty()

    /**
     * This makes the same choice in micros. optLong gives 0 for a missing key, so the final 0L
     * only covers a null SKU or b.
     */
    fun priceMicros(): Long =
        (if (isOneTime()) productDetails?.oneTimeOffer()?.priceMicros else pricingPhase()?.priceMicros)
            ?: skuDetails?.b?.optLong("price_amount_micros") ?: 0L

    // The plan's discount in percent from remote config; 0 when it names none.
    val discountPercent: Int
        get() = config?.discount?.toIntOrNull() ?: 0

    companion object {
        // Joins each of the store's products with the remote config plan of the same id.
        fun fromProducts(products: List<*>): List<PremiumPlan> {
            val plans = PremiumPlanRepository.loadPremiumPlans()
            // Entries that are not ProductDetailsInfo are dropped, so skuDetails is always null
            // here. A product with no config of its id keeps config null, and of two configs with
            // one id the first wins.
            return products.filterIsInstance<ProductDetailsInfo>().map { product ->
                PremiumPlan(product, null, plans.firstOrNull { it.id == product.c })
            }
        }
    }
}

// The plan sync's name for a plan.
typealias PremiumConfigItem = PremiumPlan

// Orders the remote config plans by their index: SwitchComparator's kind 5.
typealias PlanComparator = SwitchComparator

// Orders plans by the position of their product id in ids (a merged comparator class; the plan sync
// calls only this order, kind 2).
class IdOrderComparator(private val ids: List<*>?, kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val order = ids.orEmpty()
        // Ids missing from order get index -1 and sort first: with order [yearly, monthly], a
        // weekly plan comes before yearly, which comes before monthly.
        return compareValues(order.indexOf((a as PremiumPlan).productId()), order.indexOf((b as PremiumPlan).productId()))
    }
}
