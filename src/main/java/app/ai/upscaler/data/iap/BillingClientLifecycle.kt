/*
 * Connects to the store's billing client as a lifecycle observer and publishes purchases and
 * product details as flows. onCreate builds the client and starts its connection with this object
 * as listener. When the connection succeeds, b launches coroutines in the shared scope to connect
 * and refresh purchases. s forwards every purchase result to purchaseUpdates and, on success,
 * pushes the list into productDetailsFlow. launchBillingFlow checks the client's capabilities,
 * builds a Bundle of extras and waits up to 5000 ms for a buy intent. All of this reads the shared
 * billingClient field, and the companion's suspending query helpers return empty results once
 * endConnection has set it to null.
 */
package app.ai.upscaler.data.iap

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.internal.play_billing.zzaf
import com.google.android.gms.internal.play_billing.zzak
import com.google.android.gms.internal.play_billing.zzb
import com.google.android.gms.internal.play_billing.zzhy
import com.google.android.gms.internal.play_billing.zzic
import com.google.android.gms.internal.play_billing.zzii
import com.google.android.gms.internal.play_billing.zzis
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import java.util.ArrayList
import java.util.Arrays
import java.util.HashSet
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import unnamed.BillingProductsRefresher
import unnamed.PremiumPlan
import unnamed.PremiumPlanRepository
import unnamed.RemoteConfigSource
import unnamed.b8
import unnamed.d78
import unnamed.ff5
import unnamed.gf5
import unnamed.hf5
import unnamed.ig6
import unnamed.k68
import unnamed.kg6
import unnamed.l68
import unnamed.l70
import unnamed.n70
import unnamed.p70
import unnamed.q60
import unnamed.q68
import unnamed.q95
import unnamed.r70
import unnamed.so
import unnamed.ue5

/**
 * The object passes itself to the q60 constructor and to Y1, so its overrides b, s and
 * onBillingServiceDisconnected serve as the client's callbacks; a lifecycle owner drives onCreate
 * and onDestroy.
 */
class BillingClientLifecycle(
    private val context: Context,
    val remoteConfig: RemoteConfigSource
) : DefaultLifecycleObserver, l70, ue5 {

    /**
     * SupervisorJob lets one failed launch, such as a purchase refresh, fail without cancelling
     * the other coroutines launched here; the work runs on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    /**
     * Null before onCreate and after endConnection; every method reads it afresh, and
     * connectClientAsync creates and stores a client when it finds null.
     */
    private var billingClient: q60? = null
    /**
     * Holds only what updatePurchases emits; null means no list has arrived yet, which
     * loadPurchases waits out.
     */
    private val productDetailsFlow = MutableStateFlow<List<*>?>(null)

    // The store's products joined with their remote config plans; null until the products are known.
    val productDetails: Flow<List<PremiumPlan>?> = productDetailsFlow.map { products -> products?.let(PremiumPlan::fromProducts) }
    /**
     * Replaced with the latest list by refreshPurchases and reloadPurchases; null until the first
     * refresh finishes.
     */
    private val purchasesFlow = MutableStateFlow<List<*>?>(null)

    // The store's answer to each purchase flow, bought or not, as the purchase-update listener hears it.
    val purchaseUpdates = MutableSharedFlow<r70>(extraBufferCapacity = 1)
    private val connectedFlow = MutableStateFlow(false)
    /**
     * Only increases, so once five disconnects have been answered with reconnect attempts, later
     * disconnects are not retried.
     */
    private var retryCount = 0

    /**
     * Builds a fresh client on every create, replacing any earlier reference, and calls Y1 only
     * when X1 reports false; the connection's answer arrives later at b.
     */
    override fun onCreate(owner: LifecycleOwner) {
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val client = q60(context, this)
        billingClient = client
        if (!client.X1()) {
            billingClient?.Y1(this)
        }
    }

    /**
     * Calls W1 only when X1 reports true; unlike endConnection it keeps the reference, so
     * connectClientAsync can reuse this client later.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        val client = billingClient
        if (client?.X1() == true) {
            billingClient?.W1()
        }
    }

    /**
     * After this, isBillingReady is false and the query helpers return empty lists or disconnected
     * results until some call creates a client again.
     */
    fun endConnection() {
        val client = billingClient
        if (client?.X1() == true) {
            billingClient?.W1()
        }
        billingClient = null
    }

    /**
     * Only a result whose a field is 0 triggers work; the two launches are independent and may run
     * at the same time, and any other result is ignored here.
     */
    override fun b(billingResult: r70) {
        if (billingResult.a == 0) {
            scope.launch { connectClient(this@BillingClientLifecycle) }
            scope.launch { refreshPurchases(this@BillingClientLifecycle) }
        }
    }

    /**
     * Works on the lifecycle it is given rather than this. When the client is not ready,
     * connectClient connects and returns the purchases, and a failed connection gives an empty
     * list. Either way, the list replaces purchasesFlow's value.
     */
    suspend fun refreshPurchases(lifecycle: BillingClientLifecycle) {
        val purchases = if (!lifecycle.isBillingReady) {
            connectClient(lifecycle)
        } else {
            fetchPurchases(lifecycle)
        }
        lifecycle.purchasesFlow.update { purchases }
    }

    /**
     * Same steps as refreshPurchases on this object, except that the caller also receives the list
     * that was stored.
     */
    suspend fun reloadPurchases(): List<*> {
        val purchases = if (!isBillingReady) {
            connectClient(this)
        } else {
            fetchPurchases(this)
        }
        purchasesFlow.update { purchases }
        return purchases
    }

    /**
     * Each disconnect starts a new connection with this as listener while retryCount is below 5;
     * for example, the sixth disconnect does nothing.
     */
    override fun onBillingServiceDisconnected() {
        if (retryCount < 5) {
            billingClient?.Y1(this)
            retryCount++
        }
    }

    // Whether the connected client supports product details; the outcome is also logged.
    val isBillingReady: Boolean
        get() {
            // Without a client this returns false and logs nothing.
            val client = billingClient ?: return false
            val result: r70
            // When X1 is false the result is q68.l, and the entry goes to t or u depending on
            // whether its a field is nonzero.
            if (!client.X1()) {
                result = q68.l
                if (result.a != 0) {
                    client.j.t(so.t0(2, 5, result))
                } else {
                    client.j.u(so.u0(5))
                }
            } else {
                // When connected, readiness depends only on client.u: q68.k if it is set,
                // otherwise q68.q. So a connected client without u still reports false.
                result = if (client.u) q68.k else q68.q
                val logger = client.j
                // Failure path: the payload is built from the result's a and b fields plus fixed
                // values; if building throws, the exception is logged and t receives null.
                if (result.a != 0) {
                    var logEntry: zzhy? = null
                    try {
                        val builder = zzhy.zzv()
                        val debugBuilder = zzii.zzv()
                        debugBuilder.zzk(result.a)
                        debugBuilder.zzj(result.b)
                        debugBuilder.zzl(20)
                        builder.zzi(debugBuilder)
                        builder.zzk(5)
                        val eventBuilder = zzis.zzv()
                        eventBuilder.zzi(10)
                        builder.zzj(eventBuilder.zzc() as zzis)
                        logEntry = builder.zzc() as zzhy
                    } catch (e: Exception) {
                        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                    }
                    logger.t(logEntry)
                } else {
                    // Success path builds a smaller payload and hands it to u, or null if building
                    // threw.
                    var legacy: zzic? = null
                    try {
                        val legacyBuilder = zzic.zzv()
                        legacyBuilder.zzj(5)
                        val eventBuilder = zzis.zzv()
                        eventBuilder.zzi(10)
                        legacyBuilder.zzi(eventBuilder.zzc() as zzis)
                        legacy = legacyBuilder.zzc() as zzic
                    } catch (e: Exception) {
                        zzb.zzl("BillingLogger", "Unable to create logging payload", e)
                    }
                    logger.u(legacy)
                }
            }
            // True only when the chosen result's a field is 0.
            return result.a == 0
        }

    /**
     * findActivity returns a ComponentActivity as it is, since it is already an Activity; the null
     * return covers only contexts whose wrapper chain ends without one.
     */
    fun launchBillingFlow(activity: ComponentActivity, params: p70) {
        val componentActivity = findActivity(activity) ?: return
        // When not connected, this only starts a connection and returns without launching
        // anything, so the caller has to call again after b reports success. With no client at
        // all, both safe calls do nothing.
        if (billingClient?.X1() != true) {
            billingClient?.Y1(this)
            return
        }
        val client = billingClient ?: return
        // Each rejection below logs a result through so.t0 with its own first argument and then
        // passes the same result to a2; this first branch only logs.
        if (client.h == null || (client.h.e as d78).a == null) {
            client.j.t(so.t0(12, 2, q68.s))
        } else if (!client.X1()) {
            val result = q68.l
            client.j.t(so.t0(2, 2, result))
            client.a2(result)
        } else {
            // productId and type come from first when it is non-null, otherwise from offer's a.
            // offer is force-unwrapped, so params must yield a non-null entry from one of the two
            // lists or a NullPointerException is thrown.
            val skuList = ArrayList<SkuDetails>()
            skuList.addAll(params.f)
            val proList = params.e
            val first = zzak.zza(skuList, null) as SkuDetails?
            val offer = zzak.zza(proList, null) as n70?
            val productId: String
            val type: String
            if (first != null) {
                productId = first.b.optString("productId")
                type = first.a()
            } else {
                val details = offer!!.a
                productId = details.c
                type = details.d
            }

            // A "subs" purchase needs client.m; without it the flow ends with q68.n before any
            // request is made.
            if (type == "subs" && !client.m) {
                zzb.zzk("BillingClient", "Current client doesn't support subscriptions.")
                val result = q68.n
                client.j.t(so.t0(9, 2, result))
                client.a2(result)
                return
            }
            // needsExtras is true as soon as any one of these holds: params.b or c is set, the
            // update params have d set or a nonzero a or b, or params.a or g is true. Any of these
            // requires client.o.
            val updateParams = params.d
            val needsExtras = !(params.b == null && params.c == null &&
                    updateParams.d == null && updateParams.a == 0 &&
                    updateParams.b == 0 && !params.a && !params.g)
            if (needsExtras && !client.o) {
                zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.")
                val result = q68.h
                client.j.t(so.t0(18, 2, result))
                client.a2(result)
                return
            } else if (skuList.size > 1 && !client.t) {
                zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.")
                val result = q68.o
                client.j.t(so.t0(19, 2, result))
                client.a2(result)
                return
            } else if (proList.isNotEmpty() && !client.u) {
                zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.")
                val result = q68.q
                client.j.t(so.t0(20, 2, result))
                client.a2(result)
                return
            }

            // With client.o the full extras Bundle goes to k68 with a chosen API version; without
            // it, l68 gets only id, type and 0. errorCode is the log code used later when the
            // returned bundle is null: 78 or 80.
            val future: Future<*>?
            val errorCode: Int
            if (client.o) {
                val hasPendingPurchases = client.p
                val containsKey = client.x
                val layoutVersion = client.f
                val extraParams = Bundle()
                extraParams.putString("playBillingLibraryVersion", layoutVersion)
                // updateParams.b wins, and a is used only when b is 0. For example, b=0 and a=3
                // put prorationMode 3, while both 0 leave the key out.
                val prorationMode = updateParams.b
                if (prorationMode != 0) {
                    extraParams.putInt("prorationMode", prorationMode)
                } else {
                    val secondary = updateParams.a
                    if (secondary != 0) {
                        extraParams.putInt("prorationMode", secondary)
                    }
                }
                if (!TextUtils.isEmpty(params.b)) {
                    extraParams.putString("accountId", params.b)
                }
                if (!TextUtils.isEmpty(params.c)) {
                    extraParams.putString("obfuscatedProfileId", params.c)
                }
                if (params.g) {
                    extraParams.putBoolean("isOfferPersonalizedByDeveloper", true)
                }
                if (!TextUtils.isEmpty(null as String?)) {
                    extraParams.putStringArrayList("skusToReplace", ArrayList<String?>(Arrays.asList(null as String?)))
                }
                if (!TextUtils.isEmpty(params.d.c as String?)) {
                    extraParams.putString("oldSkuPurchaseToken", params.d.c as String?)
                }
                if (!TextUtils.isEmpty(null as String?)) {
                    extraParams.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(params.d.d as String?)) {
                    extraParams.putString("originalExternalTransactionId", params.d.d as String?)
                }
                if (!TextUtils.isEmpty(null as String?)) {
                    extraParams.putString("paymentsPurchaseParams", null)
                }
                if (hasPendingPurchases) {
                    extraParams.putBoolean("enablePendingPurchases", true)
                }
                if (containsKey) {
                    extraParams.putBoolean("enableAlternativeBilling", true)
                }
                // Set only when skuPackageName is added below; with client.s it raises the API
                // version to 15.
                var hasSkuId = false
                if (skuList.isNotEmpty()) {
                    val skuTokens = ArrayList<String>()
                    val offerIds = ArrayList<String>()
                    val offerTypes = ArrayList<String>()
                    val types = ArrayList<Int>()
                    val serializedDocIds = ArrayList<String>()
                    var hasToken = false
                    var hasOfferId = false
                    var hasOfferType = false
                    var hasDocId = false
                    // offerIds, offerTypes, types and serializedDocIds each get one entry per sku,
                    // even an empty one, so they stay index-aligned with skuList. skuTokens keeps
                    // only non-empty tokens. Each aligned list is put in the Bundle only if at
                    // least one entry is non-empty or nonzero. The token falls back from
                    // "offerIdToken" to "offer_id_token", and SKU_OFFER_ID_LIST carries the
                    // "offer_id" values.
                    for (sku in skuList) {
                        val json = sku.b
                        if (json.optString("skuDetailsToken").isNotEmpty()) {
                            skuTokens.add(sku.b.optString("skuDetailsToken"))
                        }
                        val json2 = sku.b
                        var token = json2.optString("offerIdToken")
                        if (token.isEmpty()) {
                            token = json2.optString("offer_id_token")
                        }
                        val offerId = sku.b.optString("offer_id")
                        val offerType = sku.b.optInt("offer_type")
                        val docId = sku.b.optString("serializedDocid")
                        offerIds.add(token)
                        hasToken = hasToken or !TextUtils.isEmpty(token)
                        offerTypes.add(offerId)
                        hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                        types.add(offerType)
                        hasOfferType = hasOfferType or (offerType != 0)
                        hasDocId = hasDocId or !TextUtils.isEmpty(docId)
                        serializedDocIds.add(docId)
                    }
                    if (skuTokens.isNotEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", skuTokens)
                    }
                    if (hasToken) {
                        extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIds)
                    }
                    if (hasOfferId) {
                        extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerTypes)
                    }
                    if (hasOfferType) {
                        extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", types)
                    }
                    if (hasDocId) {
                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    // The first sku is the main item and the rest go into the additional lists;
                    // for example, three skus give two entries in each.
                    if (skuList.size > 1) {
                        val additionalSkus = ArrayList<String>(skuList.size - 1)
                        val additionalTypes = ArrayList<String>(skuList.size - 1)
                        for (i3 in 1 until skuList.size) {
                            additionalSkus.add(skuList[i3].b.optString("productId"))
                            additionalTypes.add(skuList[i3].a())
                        }
                        extraParams.putStringArrayList("additionalSkus", additionalSkus)
                        extraParams.putStringArrayList("additionalSkuTypes", additionalTypes)
                    }
                } else {
                    // skuList is empty here, so proList holds at least one entry (otherwise
                    // offer!! would already have thrown), and the capacity size - 1 is never
                    // negative. offerIds gets every param.b, so SKU_OFFER_ID_TOKEN_LIST is always
                    // put on this path; entries from index 1 onward fill the additional lists.
                    val additionalSkus = ArrayList<String>(proList.size - 1)
                    val additionalTypes = ArrayList<String>(proList.size - 1)
                    val skuTokens = ArrayList<String>()
                    val offerIds = ArrayList<String>()
                    val serializedDocIds = ArrayList<String>()
                    for (i4 in 0 until proList.size) {
                        val param = proList[i4] as n70
                        val details = param.a
                        if (details.g.isNotEmpty()) {
                            skuTokens.add(details.g)
                        }
                        offerIds.add(param.b)
                        if (!TextUtils.isEmpty(details.h)) {
                            serializedDocIds.add(details.h)
                        }
                        if (i4 > 0) {
                            additionalSkus.add((proList[i4] as n70).a.c)
                            additionalTypes.add((proList[i4] as n70).a.d)
                        }
                    }
                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIds)
                    if (skuTokens.isNotEmpty()) {
                        extraParams.putStringArrayList("skuDetailsTokens", skuTokens)
                    }
                    if (serializedDocIds.isNotEmpty()) {
                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds)
                    }
                    if (additionalSkus.isNotEmpty()) {
                        extraParams.putStringArrayList("additionalSkus", additionalSkus)
                        extraParams.putStringArrayList("additionalSkuTypes", additionalTypes)
                    }
                }
                // Any Bundle carrying offer id tokens, which is every ProductDetails request,
                // needs client.r; otherwise q68.p is reported and nothing is launched.
                if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.r) {
                    val result = q68.p
                    client.j.t(so.t0(21, 2, result))
                    client.a2(result)
                    return
                }
                // The package name is taken from the first sku's JSON, or else from the JSON in
                // the offer's product details; only a non-empty value sets hasSkuId.
                if (first != null && !TextUtils.isEmpty(first.b.optString("packageName"))) {
                    extraParams.putString("skuPackageName", first.b.optString("packageName"))
                    hasSkuId = true
                } else if (offer != null && !TextUtils.isEmpty(offer.a.b.optString("packageName"))) {
                    extraParams.putString("skuPackageName", offer.a.b.optString("packageName"))
                    hasSkuId = true
                }
                if (!TextUtils.isEmpty(null as String?)) {
                    extraParams.putString("accountName", null)
                }
                // Despite its name, this holds the activity's launch Intent. A PROXY_PACKAGE extra
                // is forwarded together with that package's installed versionName, or "package not
                // found" when it is not installed; a null intent is only logged.
                val hostActivity = componentActivity.intent
                if (hostActivity == null) {
                    zzb.zzk("BillingClient", "Activity's intent is null.")
                } else {
                    if (!TextUtils.isEmpty(hostActivity.getStringExtra("PROXY_PACKAGE"))) {
                        val proxyPackage = hostActivity.getStringExtra("PROXY_PACKAGE")
                        extraParams.putString("proxyPackage", proxyPackage)
                        try {
                            val info = client.i.packageManager.getPackageInfo(proxyPackage!!, 0)
                            extraParams.putString("proxyPackageVersion", info.versionName)
                        } catch (e1: PackageManager.NameNotFoundException) {
                            extraParams.putString("proxyPackageVersion", "package not found")
                        }
                    }
                }
                // Buy intent API version: 17 product details, 15 sku package name, 9 pending purchases, else 6
                val apiVersion = if (client.u && proList.isNotEmpty()) {
                    17
                } else if (client.s && hasSkuId) {
                    15
                } else if (client.p) {
                    9
                } else {
                    6
                }
                future = client.d2(k68(client, apiVersion, productId, type, params, extraParams), 5000L, null, client.g)
                errorCode = 78
            } else {
                future = client.d2(l68(client, productId, type, 0), 5000L, null, client.g)
                errorCode = 80
            }
            // get waits at most 5000 ms. A timeout or cancellation is reported as q68.m with code
            // 4, and any other exception as q68.l with code 5.
            try {
                if (future != null) {
                    val bundle = future.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                    val debugMessage = zzb.zzb(bundle, "BillingClient")
                    val message = zzb.zzg(bundle, "BillingClient")
                    // A nonzero code read from the bundle is reported with code 23 when a bundle
                    // came back, otherwise with errorCode. A zero code force-reads the bundle and
                    // starts ProxyBillingActivity with its BUY_INTENT from the caller's activity.
                    if (debugMessage != 0) {
                        zzb.zzk("BillingClient", "Unable to buy item, Error response code: $debugMessage")
                        val result = q68.a(debugMessage, message)
                        client.j.t(so.t0(if (bundle != null) 23 else errorCode, 2, result))
                        client.a2(result)
                    } else {
                        val intent = Intent(componentActivity, ProxyBillingActivity::class.java)
                        intent.putExtra("BUY_INTENT", bundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                        componentActivity.startActivity(intent)
                    }
                } else {
                    // A null future from d2 is reported as q68.l with code 25.
                    val result = q68.l
                    client.j.t(so.t0(25, 2, result))
                    client.a2(result)
                }
            } catch (e: Exception) {
                if (e is TimeoutException || e is CancellationException) {
                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e)
                    val result = q68.m
                    client.j.t(so.t0(4, 2, result))
                    client.a2(result)
                } else {
                    zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e)
                    val result = q68.l
                    client.j.t(so.t0(5, 2, result))
                    client.a2(result)
                }
            }
        }
    }

    /**
     * Every result is offered to purchaseUpdates before its code is checked. With no replay, a
     * result is lost when no collector is active, and tryEmit also drops it when the single buffer
     * slot is already taken.
     */
    override fun s(billingResult: r70, purchases: List<*>?) {
        purchaseUpdates.tryEmit(billingResult)
        if (billingResult.a == 0) {
            updatePurchases(purchases)
        }
    }

    /**
     * Skips null and any list equal to the current value. The emit runs in a launched coroutine so
     * the callback itself never suspends.
     */
    fun updatePurchases(purchases: List<*>?) {
        if (purchases != null && purchases != productDetailsFlow.value) {
            scope.launch { productDetailsFlow.emit(purchases) }
        }
    }

    /**
     * coroutineScope returns only after refreshPurchases, including any connection it makes, has
     * finished.
     */
    suspend fun connectAndWait() {
        coroutineScope { refreshPurchases(this@BillingClientLifecycle) }
    }

    /**
     * Returns at once if productDetailsFlow already holds a list; otherwise it suspends until
     * updatePurchases emits one, which happens only after a successful s callback.
     */
    suspend fun loadPurchases(): List<*> {
        connectAndWait()
        return productDetailsFlow.filter { it != null }.first() ?: emptyList<Any>()
    }

    /**
     * Connects the client when it is not ready, creating it when the lifecycle has not, and waits
     * for the store's answer; then refreshes the product details and reads the purchases. A failed
     * connection gives no purchases.
     */
    suspend fun connectClientAsync(): List<*> {
        // Reuses the stored client or creates and stores a new one, so later calls share it.
        if (!isBillingReady) {
            val client = billingClient ?: q60(context, this).also { billingClient = it }
            // This listener replaces the lifecycle's own b for this connection, so connecting here
            // does not launch b's refresh coroutines. The isActive guard resumes the continuation
            // at most once per answer, and disconnects still reach the shared retry logic.
            val result = suspendCancellableCoroutine<r70> { continuation ->
                client.Y1(object : ue5 {
                    override fun b(billingResult: r70) {
                        if (continuation.isActive) continuation.resume(billingResult)
                    }

                    override fun onBillingServiceDisconnected() =
                        this@BillingClientLifecycle.onBillingServiceDisconnected()
                })
            }
            // A nonzero a field means the connection failed, and the caller gets an empty list
            // instead of a query.
            if (result.a != 0) return emptyList<Any>()
        }
        BillingProductsRefresher()
        return fetchPurchasesAsync()
    }

    // The purchases of one-time products and of subscriptions.
    suspend fun fetchPurchasesAsync(): List<*> =
        queryPurchasesByType(this, "inapp") as List<*> + queryPurchasesByType(this, "subs") as List<*>

    // The store's details of the one-time plans and of the subscription plans that remote config lists.
    suspend fun RefreshInAppProducts(): Any? =
        queryProductDetails(this, "inapp", ArrayList(PremiumPlanRepository.getOneTimePlanIds()))

    /**
     * An empty id list returns an empty result without asking the client; see queryProductDetails.
     */
    suspend fun RefreshSubscriptionProducts(): Any? =
        queryProductDetails(this, "subs", ArrayList(PremiumPlanRepository.getSubscriptionPlanIds()))

    companion object {
        // Walks the baseContext chain until it finds an Activity. For example, a
        // ContextThemeWrapper around an Activity yields that Activity, while a chain ending in a
        // plain Context yields null.
        fun findActivity(context: Context): Activity? {
            var ctx: Context? = context
            while (true) {
                when (ctx) {
                    is Activity  -> return ctx
                    is ContextWrapper  -> ctx = ctx.baseContext
                    else  -> return null
                }
            }
        }

        // Suspends until connectClientAsync returns, so connection, product refresh and purchase
        // reads finish before the caller continues.
        private suspend fun connectClient(lifecycle: BillingClientLifecycle): List<*> {
            return coroutineScope { lifecycle.connectClientAsync() }
        }

        // Suspends until both purchase queries in fetchPurchasesAsync return.
        private suspend fun fetchPurchases(lifecycle: BillingClientLifecycle): List<*> {
            return coroutineScope { lifecycle.fetchPurchasesAsync() }
        }

        // An empty id list returns a q95 holding a new r70 and an empty list without touching the
        // client. Each id becomes a gf5 of the given type, and the type "first_party" throws.
        // Because every entry shares the single type argument, typeSet never exceeds one here. The
        // query runs on Dispatchers.IO.
        suspend fun queryProductDetails(
            lifecycle: BillingClientLifecycle,
            type: String,
            productIds: ArrayList<String>
        ): Any? {
            if (productIds.isEmpty()) {
                return q95(r70(), emptyList<Any>())
            }
            val productList = ArrayList<gf5>(productIds.size)
            for (id in productIds) {
                val builder = ff5()
                builder.a = id
                builder.b = type
                if ("first_party" == type) {
                    throw IllegalArgumentException("Serialized doc id must be provided for first party products.")
                }
                if (builder.a == null) {
                    throw IllegalArgumentException("Product id must be provided.")
                }
                if (builder.b == null) {
                    throw IllegalArgumentException("Product type must be provided.")
                }
                productList.add(gf5(builder))
            }
            val paramsBuilder = b8(null as Any?)
            if (productList.isEmpty()) {
                throw IllegalArgumentException("Product list cannot be empty.")
            }
            val typeSet = HashSet<String>()
            for (prod in productList) {
                if ("play_pass_subs" != prod.b) {
                    typeSet.add(prod.b)
                }
            }
            if (typeSet.size > 1) {
                throw IllegalArgumentException("All products should be of the same product type.")
            }
            paramsBuilder.d = zzaf.zzj(productList)
            val finalParams = hf5(paramsBuilder)
            return withContext(Dispatchers.IO) {
                queryProductDetailsAsync(lifecycle, finalParams)
            }
        }

        // When X1 reports false, this starts a connection but does not wait for it; the query is
        // issued at once on Dispatchers.IO.
        suspend fun queryPurchasesByType(
            lifecycle: BillingClientLifecycle,
            type: String
        ): Any? {
            val client = lifecycle.billingClient
            if (client?.X1() != true) {
                lifecycle.billingClient?.Y1(lifecycle)
            }
            return withContext(Dispatchers.IO) {
                queryPurchasesByTypeAsync(lifecycle, type)
            }
        }

        // An empty id list returns a kg6 holding a new r70 and an empty list; otherwise the type
        // and a copy of the ids go to the history query on Dispatchers.IO.
        suspend fun queryPurchaseHistory(
            lifecycle: BillingClientLifecycle,
            type: String,
            productIds: ArrayList<String>
        ): Any? {
            if (productIds.isEmpty()) {
                return kg6(r70(), emptyList<Any>())
            }
            val idList = ArrayList<String>(productIds)
            val historyParams = ig6()
            historyParams.a = type
            historyParams.b = idList
            return withContext(Dispatchers.IO) {
                queryPurchaseHistoryAsync(lifecycle, historyParams)
            }
        }

        // The client's answers, awaited; without a client the answer is a disconnected result
        // with nothing in it.
        private suspend fun queryProductDetailsAsync(lifecycle: BillingClientLifecycle, params: hf5): q95 {
            val client = lifecycle.billingClient ?: return q95(q68.l, emptyList<Any>())
            return suspendCancellableCoroutine { continuation ->
                client.queryProductDetailsAsync(params) { result, details -> continuation.resume(q95(result, details)) }
            }
        }

        // Without a client the answer is an empty list. The callback's result argument is dropped,
        // so callers see only the purchase list and never the response code.
        private suspend fun queryPurchasesByTypeAsync(lifecycle: BillingClientLifecycle, type: String): List<*> {
            val client = lifecycle.billingClient ?: return emptyList<Any>()
            return suspendCancellableCoroutine { continuation ->
                client.queryPurchasesAsync(type) { _, purchases -> continuation.resume(purchases) }
            }
        }

        private suspend fun queryPurchaseHistoryAsync(lifecycle: BillingClientLifecycle, params: ig6): kg6 {
            val client = lifecycle.billingClient ?: return kg6(q68.l, emptyList<Any>())
            return suspendCancellableCoroutine { continuation ->
                client.queryPurchaseHistoryAsync(params) { result, purchases -> continuation.resume(kg6(result, purchases)) }
            }
        }
    }
}
