/*
 * Tests the app-open, splash-interstitial and native ads around activity lifecycle.
 * `startedManager` builds a manager over the app's configuration, registers it for lifecycle
 * callbacks, and brings one activity to the foreground. The tests then call `onStart` themselves
 * and idle the main looper so that loads and shows complete. Whether an ad was shown is read from
 * its full-screen content callback, which is set only when the ad is shown. The last test runs the
 * real application and splash, and follows the splash through the premium offer to the language
 * choice.
 */
package app.ai.upscaler.ads

import android.app.Application
import android.app.KeyguardManager
import android.os.Looper
import androidx.activity.ComponentActivity
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.ui.splash.SplashActivity
import app.ai.upscaler.ui.reminder.FullscreenReminderActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.android.gms.ads.AdStandIn
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppConfig
import unnamed.NativeAdManager
import unnamed.NotificationHelper
import unnamed.PremiumPlanRepository
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import app.ai.upscaler.ui.language.LanguageSelectionActivity
import unnamed.SplashViewModel
import unnamed.await
import unnamed.resumeComposeDispatch
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OpenAdsManagerTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Runs whatever is queued on the main looper now, without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @After
    fun tearDown() {
        stopKoin()
    }

    // A manager with ads on, hearing the activity callbacks as the application registers it, and a
    // started activity in the foreground.
    private fun startedManager(): Pair<OpenAdsManager, ComponentActivity> {
        // The XML defaults come first, then the version key is given its own value. The helper's
        // comment relies on these to have ads on.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        remoteConfig.setDefaultsAsync(mapOf("VERSION_ENABLE_ADMOB" to "1.10.0"))
        // The plan repository reads premium state from the same app configuration, so the manager
        // sees a user who has not paid.
        val manager = OpenAdsManager(app, PremiumPlanRepository(AppConfig(app)))
        // Registering before the activity is built lets the manager hear that activity's own
        // create, start and resume callbacks.
        app.registerActivityLifecycleCallbacks(manager)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        return manager to activity
    }

    @Test
    fun appOpenAdIsShownOnALaterForegroundStartButNotTheFirst() {
        val (manager, activity) = startedManager()
        // The first start loads an ad; `idle` lets the load finish, and `!!` fails the test if
        // none arrived.
        manager.onStart(activity)
        idle()
        val ad = manager.appOpenAd!!
        // Showing sets the ad's content callback; the first start only loads.
        assertNull(ad.fullScreenContentCallback)

        // The same activity starting again counts as a return to the foreground, which shows the
        // already-loaded ad.
        manager.onStart(activity)
        idle()
        assertNotNull(ad.fullScreenContentCallback)
        // Unregistering keeps this manager from reacting to activities created afterwards.
        app.unregisterActivityLifecycleCallbacks(manager)
    }

    @Test
    fun anAppOpenAdHeldPastFourHoursIsNotShownButReplaced() {
        val (manager, activity) = startedManager()
        manager.onStart(activity)
        idle()
        val stale = manager.appOpenAd!!

        // The ad was loaded five hours ago (the app's clock is the system's).
        OpenAdsManager::class.java.getDeclaredField("lastAppOpenLoadTime").apply { isAccessible = true }
            .setLong(manager, System.currentTimeMillis() - Duration.ofHours(5).toMillis())
        // With the stale ad, this start discards it and loads another instead of showing it, as
        // the assertions below check.
        manager.onStart(activity)
        idle()
        assertNull(stale.fullScreenContentCallback)
        val fresh = manager.appOpenAd!!
        // Compared by identity: the replacement must be a new ad object, not the stale one
        // reloaded.
        assertNotSame(stale, fresh)
        // The fresh ad is recent, so the following start shows it.
        manager.onStart(activity)
        idle()
        assertNotNull(fresh.fullScreenContentCallback)
        app.unregisterActivityLifecycleCallbacks(manager)
    }

    @Test
    fun aNativePlacementWhoseRetriesFailedLoadsOnALaterCall() {
        val (manager, _) = startedManager()
        // Shares the manager from `startedManager`, so native loads go through the same ad setup
        // as the app-open ad.
        val nativeAds = NativeAdManager(app, manager, PremiumPlanRepository(AppConfig(app)))
        // The flag is global, so the `finally` resets it even if the load throws, keeping later
        // tests loading normally.
        AdStandIn.failLoadsForTest = true
        try {
            // `idle` runs this load and every retry queued behind it, so all of them fail before
            // the flag is cleared.
            nativeAds.loadLanguageAd()
            idle()
        } finally {
            AdStandIn.failLoadsForTest = false
        }
        // With loads working again, a new call must start a fresh load instead of staying in the
        // failed state.
        nativeAds.loadLanguageAd()
        idle()
        assertNotNull(nativeAds.languageAd.value)
        app.unregisterActivityLifecycleCallbacks(manager)
    }

    @Test
    fun appOpenAdIsNotShownOverAReminderScreen() {
        val (manager, activity) = startedManager()
        manager.onStart(activity)
        idle()
        val ad = manager.appOpenAd!!

        // The reminder screen takes the manager and the notification helper from Koin.
        startKoin {
            androidContext(app)
            modules(module {
                single { manager }
                single { NotificationHelper(app) }
            })
        }
        // The reminder opens over the lock screen (Robolectric's keyguard takes no null callback when unlocked).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // The reminder stays resumed over the activity that keeps sending starts.
        val reminder = Robolectric.buildActivity(FullscreenReminderActivity::class.java).setup()
        // No start shows the ad while the reminder is there, not only the first after it opened.
        repeat(2) {
            manager.onStart(activity)
            idle()
            assertNull(ad.fullScreenContentCallback)
        }

        // Destroying the reminder removes the block, and the next start shows the ad held since
        // the first load.
        reminder.pause().stop().destroy()
        manager.onStart(activity)
        idle()
        assertNotNull(ad.fullScreenContentCallback)
        app.unregisterActivityLifecycleCallbacks(manager)
    }

    @Test
    fun splashInterstitialIsShownOnce() {
        val (manager, _) = startedManager()
        val results = mutableListOf<Boolean>()
        // The coroutine runs on the main looper, so it makes progress only when `idle` below
        // drains that looper.
        CoroutineScope(Dispatchers.Main).launch {
            // Waiting returns true and the first show returns true; the second show returns false,
            // which proves the interstitial is shown at most once.
            results += manager.awaitSplashInterstitial()
            results += manager.showSplashInterstitial()
            results += manager.showSplashInterstitial()
        }
        idle()
        assertEquals(listOf(true, true, false), results)
        app.unregisterActivityLifecycleCallbacks(manager)
    }

    @Test
    @Config(application = UpscalerApplication::class)
    fun appOpenAdIsNotShownOverTheSplashWhichGoesOnToTheLanguageChoice() {
        // The splash's progress indicator animates without end, so frames (and the messages queued behind
        // a pending layout pass) run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        resumeComposeDispatch()
        val frames = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        try {
            // The splash comes from the real application, so the manager below is the one the
            // application registered and injected.
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val manager = GlobalContext.get().get<OpenAdsManager>()
            manager.onStart(splash)
            // The block keeps advancing frames until the splash's own start has loaded an app-open
            // ad.
            val ad = await { frames(); manager.appOpenAd }
            // A later start would show the loaded ad over any other screen.
            manager.onStart(splash)
            frames()
            assertNull(ad.fullScreenContentCallback)

            // With ads on, the sequence ends in the premium offer ;
            // closing it opens the language choice on a first run.
            val splashViewModel = splash.getViewModel<SplashViewModel>()
            await {
                // Each pass moves the clock by a whole second, enough for the splash's timed steps
                // to reach the offer.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                splashViewModel.uiState.value.takeIf { it.showPremium }
            }
            // The offer lists the store's products.
            assertEquals(3, splashViewModel.uiState.value.productDetails?.size)
            // Mirrors the user closing the offer; the splash then decides where to go.
            splashViewModel.uiState.update { it.copy(showPremium = false) }
            frames()
            assertTrue(splashViewModel.uiState.value.navigateHome)
            // On a first run the splash opens the language choice rather than home, and finishes
            // itself.
            assertEquals(LanguageSelectionActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
            assertTrue(splash.isFinishing)
        } finally {
            // Stopping Koin here also covers a failed assertion, since this test started Koin
            // through the application.
            stopKoin()
        }
    }
}
