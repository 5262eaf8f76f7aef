/*
 * Relays every ViewTreeObserver scroll change to the wrapped AndroidComposeView by calling its
 * updatePositionCacheAndDispatch, with no filtering or state of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import android.view.ViewTreeObserver
import androidx.compose.ui.platform.AndroidComposeView

class ComposeScrollListener(val composeView:  AndroidComposeView) : ViewTreeObserver.OnScrollChangedListener {

    override fun onScrollChanged() {
        composeView.updatePositionCacheAndDispatch()
    }
}
