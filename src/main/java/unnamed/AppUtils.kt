/*
 * A single forwarder: showAdIfAllowed only calls hideNavigationBar and shows no ad.
 */
package unnamed

import android.app.Activity

object AppUtils {
    // The art screens call this where the other screens hide the navigation bar.
    fun showAdIfAllowed(activity: Activity) = hideNavigationBar(activity)
}
