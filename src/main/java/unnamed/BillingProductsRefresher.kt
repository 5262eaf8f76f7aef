package unnamed

import app.ai.upscaler.data.iap.BillingClientLifecycle
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun BillingClientLifecycle.BillingProductsRefresher() {
    // Both product queries run concurrently; the scope waits for both, and a failure in either
    // cancels the other.
    coroutineScope {
        val inAppDetailsJob = async {
            RefreshInAppProducts()
        }
        val subscriptionDetailsJob = async {
            RefreshSubscriptionProducts()
        }

        listOf(
            inAppDetailsJob,
            subscriptionDetailsJob
        )
            .awaitAll()
            .combineResults()
            .toResultList()
            .let {
                updatePurchases(it)
            }
    }
}

// Joins the answers of the product details queries: success when any query succeeded, with the
// products of every successful one; otherwise the first failure.
fun List<Any?>.combineResults(): q95 {
    val results = filterIsInstance<q95>()
    val succeeded = results.filter { it.a.a == 0 }
    return if (succeeded.isEmpty()) q95(results.firstOrNull()?.a ?: q68.l, emptyList<Any>()) else q95(r70(), succeeded.flatMap { it.b })
}

// The products of a successful answer; null when every query failed, so nothing is published.
fun q95.toResultList(): List<*>? = if (a.a == 0) b else null
