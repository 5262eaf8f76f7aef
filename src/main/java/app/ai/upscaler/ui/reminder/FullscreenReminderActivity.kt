/*
 * Shows a full-screen reminder that can appear over the lock screen, with its title, subtitle and
 * slider chosen by the hour of day. onCreate cancels the reminder notification, sets a shared
 * active flag, turns off the ad manager's on-start ad, applies lock-screen and fullscreen settings
 * and attaches three click listeners. onDestroy clears the flag and the lock-screen settings. The
 * two open methods log analytics, finish this activity and restart the app through SplashActivity
 * with a source extra.
 */
package app.ai.upscaler.ui.reminder

import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import app.ai.upscaler.ads.OpenAdsManager
import app.ai.upscaler.ui.splash.SplashActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ActivityFullscreenReminderBinding
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import java.util.Calendar
import org.koin.android.ext.android.inject
import unnamed.AppsFlyerInitializer
import unnamed.NotificationHelper
import unnamed.ReminderClickListener
import unnamed.ReminderSlider
import unnamed.ReminderType

class FullscreenReminderActivity : AppCompatActivity() {

    companion object {
        const val defaultFlag = 0
    }

    private var binding: ActivityFullscreenReminderBinding? = null
    /**
     * Stays Enhancer until onCreate picks a type by hour, and both open methods read it for the
     * analytics time value.
     */
    var reminderType = ReminderType.Enhancer
        private set
    private val notificationHelper: NotificationHelper by inject()

    // Get the ad manager instance from its provider
    private val adsManager: OpenAdsManager by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Dismiss the notification when activity starts
        NotificationManagerCompat.from(notificationHelper.context).cancel(10000)

        // This is a shared flag on AppsFlyerInitializer that stays true from here until this
        // activity's onDestroy.
        AppsFlyerInitializer.isReminderActive = true

        // Disable the ad manager when this activity starts
        adsManager.shouldShowOnStart = false

        // Determine reminder type based on the current hour
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)

        binding = ActivityFullscreenReminderBinding.inflate(layoutInflater)
        setContentView(binding!!.root)

        // Configure lock screen behaviour
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Make it visible over lock screen
            setShowWhenLocked(true)
            // These two calls need API 27 (O_MR1), so older devices use the window flags in the
            // else branch.
            setTurnScreenOn(true)
        } else {
            // Older versions
            @Suppress("DEPRECATION")
            window.addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }

        val keyguardManager = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This call exists only from API 26, and the null callback means the activity is not
            // told whether the keyguard was dismissed.
            keyguardManager.requestDismissKeyguard(this, null)
        }

        // Uses the local 24-hour clock. For example, hour 14 gives Enhancer2, and hours 19 to 23
        // fall to the else branch and give Enhancer, the same as hours 0 to 3.
        reminderType = when (hour) {
            in 0..3 -> ReminderType.Enhancer  // Midnight to 3AM
            in 4..11 -> ReminderType.RemoveObject  // 4AM to 11AM
            in 12..15 -> ReminderType.Enhancer2  // 12PM to 3PM
            in 16..18 -> ReminderType.ArtGen  // 4PM to 6PM
            else -> ReminderType.Enhancer
        }

        Firebase.analytics.logEvent("reminder_launch", bundleOf("time" to reminderType.timeValue))

        // Setup image slider
        binding!!.imageSlider.setContent {
            ReminderSlider(this)
        }

        // Set title and subtitle from the reminder type
        binding!!.title.text = reminderType.title
        binding!!.subtitle.text = reminderType.subtitle

        // Set click listeners for navigation
        binding!!.root.setOnClickListener(ReminderClickListener(this, 0))
        // Each view gets its own listener instance: 0 for the background, 1 for close and 2 for
        // try-now.
        binding!!.ivClose.setOnClickListener(ReminderClickListener(this, 1))
        binding!!.btnTryNow.setOnClickListener(ReminderClickListener(this, 2))

        // Hide system UI for fullscreen
        val decorView = window.decorView
        // Hides the status and navigation bars and lays content out behind them. With these
        // non-immersive flags, the system shows the bars again once the user touches the screen.
        decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                )
    }

    override fun onDestroy() {
        // Undoes the flag and lock-screen settings from onCreate, using the same API split.
        super.onDestroy()
        // Mark reminder as no longer active
        AppsFlyerInitializer.isReminderActive = false

        // Same SDK-specific handling as in onCreate
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(false)
            setTurnScreenOn(false)
        } else {
            // Clear both flags for older versions
            @Suppress("DEPRECATION")
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                        WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
            )
        }
    }

    fun openSplashFromWidget() {
        Firebase.analytics.logEvent("reminder_click_widget", bundleOf("time" to reminderType.timeValue))

        val intent = Intent(this, SplashActivity::class.java).apply {
            // CLEAR_TASK only works together with NEW_TASK, and the pair removes the existing
            // task's activities so SplashActivity becomes the root of a fresh task.
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("SOURCE", "REMINDER")
        }
        // Calling finish first still lets startActivity run, because finishing takes effect only
        // after this method returns.
        finish()
        startActivity(intent)
    }

    fun openImagePickerFromReminder(featureValue :Int) {
        // Logs the same event name as openSplashFromWidget, so only the intent extras tell the two
        // paths apart.
        Firebase.analytics.logEvent("reminder_click_widget", bundleOf("time" to reminderType.timeValue))

        val intent = Intent(this, SplashActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("SOURCE", "SOURCE_REMINDER_IMAGE_PICKER")
            // featureValue is passed through unchanged for SplashActivity to read under
            // SOURCE_FEATURE.
            putExtra("SOURCE_FEATURE", featureValue)

        }
        finish()
        startActivity(intent)
    }
}
