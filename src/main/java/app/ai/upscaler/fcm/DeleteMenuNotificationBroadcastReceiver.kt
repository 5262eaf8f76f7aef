package app.ai.upscaler.fcm

import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ApplicationInfoProvider
import unnamed.NotificationHelper

class DeleteMenuNotificationBroadcastReceiver : ScheduleNotificationBroadcastReceiver(), KoinComponent {

    private val infoProvider: ApplicationInfoProvider by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Removes the menu notification before the parent reschedules the show alarm, so it is
        // cleared and reposted about one second later.
        context?.let { NotificationHelper(infoProvider.context).notificationManager.cancel(null, ApplicationInfoProvider.MENU_NOTIFICATION_ID) }
        super.onReceive(context, intent)
    }
}
