package unnamed

import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The views of R.layout.ads_native_no_media. root and parent are both the NativeAdView at the top
 * of the layout; layoutVersion tells which version of the layout was bound.
 */
class NativeAdNoMediaBinding(
    val root: NativeAdView,
    val adAppIcon: ImageView,
    val adBody: TextView,
    val adCallToAction: AppCompatButton,
    val adHeadline: TextView,
    val parent: NativeAdView,
    val constraintLayout: ConstraintLayout,
    val cvAppIcon: CardView,
    val textView6: TextView,
    val layoutVersion: Int,
)
