/*
 * Hides the system bars through the window's insets controller. The activity's window and decor
 * view must already exist when it is called.
 */
package unnamed

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

// Hides the navigation and status bars; they come back for a while on a swipe from the edge.
fun hideNavigationBar(activity: Activity) {
    WindowCompat.getInsetsController(activity.window, activity.window.decorView).apply {
        hide(WindowInsetsCompat.Type.systemBars())
        systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
    }
}
