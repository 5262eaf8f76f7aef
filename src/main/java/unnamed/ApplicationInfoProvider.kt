/*
 * showMenu posts the menu notification through NotificationHelper on a low-importance channel,
 * which it creates first on Android 8 and later. A tap opens the package's launch activity, and
 * dismissing sends a broadcast to DeleteMenuNotificationBroadcastReceiver. The fixed ID 1 makes
 * each post replace the last menu notification.
 */
package unnamed

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import app.ai.upscaler.fcm.DeleteMenuNotificationBroadcastReceiver
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

/**
 * The application context for the receivers, and the menu notification they schedule: a notification
 * that opens the app and, when the user dismisses it, is cleared and posted again by alarm.
 */
class ApplicationInfoProvider(application: Application) {

    companion object {
        const val MENU_NOTIFICATION_ID = 1
        const val MENU_CHANNEL_ID = "menu_channel"
    }

    val context: Context = application

    fun showMenu() {
        val helper = NotificationHelper(context)
        // Channels exist from API 26. Creating one that already exists leaves it in place, so each
        // showMenu call may create it again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.notificationManager.createNotificationChannel(
                NotificationChannel(MENU_CHANNEL_ID, context.getString(R.string.menu_channel_name), NotificationManager.IMPORTANCE_LOW)
            )
        }
        // This can be null, in which case the notification has no tap action.
        val openApp = context.packageManager.getLaunchIntentForPackage(context.packageName)
        val notification = NotificationCompat.Builder(context, MENU_CHANNEL_ID)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.menu_notification_text))
            .setContentIntent(openApp?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
            .setDeleteIntent(
                PendingIntent.getBroadcast(
                    context, 0, Intent(context, DeleteMenuNotificationBroadcastReceiver::class.java), PendingIntent.FLAG_IMMUTABLE
                )
            )
            .build()
        helper.post(notification, MENU_NOTIFICATION_ID)
    }
}
