package app.ai.upscaler.data.iap

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import com.android.billingclient.api.ProductDetails
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfig
import unnamed.PremiumPlanRepository
import unnamed.n70
import unnamed.p70

@RunWith(RobolectricTestRunner::class)
class BillingClientLifecycleTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    // Runs block off the main thread while the main looper delivers the client's answers.
    private fun <T> await(block: suspend () -> T): T {
        val result = CoroutineScope(Dispatchers.Default).async { block() }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return runBlocking { result.await() }
    }

    @Test
    fun connectingYieldsTheCatalogProductsAndNoPurchasesAndABuyLeavesTheAppUnpaid() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
        val appConfig = AppConfig(app)
        val lifecycle = BillingClientLifecycle(app, PremiumPlanRepository(appConfig))

        val products = await { lifecycle.loadPurchases() }.map { (it as ProductDetails).c }
        assertEquals(setOf("premium_weekly", "premium_yearly", "premium_lifetime"), products.toSet())
        assertTrue(await { lifecycle.reloadPurchases() }.isEmpty())

        val yearly = ProductDetails.catalog().first { it.c == "premium_yearly" }
        val product = n70(n70.Builder(null).apply {
            productDetails = yearly
            offerToken = yearly.subscriptionOffers!!.first().offerToken
        })
        val params = p70.Builder().apply { productParamsList = arrayListOf(product) }.build()
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        lifecycle.launchBillingFlow(activity, params)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(await { lifecycle.reloadPurchases() }.isEmpty())
        assertFalse(appConfig.isPremium())
    }
}
