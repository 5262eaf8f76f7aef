package app.ai.upscaler.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import unnamed.ApplicationInfoProvider
import unnamed.AppUtils
import unnamed.ConfigHolder
import unnamed.ConfigOwner
import unnamed.ProviderInitializer

class ShowMenuNotificationBroadcastReceiver : BroadcastReceiver(), ConfigOwner {

    private val infoProvider: ApplicationInfoProvider by lazy(LazyThreadSafetyMode.SYNCHRONIZED, ProviderInitializer(this, 2))

    override fun config(): ConfigHolder = AppUtils.configHolder()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            // The context only gates the call; the menu is shown through infoProvider, not through
            // the received context.
            infoProvider.showMenu()
        }
    }
}
