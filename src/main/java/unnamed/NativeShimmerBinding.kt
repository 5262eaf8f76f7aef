/*
 * Wraps an already inflated shimmer view as a ViewBinding; bind keeps the given root as it is and
 * looks up no child views.
 */
package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding

// View binding for res/layout/native_small_shimmer.xml, the placeholder a native ad's container shows
// until the ad is in place.
class NativeShimmerBinding private constructor(@JvmField val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(root: View): NativeShimmerBinding = NativeShimmerBinding(root)
    }
}
