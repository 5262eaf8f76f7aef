/*
 * Checks the menu notification loop. The show receiver posts notification 1; the delete receiver
 * removes it and schedules an alarm aimed at the show receiver; firing that alarm posts the
 * notification again. The receivers are called directly with empty intents, and the alarm's
 * pending intent is sent by the test.
 */
package app.ai.upscaler.fcm

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class MenuNotificationReceiversTest {
    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theMenuNotificationIsPostedAndWhenDismissedPostedAgainByAlarm() {
        val app = RuntimeEnvironment.getApplication()
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))

        ShowMenuNotificationBroadcastReceiver().onReceive(app, Intent())
        assertNotNull(notifications.getNotification(1))

        DeleteMenuNotificationBroadcastReceiver().onReceive(app, Intent())
        assertNull(notifications.getNotification(1))
        // The next scheduled alarm must exist, or `!!` fails the test; its pending intent is
        // inspected for the receiver it targets.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(
            ShowMenuNotificationBroadcastReceiver::class.java.name,
            shadowOf(alarm.operation!!).savedIntent.component?.className,
        )

        // Sending the pending intent queues the broadcast; idling the main looper delivers it to
        // the show receiver, which posts notification 1 again.
        alarm.operation!!.send()
        ShadowLooper.idleMainLooper()
        assertNotNull(notifications.getNotification(1))
    }
}
