/*
 * Tests the premium screen under a paused Choreographer. The activity is built with Robolectric,
 * and its Koin view model's state is polled while the test advances the clock in 100 ms steps. The
 * shown texts are read from the Compose semantics tree. A buy is held in flight by a sync barrier
 * on the main queue, which keeps the billing client's reply waiting until the test removes it.
 * That way the processing state can be seen before the unpaid answer clears it.
 */
package app.ai.upscaler.ui.premium

import android.os.Looper
import android.os.MessageQueue
import androidx.compose.ui.semantics.SemanticsActions
import app.ai.upscaler.UpscalerApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.flow.update
import unnamed.AppConfig
import unnamed.PremiumPlan
import unnamed.PremiumViewModel
import unnamed.await
import unnamed.composeRoot
import unnamed.nodes
import unnamed.texts
import unnamed.resumeComposeDispatch
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
class PremiumActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    // A sync barrier on the main queue holds back the messages of plain handlers, among them the billing
    // client's answers, while Compose's asynchronous dispatch and frames still run.
    private fun holdPlainMessages(): Int =
        MessageQueue::class.java.getDeclaredMethod("postSyncBarrier").apply { isAccessible = true }
            .invoke(Looper.getMainLooper().queue) as Int

    /**
     * postSyncBarrier and removeSyncBarrier are hidden MessageQueue methods reached by reflection.
     * The barrier stays until it is removed with the token it returned, so each hold must be
     * paired with this call or plain messages never run again in the test.
     */
    private fun releasePlainMessages(token: Int) {
        MessageQueue::class.java.getDeclaredMethod("removeSyncBarrier", Int::class.java).apply { isAccessible = true }
            .invoke(Looper.getMainLooper().queue, token)
    }

    @Test
    fun premiumScreenShowsThePlanCardsAndABuyIsProcessingUntilTheStoreAnswersUnpaid() {
        // The loading indicator animates without end, so frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        resumeComposeDispatch()
        // Each call lets 100 ms of clock pass on the main looper, running the work and frames due
        // in it.
        val frames = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val controller = Robolectric.buildActivity(PremiumActivity::class.java).setup()
        val activity = controller.get()
        val viewModel = activity.getViewModel<PremiumViewModel>()

        // The remote config plans, in their order, each with the store's product; the best one is picked.
        val plans = await { frames(); viewModel.state.value.products?.takeIf { !viewModel.state.value.isLoading } }
        assertEquals(listOf("premium_weekly", "premium_yearly", "premium_lifetime"), plans.map { it.productId() })
        assertEquals("premium_yearly", viewModel.state.value.selectedProduct?.productId())
        // One more step so the screen composes the state just read before its tree is searched.
        frames()
        val owner = composeRoot(activity.window.decorView)!!.semanticsOwner
        // Rebuilt on each call, so it reflects the tree after later frames.
        val shown = { nodes(owner.rootSemanticsNode).flatMap(::texts) }
        // The plan cards: each plan's price per billing unit, and the weekly plan's trial days.
        assertTrue(shown().containsAll(listOf("Premium weekly", "3-day free trial", "$4.99/week", "Premium yearly", "$29.99/year", "Premium lifetime", "$49.99")))
        assertFalse("Processing your purchase…" in shown())

        // Buying the picked plan starts the store's purchase flow for it; until the store answers, the
        // processing card shows.
        val token = holdPlainMessages()
        // The clickable node whose merged texts include Continue. A node with the text but no
        // OnClick is passed over.
        val buy = nodes(owner.rootSemanticsNode).first { "Continue" in texts(it) && SemanticsActions.OnClick in it.config }
        buy.config[SemanticsActions.OnClick].action!!.invoke()
        frames()
        assertEquals("premium_yearly", viewModel.billingParams.value!!.e.single().a.c)
        assertTrue("Processing your purchase…" in shown())

        // The store answers unpaid: the card goes and the app stays unpaid.
        releasePlainMessages(token)
        // With the barrier gone, the held reply runs, and one step of frames lets both the state
        // and the screen follow it.
        frames()
        assertFalse(viewModel.state.value.isProcessingPurchase)
        assertFalse("Processing your purchase…" in shown())
        // Read from the AppConfig held in Koin's global context.
        assertFalse(GlobalContext.get().get<AppConfig>().isPremium())
        // The app counts its started screens for the whole process, so the screen stops before the next test.
        controller.pause().stop()
    }

    @Test
    fun aPlanWithOnlyTheOlderStoreDetailsShowsAWeeklyTrialInDays() {
        // Same setup as the first test. The first load must finish before the plan below is put
        // in, so it cannot replace that plan.
        ShadowChoreographer.setPaused(true)
        resumeComposeDispatch()
        val frames = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val controller = Robolectric.buildActivity(PremiumActivity::class.java).setup()
        val viewModel = controller.get().getViewModel<PremiumViewModel>()
        await { frames(); viewModel.state.value.products?.takeIf { !viewModel.state.value.isLoading } }

        // The trial period of the older details is given in weeks, as the store often does.
        val older = SkuDetails("""{"productId":"premium_weekly","type":"subs","title":"Premium weekly","price":"$4.99","subscriptionPeriod":"P1W","freeTrialPeriod":"P1W"}""")
        // P1W is ISO 8601 for one week, so the card must show it as 7 days. The plan holds only
        // these details, with its other two values null.
        viewModel.state.update { it.copy(products = listOf(PremiumPlan(null, older, null))) }
        frames()
        val owner = composeRoot(controller.get().window.decorView)!!.semanticsOwner
        // Searched in the merged texts of every node, after the frame that shows the new plan.
        assertTrue("7-day free trial" in nodes(owner.rootSemanticsNode).flatMap(::texts))
        // Stopped for the same reason as in the first test.
        controller.pause().stop()
    }
}
