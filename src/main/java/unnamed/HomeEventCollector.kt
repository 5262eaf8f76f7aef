/*
 * Puts each banner AdView the flow emits into the home screen's ad container. The container is
 * always cleared first, so a null value just leaves it empty. A view still attached elsewhere is
 * detached before it is added.
 */
package unnamed

import android.view.ViewGroup
import app.ai.upscaler.ui.home.HomeActivity
import com.google.android.gms.ads.AdView
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the home screen's banner (kind 0, the body HomeUiStateCollector starts): each banner view
 * the banner holder publishes takes the place of the one in the home screen's ad container.
 */
class HomeEventCollector(val activity: HomeActivity, val kind: Int) : FlowCollector<AdView?> {
    override suspend fun emit(value: AdView?) {
        val container = activity.binding.adView
        // Cleared even for null, so a null emission removes the current banner.
        container.removeAllViews()
        if (value != null) {
            // The holder keeps one view for the placement, so a recreated screen takes it from the old one.
            (value.parent as? ViewGroup)?.removeView(value)
            // addView throws when the view still has a parent, hence the removal above.
            container.addView(value)
        }
    }
}
