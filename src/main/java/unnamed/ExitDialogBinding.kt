package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// View binding for res/layout/exit_dialog_common.xml, the exit dialog.
class ExitDialogBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val frAd: FrameLayout,
    @JvmField val vPrimary: AppCompatButton,
    @JvmField val vSecondary: AppCompatButton,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ExitDialogBinding =
            bind(inflater.inflate(R.layout.exit_dialog_common, null, false))

        /**
         * Looks the views up in the order ActionDispatcher3 tag 8 does (the ad container, its
         * placeholder, the primary and the secondary button) and names the first one missing.
         */
        @JvmStatic
        fun bind(view: View): ExitDialogBinding {
            var missingId = R.id.frAd
            val frame = ViewBindings.findChildViewById<FrameLayout>(view, R.id.frAd)
            if (frame != null) {
                missingId = R.id.native_shimmer
                if (ViewBindings.findChildViewById<View>(view, R.id.native_shimmer) != null) {
                    missingId = R.id.vPrimary
                    val primary = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.vPrimary)
                    if (primary != null) {
                        missingId = R.id.vSecondary
                        val secondary = ViewBindings.findChildViewById<AppCompatButton>(view, R.id.vSecondary)
                        if (secondary != null) {
                            return ExitDialogBinding(view as LinearLayout, frame, primary, secondary)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
    }
}
