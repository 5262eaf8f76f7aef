/*
 * Collects a flow for the art style screen: with kind 0 each non-null AdView is shown in the
 * binding's ad container, otherwise a PremiumState that is premium hides that container.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import app.ai.upscaler.ui.art.ArtStyleSelectionActivity
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.FlowCollector

class AdBannerCallback(
    private val activity: ArtStyleSelectionActivity,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                val view = value as AdView?
                if (view != null) {
                    // Detach the banner from any previous container before showing it
                    (view.parent as? ViewGroup)?.removeAllViews()
                    // Clearing the container first keeps at most one banner in it when a new one
                    // arrives.
                    activity.binding!!.adView.removeAllViews()
                    activity.binding!!.adView.addView(view)
                }
            }
            else -> {
                if ((value as PremiumState).isPremium) {
                    activity.binding!!.adView.visibility = View.GONE
                }
            }
        }
    }
}
