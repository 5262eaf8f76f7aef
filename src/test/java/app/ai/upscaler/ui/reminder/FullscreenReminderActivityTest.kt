/*
 * Opens the full-screen reminder at a chosen local hour and follows its tap through splash to
 * home. It checks which feature the hour selects and whether home goes on to it. Each activity is
 * built by hand from the intent the one before started, with the main looper idled so splash can
 * move on. The process time zone, Koin config and the paused Choreographer are set per test.
 */
package app.ai.upscaler.ui.reminder

import android.app.KeyguardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.ui.art.ArtStyleSelectionActivity
import app.ai.upscaler.ui.home.HomeActivity
import app.ai.upscaler.ui.splash.SplashActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.time.Duration
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import unnamed.AppConfig
import unnamed.ReminderType
import unnamed.await
import unnamed.resumeComposeDispatch

@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
class FullscreenReminderActivityTest {
    private val defaultTimeZone = TimeZone.getDefault()
    private var controller: ActivityController<FullscreenReminderActivity>? = null

    @After
    fun tearDown() {
        // The reminder's slider turns its pages for as long as the screen lives: the screen is closed and
        // its composition let finish here, so no later test waits for it.
        controller?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        // reminderAt replaces the process default zone, so the saved one is put back.
        TimeZone.setDefault(defaultTimeZone)
        stopKoin()
    }

    // Opens the reminder with the local clock set to the given hour, which picks the reminder's type.
    private fun reminderAt(hour: Int): FullscreenReminderActivity {
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val sinceMidnight = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60_000
        // Worked example: at 14:10 UTC, sinceMidnight is 851 min, or 51,060,000 ms. For hour 17
        // the offset is 61,200,000 + 1,800,000 − 51,060,000 = 11,940,000 ms (+3:19), so local time
        // reads 17:29. Seconds are dropped, so any UTC time lands at half past the given hour plus
        // the current seconds, far from either end of the hour. The offset may be negative.
        TimeZone.setDefault(SimpleTimeZone(hour * 3_600_000 + 1_800_000 - sinceMidnight, "reminder"))
        val app = RuntimeEnvironment.getApplication()
        // The reminder opens over the lock screen (Robolectric's keyguard takes no null callback when unlocked).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        // The language is chosen and ads are off, so the splash the reminder opens goes straight on to home.
        GlobalContext.get().get<AppConfig>().setLanguageSelected(true)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("VERSION_ENABLE_ADMOB" to "0"))
        // The splash's progress indicator animates without end, so frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        resumeComposeDispatch()
        // setup takes the reminder through resume, and the controller is kept so tearDown can
        // close it.
        return Robolectric.buildActivity(FullscreenReminderActivity::class.java).setup().also { controller = it }.get()
    }

    @Test
    fun anArtReminderOpensTheArtFeatureThroughTheSplashAndHome() {
        val reminder = reminderAt(17)
        // Half past 17, local time, selects the art reminder.
        assertEquals(ReminderType.ArtGen, reminder.reminderType)

        reminder.findViewById<View>(R.id.btnTryNow)!!.performClick()

        val started = shadowOf(reminder).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        // The source and feature key ride on the splash intent. getIntExtra gives -1 when the key
        // never arrived.
        assertEquals("SOURCE_REMINDER_IMAGE_PICKER", started.getStringExtra("SOURCE"))
        assertEquals(ReminderType.ArtGen.featureKey, started.getIntExtra("SOURCE_FEATURE", -1))
        assertTrue(reminder.isFinishing)

        // The splash goes on to home, which opens the art feature's style list.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, started).setup().get()
        // Splash is built from the reminder's intent so it sees the same extras. Each round idles
        // one second of clock and gives null until splash has started something.
        val next = await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(splash).nextStartedActivity
        }
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        // Home is built from splash's intent, and with the art feature passed on, it starts the
        // art style list during setup.
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        assertEquals(ArtStyleSelectionActivity::class.java.name, shadowOf(home).nextStartedActivity?.component?.className)
    }

    @Test
    fun anyOtherReminderOpensHomeAndNothingMore() {
        // Half past 9, local time, selects the remove-object reminder.
        val reminder = reminderAt(9)
        assertEquals(ReminderType.RemoveObject, reminder.reminderType)

        // A tap anywhere on the reminder opens it.
        reminder.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()

        val started = shadowOf(reminder).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        // This reminder's source is plain REMINDER, with no image-picker source.
        assertEquals("REMINDER", started.getStringExtra("SOURCE"))
        assertTrue(reminder.isFinishing)

        // The same hand-off through splash as in the art case; only what home does next differs.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, started).setup().get()
        val next = await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            shadowOf(splash).nextStartedActivity
        }
        assertEquals(HomeActivity::class.java.name, next.component?.className)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // For this source, home starts nothing during setup.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
