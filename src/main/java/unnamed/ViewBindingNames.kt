package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

// ViewBindings.findChildViewById with its arguments in the other order.
object ViewLookup {
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}

// The upscale screen names its view binding from this package.
typealias ActivityUpscalerBinding = com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ActivityUpscalerBinding
