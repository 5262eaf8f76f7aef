/*
 * Runs the splash screen with the real application, so the Koin graph and billing client are live.
 * The choreographer is paused and frames only advance when the test moves the main looper's clock.
 * The first test waits until the view model asks for the premium offer. It then finds nodes in the
 * window's semantics tree and invokes their click actions directly, buying the yearly plan and
 * checking the answer and the premium flag before closing the offer. The second test plants a
 * purchase first and expects the splash to move on as premium.
 */
package app.ai.upscaler.ui.splash

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.data.iap.BillingClientLifecycle
import app.ai.upscaler.ui.language.LanguageSelectionActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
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
import unnamed.AppConfig
import unnamed.SplashViewModel
import unnamed.await
import unnamed.composeRoot
import unnamed.nodes
import unnamed.q60
import unnamed.texts
import unnamed.resumeComposeDispatch
import java.time.Duration

/**
 * GlobalContext.get() below relies on the application having started Koin.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
class SplashActivityTest {

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theOfferBuysThePickedYearlyPlanUnpaidAndClosingItGoesOnToTheLanguageChoice() {
        // The splash's progress indicator animates without end, so frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        // Called after pausing the choreographer and before any activity is built.
        resumeComposeDispatch()
        // Each call moves the main looper 100 ms, running the frames and main-thread work queued
        // in that time.
        val frames = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        // setup() takes the activity through create, start, resume and visible.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val splashViewModel = splash.getViewModel<SplashViewModel>()
        // Each pass moves the clock a second. The block yields the state only once showPremium is
        // true, which ends the wait.
        await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            splashViewModel.uiState.value.takeIf { it.showPremium }
        }
        frames()
        // No Compose rule is used here, so the semantics tree is read straight from the window's
        // Compose root.
        val owner = composeRoot(splash.window.decorView)!!.semanticsOwner
        // Finds the first node that shows the text and has a click action, then runs that action
        // without a touch. first() throws if no node matches.
        fun click(text: String) =
            nodes(owner.rootSemanticsNode).first { text in texts(it) && SemanticsActions.OnClick in it.config }
                .config[SemanticsActions.OnClick].action!!.invoke()

        // The offer shows the plans as the premium screen's cards; the yearly one is picked and bought.
        assertTrue(nodes(owner.rootSemanticsNode).flatMap(::texts).containsAll(listOf("Premium weekly", "3-day free trial", "$29.99/year", "$49.99")))
        val answers = mutableListOf<Int>()
        // The collector is started before the clicks so it catches the purchase update, and it is
        // cancelled once the flow has answered.
        val listening = CoroutineScope(Dispatchers.Main).launch {
            GlobalContext.get().get<BillingClientLifecycle>().purchaseUpdates.collect { answers += it.a }
        }
        click("Premium yearly")
        frames()
        click("Continue")
        frames()
        listening.cancel()

        // The store's flow was started with the yearly product and answered unpaid.
        assertEquals("premium_yearly", splashViewModel.billingParams.value!!.e.single().a.c)
        // Exactly one update must arrive for the single purchase attempt.
        assertEquals(1, answers.size)
        assertTrue(answers.single() != 0)
        // An unpaid answer must leave the stored premium flag off.
        assertFalse(GlobalContext.get().get<AppConfig>().isPremium())

        // Closing the offer lets the splash go on to the language choice of a first run.
        click("Close")
        frames()
        // On a first run the splash goes on to the language choice and finishes itself.
        assertEquals(LanguageSelectionActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aUserWhoOwnsAPurchaseIsPremiumAndGoesOnPastTheSplash() {
        ShadowChoreographer.setPaused(true)
        resumeComposeDispatch()
        // The finally block clears what is recorded here, so a failure cannot carry it into later
        // tests.
        q60.recordPurchaseForTest("premium_yearly")
        try {
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            // Polls until the splash has started its next screen.
            await {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                shadowOf(splash).nextStartedActivity
            }
            assertTrue(GlobalContext.get().get<AppConfig>().isPremium())
            assertTrue(splash.isFinishing)
        } finally {
            q60.clearPurchasesForTest()
        }
    }
}
