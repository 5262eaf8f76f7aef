// Stand-in for Play Billing's public product and purchase types (com.android.billingclient.api):
// ProductDetails with its subscription offers, pricing phases and one-time offer, read from the
// catalog entries in catalog.json beside this file; SkuDetails; Purchase; ProxyBillingActivity.
package com.android.billingclient.api

import android.app.Activity
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject

/** One product of the store catalog; b is its catalog entry. */
class ProductDetails(val b: JSONObject) {
    /** The product id. */
    val c: String = b.getString("productId")

    /** The product's title as the store shows it. */
    val title: String = b.getString("title")

    /** The product type: "subs" or "inapp". */
    val d: String = b.getString("type")

    /** The store's token for these details; empty when the catalog names none. */
    val g: String = b.optString("skuDetailsToken")

    /** The serialized document id; empty when the catalog names none. */
    val h: String = b.optString("serializedDocid")

    /** The offers of a subscription; null for a one-time product. */
    val subscriptionOffers: List<SubscriptionOfferDetails>? =
        b.optJSONArray("subscriptionOffers")?.let { offers -> objects(offers).map(::SubscriptionOfferDetails) }

    private val oneTimeOfferDetails = b.optJSONObject("oneTimeOffer")?.let(::OneTimePurchaseOfferDetails)

    /** The offer of a one-time product; null for a subscription. */
    fun oneTimeOffer(): OneTimePurchaseOfferDetails? = oneTimeOfferDetails

    /**
     * The library's offer details also carry a base plan id, an offer id and offer tags; this one
     * keeps only the token and the pricing phases.
     */
    class SubscriptionOfferDetails(json: JSONObject) {
        val offerToken: String = json.getString("offerToken")
        val pricingPhases = PricingPhases(objects(json.getJSONArray("pricingPhases")).map(::PricingPhase))
    }

    /** The phases of an offer in the order they are billed, e.g. a free trial and then the paid period. */
    class PricingPhases(val phaseList: List<PricingPhase>)

    class PricingPhase(json: JSONObject) {
        val priceMicros: Long = json.getLong("priceMicros")
        val currencyCode: String = json.getString("currencyCode")
        val formattedPrice: String = json.getString("formattedPrice")

        /** An ISO-8601 period such as "P3D", "P1W" or "P1Y". */
        val billingPeriod: String = json.getString("billingPeriod")
    }

    class OneTimePurchaseOfferDetails(json: JSONObject) {
        val offerToken: String = json.getString("offerToken")
        val priceMicros: Long = json.getLong("priceMicros")
        val priceCurrencyCode: String = json.getString("currencyCode")
        val formattedPrice: String = json.getString("formattedPrice")
    }

    companion object {
        /** The products of the catalog file, in its order. */
        @JvmStatic
        fun catalog(): List<ProductDetails> {
            // Play Billing itself has no catalog call; its ProductDetails come from
            // BillingClient.queryProductDetailsAsync. Here they are read from a bundled resource,
            // and a missing catalog.json makes the !! throw NullPointerException.
            val text = ProductDetails::class.java.getResourceAsStream("catalog.json")!!
                .bufferedReader().use { it.readText() }
            return objects(JSONArray(text)).map(::ProductDetails)
        }

        private fun objects(array: JSONArray) = (0 until array.length()).map { array.getJSONObject(it) }
    }
}

/** Product details in the older form: b is the product's JSON. */
class SkuDetails(json: String) {
    val b = JSONObject(json)

    /** The product type. */
    fun a(): String = b.optString("type")
}

/** A bought product. Only a test records one (q60.recordPurchaseForTest). */
class Purchase(val products: List<String>, val productType: String, val purchaseToken: String)

/** The store's purchase screen. There is no store here, so it closes at once. */
class ProxyBillingActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
