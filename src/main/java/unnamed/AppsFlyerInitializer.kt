/*
 * Tracks whether the app is in the foreground by counting started activities through lifecycle
 * callbacks that init registers on the application. It also schedules the reminder broadcast at
 * the next of four fixed hours. init must run once at startup before isStarted means anything, and
 * it also sets the first alarm. The remaining helpers forward to callWithRetry, read an item's
 * time and log failed image writes.
 */
package unnamed

import android.app.Activity
import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import app.ai.upscaler.receiver.FullScreenReminderReceiver
import retrofit2.Response
import java.util.Calendar

/**
 * Process-wide state and helpers used across the app: whether the app is in the foreground, whether the
 * full-screen reminder is showing, the reminder's alarm, and the API call wrapper.
 */
object AppsFlyerInitializer {

    // The hours of day at which a reminder goes off: one in each period the reminder screen picks its
    // reminder by.
    private val REMINDER_HOURS = listOf(8, 12, 16, 20)

    /**
     * Goes up on each start and down on each stop. Moving between activities keeps it above zero,
     * because the next activity starts before the previous one stops.
     */
    private var startedActivities = 0

    // True while any activity of the app is started, that is while the app is in the foreground.
    val isStarted: Boolean
        get() = startedActivities > 0

    // True while the full-screen reminder is on screen.
    @Volatile
    var isReminderActive = false

    fun init(application: Application) {
        // The count starts with the application: no activity of it is started yet.
        startedActivities = 0
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityStarted(activity: Activity) {
                startedActivities++
            }

            override fun onActivityStopped(activity: Activity) {
                startedActivities--
            }

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        rescheduleReminder(application)
    }

    // A page that has already shown an ad gets a fresh one.
    fun shouldShowAd(pageAdShown: Boolean?): Boolean = pageAdShown == true

    // Sets the reminder alarm to the next reminder hour, replacing any alarm set before.
    fun rescheduleReminder(context: Context) {
        val intent = Intent(context, FullScreenReminderReceiver::class.java)
        // The same request code and intent give the same PendingIntent each time, which lets
        // cancel below remove the alarm set before.
        val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE)
        val next = Calendar.getInstance().apply {
            val now = get(Calendar.HOUR_OF_DAY)
            // At 13:40 the hour is 13, so the alarm is set for 16 today. At 20:15 no listed hour
            // is later, so the date moves a day on and 8 is used.
            val hour = REMINDER_HOURS.firstOrNull { it > now }
            if (hour == null) add(Calendar.DAY_OF_YEAR, 1)
            set(Calendar.HOUR_OF_DAY, hour ?: REMINDER_HOURS.first())
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
        // set is inexact from API 19, so the alarm may fire somewhat after the hour; RTC_WAKEUP
        // wakes the device for it.
        alarmManager.set(AlarmManager.RTC_WAKEUP, next.timeInMillis, pendingIntent)
    }

    suspend fun <T> safeApiCall(call: suspend () -> Response<T>): ApiResult<T> = callWithRetry(call)

    // The value a timed item is ordered by: its time.
    fun sortValue(item: TimedItem): Long = item.timeMillis

    // Logs when an image could not be written.
    fun consumeResult(written: Boolean) {
        if (!written) Log.w("Upscaler", "The image could not be written")
    }
}
