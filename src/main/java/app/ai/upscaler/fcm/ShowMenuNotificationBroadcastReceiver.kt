/*
 * Target of the one-second menu alarm: when a context is delivered, it asks the injected
 * ApplicationInfoProvider to show the menu and ignores the intent's contents.
 */
package app.ai.upscaler.fcm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ApplicationInfoProvider

class ShowMenuNotificationBroadcastReceiver : BroadcastReceiver(), KoinComponent {

    private val infoProvider: ApplicationInfoProvider by inject()

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null) {
            infoProvider.showMenu()
        }
    }
}
