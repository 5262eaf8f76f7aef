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
