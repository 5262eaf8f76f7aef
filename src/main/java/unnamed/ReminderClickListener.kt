/*
 * Turns each click on the full-screen reminder into one of two outcomes: opening what the reminder
 * offers, or closing the screen.
 */
package unnamed

import android.view.View
import app.ai.upscaler.ui.reminder.FullscreenReminderActivity

/**
 * The full-screen reminder's clicks; kind tells the views apart. A click on the screen (0) or on the try
 * button (2) opens the reminder through ActionDispatcher3 tag 14: an art reminder opens the art feature
 * through the splash, every other reminder opens the splash. The close button (1) only closes the reminder.
 */
class ReminderClickListener(private val activity: FullscreenReminderActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Every kind but 1 opens, not only 0 and 2.
        if (kind != 1) {
            ActionDispatcher3(activity, 14)()
        } else {
            activity.finish()
        }
    }
}
