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
        // Removes notification 1 before the parent reschedules the show alarm, so the menu
        // notification is cleared and reposted about one second later.
        context?.let { NotificationHelper(infoProvider.context).notificationManager.cancel(null, 1) }
        super.onReceive(context, intent)
    }
}
