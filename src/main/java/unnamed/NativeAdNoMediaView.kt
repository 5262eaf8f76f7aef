/*
 * Builds a native ad view with no media element. The constructor inflates the layout, checks that
 * each required child exists, gathers the children into a binding and registers the text, button
 * and icon views with the ad view. All of this runs in init, so the view is ready as soon as it is
 * constructed.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.android.gms.ads.nativead.NativeAdView

class NativeAdNoMediaView(
    context: Context,
) : FrameLayout(context, null) {
    val binding: NativeAdNoMediaBinding

    init {
        // Inflating with this view as the parent but without attaching applies the FrameLayout's
        // layout params; addView then attaches it exactly once.
        val rootView = LayoutInflater
            .from(context)
            .inflate(
                R.layout.ads_native_no_media,
                this,
                false
            )
        addView(rootView)

        // Looks up a required child view, failing with the missing view's resource name
        fun <T : View> View.findNeededViewOrThrow(id: Int): T {
            // The unchecked cast is erased, so a child of the wrong class fails with a
            // ClassCastException where the result is stored, not inside this function.
            @Suppress("UNCHECKED_CAST")
            return ViewBindings.findChildViewById(this, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + resources.getResourceName(id))
        }

        val adAppIcon = rootView.findNeededViewOrThrow<ImageView>(id = R.id.ad_app_icon)
        val adBody = rootView.findNeededViewOrThrow<TextView>(id = R.id.ad_body)
        val adCallToAction = rootView.findNeededViewOrThrow<AppCompatButton>(id = R.id.ad_call_to_action)
        val adHeadline = rootView.findNeededViewOrThrow<TextView>(id = R.id.ad_headline)
        // The layout's root must itself be a NativeAdView; any other root fails here with a
        // ClassCastException.
        val root = rootView as NativeAdView
        val constraintLayout = rootView.findNeededViewOrThrow<ConstraintLayout>(id = R.id.constraintLayout)
        val cvAppIcon = rootView.findNeededViewOrThrow<CardView>(id = R.id.cvAppIcon)
        val textView = rootView.findNeededViewOrThrow<TextView>(id = R.id.textView6)
        binding = NativeAdNoMediaBinding(
            root,
            adAppIcon,
            adBody,
            adCallToAction,
            adHeadline,
            root,
            constraintLayout,
            cvAppIcon,
            textView,
            3,
        )
        // Registers the headline, body, call-to-action and icon views as the ad view's asset
        // views; no media view is registered, matching this layout.
        binding
            .parent
            .apply {
                headlineView = binding.adHeadline
                bodyView = binding.adBody
                callToActionView = binding.adCallToAction
                iconView = binding.adAppIcon
            }
    }
}
