package app.ai.upscaler.ui.reminder

import android.app.KeyguardManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.ui.splash.SplashActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.util.Calendar
import java.util.SimpleTimeZone
import java.util.TimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import unnamed.ReminderType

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
        TimeZone.setDefault(defaultTimeZone)
        stopKoin()
    }

    // Opens the reminder with the local clock set to the given hour, which picks the reminder's type.
    private fun reminderAt(hour: Int): FullscreenReminderActivity {
        val now = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
        val sinceMidnight = (now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE)) * 60_000
        TimeZone.setDefault(SimpleTimeZone(hour * 3_600_000 + 1_800_000 - sinceMidnight, "reminder"))
        val app = RuntimeEnvironment.getApplication()
        // The reminder opens over the lock screen (Robolectric's keyguard takes no null callback when unlocked).
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        return Robolectric.buildActivity(FullscreenReminderActivity::class.java).setup().also { controller = it }.get()
    }

    @Test
    fun anArtReminderOpensTheArtFeatureThroughTheSplash() {
        val reminder = reminderAt(17)
        assertEquals(ReminderType.ArtGen, reminder.reminderType)

        reminder.findViewById<View>(R.id.btnTryNow)!!.performClick()

        val started = shadowOf(reminder).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals("SOURCE_REMINDER_IMAGE_PICKER", started.getStringExtra("SOURCE"))
        assertEquals(ReminderType.ArtGen.featureKey, started.getIntExtra("SOURCE_FEATURE", -1))
        assertTrue(reminder.isFinishing)
    }

    @Test
    fun anyOtherReminderOpensTheApp() {
        val reminder = reminderAt(9)
        assertEquals(ReminderType.RemoveObject, reminder.reminderType)

        // A tap anywhere on the reminder opens it.
        reminder.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).performClick()

        val started = shadowOf(reminder).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, started.component?.className)
        assertEquals("REMINDER", started.getStringExtra("SOURCE"))
        assertTrue(reminder.isFinishing)
    }
}
