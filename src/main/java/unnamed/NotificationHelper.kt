/*
 * Wraps one context's notification services; post hands a notification to
 * NotificationManagerCompat under the caller's id.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationManagerCompat

// Posts and cancels the app's notifications.
class NotificationHelper(val context: Context) {

    val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    // Callers check the notification permission before posting.
    @SuppressLint("MissingPermission")
    fun post(notification: Notification, id: Int) {
        // Posting again with an id that is already shown replaces that notification instead of
        // adding a new one.
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
