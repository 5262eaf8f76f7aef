package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// View binding for res/layout/image_picker.xml, the image picker screen.
class ImagePickerBinding private constructor(
    @JvmField val rootView: LinearLayout,
    @JvmField val composeView: ComposeView,
    @JvmField val adView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ImagePickerBinding =
            bind(inflater.inflate(R.layout.image_picker, null, false))

        @JvmStatic
        fun bind(root: View): ImagePickerBinding = ImagePickerBinding(
            root as LinearLayout,
            requireNotNull(root.findViewById<ComposeView>(R.id.composeView)) { "Missing required view with ID: composeView" },
            requireNotNull(root.findViewById<FrameLayout>(R.id.adView)) { "Missing required view with ID: adView" },
        )
    }
}
