package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings

// ViewBindings.findChildViewById with its arguments in the other order.
object ViewLookup {
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}

// The upscale, art and picker screens name their view binding from this package: one layout of Compose
// content over a banner container serves them all.
typealias ActivityUpscalerBinding = com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ComposeScreenBinding
typealias ArtGeneratorBinding = com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ComposeScreenBinding
typealias ImagePickerBinding = com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ComposeScreenBinding

// ActionDispatcher3's names.
// ViewBindings.findChildViewById under its own name, with the id first as in findChildView.
fun ViewLookup.findChildViewById(id: Int, rootView: View): View? = findChildView(id, rootView)

/**
 * The binding mapper of the app's included layouts (the data-binding mapper's getDataBinder): binds
 * the root of an included layout to that layout's view binding, null for a layout it does not bind.
 */
object BindingComponent {
    val mapper: BindingComponent get() = this

    fun bind(view: View, layoutId: Int): ViewBinding? = when (layoutId) {
        com.enhancer.photoeditor.aiart.remover.sharpenimage.R.layout.native_small_shimmer -> NativeShimmerBinding.bind(view)
        else -> null
    }
}
