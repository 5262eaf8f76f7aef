/*
 * Holds the exit dialog's inflated views as direct fields; getRoot gives the LinearLayout that
 * ExitDialog passes to setContentView.
 */
package unnamed

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBinding

// View binding for res/layout/exit_dialog_common.xml, the exit dialog.
class ExitDialogBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val frAd: FrameLayout,
    @JvmField val vPrimary: AppCompatButton,
    @JvmField val vSecondary: AppCompatButton,
) : ViewBinding {
    /**
     * The narrower LinearLayout return type still satisfies ViewBinding's View-typed getRoot.
     */
    override fun getRoot(): LinearLayout = rootView
}
