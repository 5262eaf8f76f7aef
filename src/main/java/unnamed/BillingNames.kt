/*
 * Aliases Play Billing's product-detail types and further builder types under the names the app's
 * code uses, so callers avoid the full library paths.
 */
package unnamed

// Play Billing types under the names the app's code gives them (the billing stand-in is in stubs/).
typealias ProductDetailsInfo = com.android.billingclient.api.ProductDetails
typealias SubscriptionOffer = com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
typealias PricingPhase = com.android.billingclient.api.ProductDetails.PricingPhase

// BillingFlowParams.Builder and ProductDetailsParams with its builder; the marker is a constructor
// argument that is always null.
typealias FlowParamsBuilder = p70.Builder
typealias ProductParams = n70
typealias ProductParamsBuilder = n70.Builder
typealias ProductParamsMarker = Any
