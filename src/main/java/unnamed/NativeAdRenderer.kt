/*
 * Turns a loaded native ad into a view: populate inflates the given ad layout, wires its asset
 * views by fixed ids and swaps it into the container.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/** Shows native ads in their layouts. */
object NativeAdRenderer {
    /**
     * Inflates layoutId, whose root is a NativeAdView, registers its headline, body, action and
     * icon views, binds the ad to it and puts it into container in place of what it held.
     */
    fun populate(container: FrameLayout, ad: NativeAd, @LayoutRes layoutId: Int) {
        // With attachToRoot false, container supplies the layout params but the view is not added
        // until it is bound; a layout whose root is not a NativeAdView throws ClassCastException.
        val adView = LayoutInflater.from(container.context).inflate(layoutId, container, false) as NativeAdView
        adView.headlineView = adView.findViewById(R.id.ad_headline)
        adView.bodyView = adView.findViewById(R.id.ad_body)
        adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
        adView.iconView = adView.findViewById(R.id.ad_app_icon)
        adView.setNativeAd(ad)
        container.removeAllViews()
        container.addView(adView)
    }
}
