package unnamed

import android.app.Activity
import org.koin.core.context.GlobalContext

object AppUtils {
    // The running Koin instance.
    fun configHolder(): ConfigHolder = GlobalContext.get()

    // The art screens call this where the other screens hide the navigation bar.
    fun showAdIfAllowed(activity: Activity) = hideNavigationBar(activity)
}
