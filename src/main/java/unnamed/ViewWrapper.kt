/*
 * Wraps an Android View so it can be used wherever a ViewHost is expected.
 */
package unnamed

import android.view.View

internal class ViewWrapper(
    val view: View
) : ViewHost
