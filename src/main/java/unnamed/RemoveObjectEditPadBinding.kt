/*
 * Inflates and binds the erase editor's pad layout. inflate always inflates the layout unattached
 * and adds it to the parent only when asked. bind then looks up the two image views and the
 * drawing view by id, and fails at once if any of them is missing. The two extension properties
 * give the drawing view and its strokes under the names other code uses.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import app.ai.upscaler.customview.RemoveObjectDrawingView
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// View binding for res/layout/remove_object_edit_pad.xml, the erase editor's zoomed content.
class RemoveObjectEditPadBinding private constructor(
    @JvmField val rootView: FrameLayout,
    @JvmField val imgOriginal: ImageView,
    @JvmField val imgMain: ImageView,
    @JvmField val vSnapEdit: RemoveObjectDrawingView,
) : ViewBinding {
    /**
     * The return type is narrowed to FrameLayout; this holds because bind casts the root to
     * FrameLayout before the binding exists.
     */
    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RemoveObjectEditPadBinding {
            // Inflating with attachToParent false returns the layout's own root, not the parent,
            // so bind always gets the FrameLayout. Adding the view by hand afterwards keeps that
            // true when attaching.
            val root = inflater.inflate(R.layout.remove_object_edit_pad, parent, false)
            // When parent is null the view is not attached, even if attachToParent is true.
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        /**
         * If the root is not a FrameLayout, the cast throws ClassCastException. If an id is
         * missing, requireNotNull throws IllegalArgumentException with a message naming that id.
         */
        @JvmStatic
        fun bind(root: View): RemoveObjectEditPadBinding = RemoveObjectEditPadBinding(
            root as FrameLayout,
            requireNotNull(root.findViewById<ImageView>(R.id.imgOriginal)) { "Missing required view with ID: imgOriginal" },
            requireNotNull(root.findViewById<ImageView>(R.id.imgMain)) { "Missing required view with ID: imgMain" },
            requireNotNull(root.findViewById<RemoveObjectDrawingView>(R.id.vSnapEdit)) { "Missing required view with ID: vSnapEdit" },
        )
    }
}

// The erase editor's drawing view, and the brush strokes it holds as mask paths.
val RemoveObjectEditPadBinding.drawingView: RemoveObjectDrawingView get() = vSnapEdit
/**
 * Reads the drawing view's strokes property each time it is accessed.
 */
val RemoveObjectDrawingView.maskPaths get() = strokes
