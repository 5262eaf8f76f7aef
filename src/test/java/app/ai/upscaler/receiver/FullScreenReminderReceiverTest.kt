/*
 * Checks the full-screen reminder receiver when the device is asleep and locked. Notification
 * permission is granted, the screen is set non-interactive and locked, and existing alarms are
 * cleared. After one broadcast, notification 10000 must carry a full-screen intent for the
 * reminder activity, and the next alarm must target the receiver again, so the reminder repeats.
 */
package app.ai.upscaler.receiver

import android.Manifest
import android.app.AlarmManager
import android.app.KeyguardManager
import android.app.NotificationManager
import android.content.Intent
import android.os.PowerManager
import app.ai.upscaler.ui.reminder.FullscreenReminderActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FullScreenReminderReceiverTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun withTheScreenOffAndLockedTheReminderIsPostedFullScreenAndScheduledAgain() {
        val app = RuntimeEnvironment.getApplication()
        // Without this grant, posting the notification could be refused, leaving nothing to check.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(PowerManager::class.java)).setIsInteractive(false)
        shadowOf(app.getSystemService(KeyguardManager::class.java)).setKeyguardLocked(true)
        val alarms = app.getSystemService(AlarmManager::class.java)!!
        // Clearing alarms first makes the peeked alarm the one this broadcast scheduled.
        alarms.cancelAll()

        FullScreenReminderReceiver().onReceive(app, Intent())

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(10000)
        assertEquals(
            FullscreenReminderActivity::class.java.name,
            shadowOf(notification.fullScreenIntent).savedIntent.component?.className,
        )
        // `!!` fails the test if the receiver scheduled nothing.
        val alarm = shadowOf(alarms).peekNextScheduledAlarm()!!
        assertEquals(
            FullScreenReminderReceiver::class.java.name,
            shadowOf(alarm.operation!!).savedIntent.component?.className,
        )
    }
}
