package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

// ViewBindings.findChildViewById with its arguments in the other order.
object ViewLookup {
    fun findChildView(id: Int, rootView: View): View? = ViewBindings.findChildViewById(rootView, id)
}
