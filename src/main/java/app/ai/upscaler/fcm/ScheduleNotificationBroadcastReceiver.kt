/*
 * Re-arms an exact wake-up alarm that fires ShowMenuNotificationBroadcastReceiver one second after
 * any broadcast this receiver gets. The class is open, and a subclass can run its own work before
 * delegating to this onReceive.
 */
package app.ai.upscaler.fcm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock

open class ScheduleNotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        context?.apply {
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                Intent(this, ShowMenuNotificationBroadcastReceiver::class.java),
                PendingIntent.FLAG_IMMUTABLE,
            )
            (getSystemService(Context.ALARM_SERVICE) as? AlarmManager)?.apply {
                // Drops any alarm set with an equal PendingIntent (same receiver, request code 0),
                // so repeated broadcasts leave at most one pending show.
                cancel(pendingIntent)
                setExact(
                    AlarmManager.ELAPSED_REALTIME_WAKEUP,
                    SystemClock.elapsedRealtime() + 1000L,
                    pendingIntent,
                )
            }
        }
    }
}
