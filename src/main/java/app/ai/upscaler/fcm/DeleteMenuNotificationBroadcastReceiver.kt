package app.ai.upscaler.fcm

import android.content.Context
import android.content.Intent
import unnamed.ApplicationInfoProvider
import unnamed.AppUtils
import unnamed.ConfigHolder
import unnamed.ConfigOwner
import unnamed.NotificationHelper
import unnamed.ProviderInitializer

class DeleteMenuNotificationBroadcastReceiver : ScheduleNotificationBroadcastReceiver(), ConfigOwner {

    private val infoProvider: ApplicationInfoProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderInitializer(this, 0))

    override fun config(): ConfigHolder = AppUtils.configHolder()

    override fun onReceive(context: Context?, intent: Intent?) {
        // Removes notification 1 before the parent reschedules the show alarm, so the menu
        // notification is cleared and reposted about one second later.
        context?.let { NotificationHelper(infoProvider.context).notificationManager.cancel(null, 1) }
        super.onReceive(context, intent)
    }
}
