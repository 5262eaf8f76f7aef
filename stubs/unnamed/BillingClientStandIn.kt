// Stand-in for the Play Billing client that the app's billing code uses under obfuscated names: the
// client q60, its results r70 and q68, the flow and query parameters, the listeners it answers and
// its log. It connects at once; product details come from the catalog file of the ProductDetails
// stand-in; a buy request is answered with an error code and nothing is bought; purchases are empty
// unless a test records one through q60.recordPurchaseForTest.
package unnamed

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzhy
import com.google.android.gms.internal.play_billing.zzic
import com.google.android.gms.internal.play_billing.zzii
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException

/** The result of a billing call: response code a (0 is success) and debug message b. */
class r70(val a: Int = 0, val b: String = "")

/** The results the client reports, by cause. */
object q68 {
    @JvmField val h = r70(-2, "Extra params for the buy intent are not supported.")
    @JvmField val k = r70(0, "")
    @JvmField val l = r70(-1, "The billing service is disconnected.")
    @JvmField val m = r70(-3, "The billing service timed out.")
    @JvmField val n = r70(-2, "Subscriptions are not supported.")
    @JvmField val o = r70(-2, "Multi-item purchases are not supported.")
    @JvmField val p = r70(-2, "Offer tokens are not supported.")
    @JvmField val q = r70(-2, "Product details are not supported.")
    @JvmField val s = r70(5, "A listener for purchase updates is required.")

    @JvmStatic
    fun a(code: Int, message: String) = r70(code, message)
}

/** Hears purchase updates and failed purchase flows. */
interface l70 {
    fun s(billingResult: r70, purchases: List<*>?)
}

/** Hears the end of a connection attempt and a lost connection. */
interface ue5 {
    fun b(billingResult: r70)

    fun onBillingServiceDisconnected()
}

/** Builds log entries for the billing log. */
object so {
    @JvmStatic
    fun t0(reason: Int, operation: Int, result: r70): zzhy =
        zzhy.zzv().zzi(zzii.zzv().zzk(result.a).zzj(result.b).zzl(reason)).zzk(operation).zzc()

    @JvmStatic
    fun u0(operation: Int): zzic = zzic.zzv().zzj(operation).zzc()
}

/** The client's billing log, written to the Android log. */
class BillingLog {
    fun t(entry: zzhy?) {
        if (entry != null) Log.d("BillingLogger", entry.toString())
    }

    fun u(entry: zzic?) {
        if (entry != null) Log.d("BillingLogger", entry.toString())
    }
}

/** Passes purchase updates on to the listener a. */
class d78(@JvmField val a: l70?)

/** Where the client sends purchase updates: e holds the listener. */
class PurchaseUpdates(@JvmField val e: d78)

/** The billing client. */
class q60(context: Context, listener: l70) {
    /** The app's context. */
    val i: Context = context.applicationContext ?: context

    /** The library version sent with buy requests. */
    val f = "stand-in"

    /** The main-thread handler that answers listeners. */
    val g = Handler(Looper.getMainLooper())
    val h = PurchaseUpdates(d78(listener))
    val j = BillingLog()

    // What the connected store supports: subscriptions (m), extra buy params (o), pending purchases (p),
    // offer tokens (r), the SKU package name (s), multi-item purchases (t), product details (u);
    // alternative billing (x) is never on.
    var m = false
        private set
    var o = false
        private set
    var p = false
        private set
    var r = false
        private set
    var s = false
        private set
    var t = false
        private set
    var u = false
        private set
    val x = false

    private var connected = false
    private val executor: ExecutorService = Executors.newSingleThreadExecutor { task ->
        Thread(task, "billing-stand-in").apply { isDaemon = true }
    }

    /** Whether the client is connected. */
    fun X1(): Boolean = connected

    /** Connects at once and tells the listener on the main thread. */
    fun Y1(listener: ue5) {
        // The Play Billing client binds to the store's billing service and sets each feature from
        // what that service reports; here every flag turns on at once, with no service involved.
        connected = true
        m = true
        o = true
        p = true
        r = true
        s = true
        t = true
        u = true
        g.post { listener.b(q68.k) }
    }

    /** Ends the connection. */
    fun W1() {
        connected = false
    }

    /** Reports a failed purchase flow to the purchase-update listener on the main thread. */
    fun a2(result: r70) {
        g.post { h.e.a?.s(result, null) }
    }

    /**
     * Runs task on the client's worker thread. When onTimeout is given and the task is not done
     * after timeoutMillis, the task is cancelled and onTimeout runs on handler. Null when the
     * worker takes no more tasks.
     */
    fun d2(task: Callable<*>, timeoutMillis: Long, onTimeout: Runnable?, handler: Handler): Future<*>? {
        val future = try {
            executor.submit(task)
        } catch (e: RejectedExecutionException) {
            return null
        }
        if (onTimeout != null) {
            handler.postDelayed({
                if (!future.isDone) {
                    future.cancel(true)
                    onTimeout.run()
                }
            }, timeoutMillis)
        }
        return future
    }

    /** The store's answer to a buy request: purchases can't be made here, so it is an error. */
    fun buyIntent(productId: String): Bundle = Bundle().apply {
        // The Play Store answers a buy request with a pending intent for its purchase screen; this
        // bundle never holds one, whatever the product.
        putInt("RESPONSE_CODE", 3)
        putString("DEBUG_MESSAGE", "Billing is unavailable here; $productId was not bought.")
    }

    /** Answers with the catalog's products that params asks for, on the worker thread. */
    fun queryProductDetailsAsync(params: hf5, listener: (r70, List<ProductDetails>) -> Unit) {
        answer(listener) {
            val wanted = params.a.map { it.a to it.b }.toSet()
            ProductDetails.catalog().filter { (it.c to it.d) in wanted }
        }
    }

    /** Answers with the recorded purchases of productType, on the worker thread. */
    fun queryPurchasesAsync(productType: String, listener: (r70, List<Purchase>) -> Unit) {
        answer(listener) { recordedPurchases().filter { it.productType == productType } }
    }

    /** Answers with the recorded purchases that params asks for, on the worker thread. */
    fun queryPurchaseHistoryAsync(params: ig6, listener: (r70, List<Purchase>) -> Unit) {
        answer(listener) {
            recordedPurchases().filter { purchase ->
                purchase.productType == params.a && params.b.orEmpty().let { ids -> ids.isEmpty() || purchase.products.any(ids::contains) }
            }
        }
    }

    // A disconnected client answers q68.l with nothing.
    private fun <T> answer(listener: (r70, List<T>) -> Unit, items: () -> List<T>) {
        if (!connected) {
            listener(q68.l, emptyList())
            return
        }
        d2(Callable { listener(q68.k, items()) }, 0L, null, g)
    }

    companion object {
        /**
         * Play Billing reads owned purchases from the store; here they live only in this
         * process-wide list, which every client shares and which is kept until
         * clearPurchasesForTest.
         */
        private val purchases = mutableListOf<Purchase>()

        private fun recordedPurchases(): List<Purchase> = synchronized(purchases) { purchases.toList() }

        /** For tests only: records a purchase of the catalog product productId. */
        @JvmStatic
        fun recordPurchaseForTest(productId: String) {
            val product = ProductDetails.catalog().first { it.c == productId }
            synchronized(purchases) {
                purchases.add(Purchase(listOf(productId), product.d, "test-purchase-${purchases.size + 1}"))
            }
        }

        /** For tests only: forgets every recorded purchase. */
        @JvmStatic
        fun clearPurchasesForTest() {
            synchronized(purchases) { purchases.clear() }
        }
    }
}

/** Asks the store for a buy intent (buy API apiVersion, with the flow's extra params). */
class k68(
    private val client: q60,
    private val apiVersion: Int,
    private val productId: String,
    private val type: String,
    private val params: p70,
    private val extraParams: Bundle,
) : Callable<Bundle> {
    /**
     * apiVersion, type, params and extraParams are ignored; Play Billing sends them to the store
     * with the request.
     */
    override fun call(): Bundle = client.buyIntent(productId)
}

/** Asks the store for a buy intent through the older API, without extra params. */
class l68(
    private val client: q60,
    private val productId: String,
    private val type: String,
    private val flags: Int,
) : Callable<Bundle> {
    /**
     * type and flags are ignored.
     */
    override fun call(): Bundle = client.buyIntent(productId)
}

/** What a purchase flow buys and for whom. */
class p70(
    /** Whether the flow is a VR purchase flow. */
    @JvmField val a: Boolean,
    /** The obfuscated account id. */
    @JvmField val b: String?,
    /** The obfuscated profile id. */
    @JvmField val c: String?,
    @JvmField val d: SubscriptionUpdate,
    /** The products with their offers. */
    @JvmField val e: List<n70>,
    /** The SKUs, in the older form. */
    @JvmField val f: List<SkuDetails>,
    /** Whether the offer is personalized. */
    @JvmField val g: Boolean,
) {
    /** A change of an existing subscription: replacement modes a and b, old purchase token c, external transaction id d. */
    class SubscriptionUpdate(
        @JvmField val a: Int = 0,
        @JvmField val b: Int = 0,
        @JvmField val c: String? = null,
        @JvmField val d: String? = null,
    )

    class Builder {
        var productParamsList: ArrayList<n70>? = null
        var skuDetailsList: ArrayList<SkuDetails>? = null

        fun build() = p70(false, null, null, SubscriptionUpdate(), productParamsList.orEmpty(), skuDetailsList.orEmpty(), false)
    }
}

/** One product of a purchase flow: its details a and the offer token b. */
class n70(builder: Builder) {
    @JvmField val a: ProductDetails = builder.productDetails!!
    @JvmField val b: String = builder.offerToken!!

    /** marker: only null is passed. */
    class Builder(marker: Any?) {
        var productDetails: ProductDetails? = null
        var offerToken: String? = null
    }
}

/** Product details found by a query: result a and products b. */
class q95(@JvmField val a: r70, @JvmField val b: List<*>)

/** Purchase history found by a query: result a and purchases b. */
class kg6(@JvmField val a: r70, @JvmField val b: List<*>)

/** A purchase history query: product type a and product ids b. */
class ig6 {
    @JvmField var a: String? = null
    @JvmField var b: List<String>? = null
}

/** Builds one product of a product details query: id a and type b. */
class ff5 {
    @JvmField var a: String? = null
    @JvmField var b: String? = null
}

/** One product of a product details query: id a and type b. */
class gf5(builder: ff5) {
    @JvmField val a: String = builder.a!!
    @JvmField val b: String = builder.b!!
}

/** Builds a product details query; marker: only null is passed. */
class b8(marker: Any?) {
    @JvmField var d: List<gf5>? = null
}

/** A product details query: the products a. */
class hf5(builder: b8) {
    @JvmField val a: List<gf5> = builder.d.orEmpty()
}
