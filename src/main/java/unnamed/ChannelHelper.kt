/*
 * Builds the high-importance full-screen reminder channel in steps the caller sequences. prepare
 * must come first so that configure has sound attributes; then come create, configure and
 * register. Registering only keeps the channel in reminderChannel; nothing here passes it to
 * NotificationManager.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.media.AudioAttributes
import android.media.RingtoneManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the full-screen reminder's notification channel: prepare() sets up the sound attributes,
 * createNotificationChannel() makes the channel, configure() gives it the reminder's sound, vibration
 * and lock-screen visibility, and register() remembers it as the reminder channel.
 */
@RequiresApi(Build.VERSION_CODES.O)
object ChannelHelper {
    const val REMINDER_CHANNEL_ID = "fullscreen_reminder_channel"

    /**
     * Null until prepare runs, so calling configure before prepare sets the sound with null
     * attributes.
     */
    private var soundAttributes: AudioAttributes? = null

    var reminderChannel: NotificationChannel? = null
        private set

    fun prepare() {
        soundAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
    }

    fun createNotificationChannel(name: String): NotificationChannel =
        NotificationChannel(REMINDER_CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH)

    fun configure(channel: NotificationChannel) {
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), soundAttributes)
        channel.enableVibration(true)
        // Public visibility shows the reminder's full content on the lock screen.
        channel.lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
    }

    fun register(channel: NotificationChannel) {
        // Only the last registered channel is kept.
        reminderChannel = channel
    }
}
