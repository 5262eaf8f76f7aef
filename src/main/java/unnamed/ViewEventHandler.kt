/*
 * Callbacks that link a hosted Android view to Compose: they route motion events, clean up on
 * detach and hand update or invalidation work to the view's handler thread.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import android.os.Looper
import android.view.MotionEvent
import androidx.compose.ui.node.Owner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.AndroidViewHolder

class ViewEventHandler(
    val view: AndroidViewHolder,
) {
    val TouchEventHandler = { event: MotionEvent ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_POINTER_DOWN,
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_OUTSIDE,
            MotionEvent.ACTION_CANCEL,
            -> {
                view.dispatchTouchEvent(event)
            }
            else -> {
                view.dispatchGenericMotionEvent(event)
            }
        }
    }

    val DetachHandler: (Owner) -> Unit = { owner ->
        (owner as? AndroidComposeView)?.let { composeView ->
            composeView.registerOnEndApplyChangesListener(ViewLayoutRunnable(0, composeView, view))
        }
        view.removeAllViewsInLayout()
    }
    val MeasureEventRunnable: (AndroidViewHolder) -> Unit = {
        view.handler.post(HandlerCommand(view.updateCallback, 1))
    }
    val InvalidatePolygonEventRunnable = { function: () -> Unit ->
        // Runs the command directly on the view's own looper, otherwise posts it there
        if (view.handler.looper == Looper.myLooper()) {
            function()
        } else {
            view.handler.post(HandlerCommand(function, 2))
        }
        Unit
    }
}
