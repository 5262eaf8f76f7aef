/*
 * Handles a reminder broadcast. When AppsFlyerInitializer.isStarted is false and the device is
 * asleep or locked, it builds a max-priority call-category notification whose full-screen intent
 * opens FullscreenReminderActivity, and posts it under ID 10000 if POST_NOTIFICATIONS is granted.
 * On Android O and above, the channel is built through ChannelHelper and registered with the
 * system before posting. Whatever path is taken, the reminder is rescheduled at the end.
 */
package app.ai.upscaler.receiver

import android.app.KeyguardManager
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.ai.upscaler.ui.reminder.FullscreenReminderActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ApplicationInfoProvider
import unnamed.AppsFlyerInitializer
import unnamed.ChannelHelper
import unnamed.Logger
import unnamed.NotificationHelper

class FullScreenReminderReceiver : BroadcastReceiver(), KoinComponent {

    private val infoProvider: ApplicationInfoProvider by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        Logger.d(arrayOf<Any>())
        val keyguard = context?.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // isStarted is read as the app being in the foreground; when it is true, the whole
        // notification branch is skipped and only the reschedule runs.
        val isAppForeground = AppsFlyerInitializer.isStarted
        if (!isAppForeground) {
            val powerManager = context!!.getSystemService(Context.POWER_SERVICE) as PowerManager
            // Show the full-screen notification only if the screen is off or locked
            val shouldShowNotification = !powerManager.isInteractive || keyguard.isKeyguardLocked
            if (shouldShowNotification) {
                val fullScreenIntent = Intent(context, FullscreenReminderActivity::class.java).apply {
                    // NEW_TASK is needed because the activity is started from a receiver context,
                    // which has no task of its own.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for this
                // activity across reminders, updating it instead of creating a second.
                val fullScreenPendingIntent = PendingIntent.getActivity(
                    context,
                    0,
                    fullScreenIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
                )
                // Passing true to setFullScreenIntent marks it high priority, so on a locked or
                // sleeping device the system can launch the activity directly instead of only
                // showing a heads-up.
                val notificationBuilder = NotificationCompat.Builder(context, ChannelHelper.REMINDER_CHANNEL_ID)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setCategory(NotificationCompat.CATEGORY_CALL)
                    .setFullScreenIntent(fullScreenPendingIntent, true)
                // Cancel any active notification with the same ID before showing the new one
                NotificationHelper(infoProvider.context).notificationManager.cancel(null, 10000)
                val fullScreenNotification = notificationBuilder.build()
                val notificationHelper = NotificationHelper(context)
                // Post only when notifications are permitted
                val hasNotificationPermission = ContextCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
                // When permission is missing nothing is posted, yet the cancel above has already
                // removed any earlier reminder.
                if (hasNotificationPermission) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val appContext = infoProvider.context
                        val channelName = appContext.getString(R.string.notification_channel_name)
                        val channelDescription = appContext.getString(R.string.reminder_channel_name)
                        ChannelHelper.prepare()
                        val channel = ChannelHelper.createNotificationChannel(channelName).apply {
                            setDescription(channelDescription)
                            ChannelHelper.configure(this)
                        }
                        // Creating a channel whose ID already exists updates its name and
                        // description rather than adding a duplicate, so rebuilding it on each
                        // reminder is harmless.
                        ChannelHelper.register(channel)
                        (appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .createNotificationChannel(channel)
                    }
                    // Uses the same ID as the cancel above, so the new reminder replaces the old
                    // one.
                    notificationHelper.post(fullScreenNotification, 10000)
                }
            }
        }
        // Runs on every path, including the foreground and unpermitted cases, so the reminder
        // chain continues even when nothing is shown.
        AppsFlyerInitializer.rescheduleReminder(context)
    }
}
