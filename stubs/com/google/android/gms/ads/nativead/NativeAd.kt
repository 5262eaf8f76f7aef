// Stand-in for Google Mobile Ads' native ads (com.google.android.gms.ads.nativead: NativeAd,
// NativeAdOptions, NativeAdView): a native ad is a plain placeholder with a headline, body and action
// text, and a NativeAdView given one shows those texts in the asset views registered with it.
package com.google.android.gms.ads.nativead

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.gms.ads.VideoOptions

class NativeAd internal constructor(val adUnitId: String) {
    val headline = "Ad"
    val body = "Placeholder ad"
    val callToAction = "Open"

    /**
     * The SDK's NativeAd has no such flag, and its destroy frees the ad's resources. Here destroy
     * only sets this flag.
     */
    var isDestroyed = false
        private set

    fun destroy() {
        isDestroyed = true
    }

    fun interface OnNativeAdLoadedListener {
        fun onNativeAdLoaded(nativeAd: NativeAd)
    }
}

class NativeAdOptions private constructor(val videoOptions: VideoOptions?, val mediaAspectRatio: Int) {
    class Builder {
        private var videoOptions: VideoOptions? = null
        private var mediaAspectRatio = NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE

        fun setVideoOptions(options: VideoOptions) = apply { videoOptions = options }

        fun setMediaAspectRatio(ratio: Int) = apply { mediaAspectRatio = ratio }

        fun build() = NativeAdOptions(videoOptions, mediaAspectRatio)
    }

    companion object {
        const val NATIVE_MEDIA_ASPECT_RATIO_LANDSCAPE = 2
    }
}

/** The root of a native ad layout; inflatable from XML. */
class NativeAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    var headlineView: View? = null
    var bodyView: View? = null
    var callToActionView: View? = null
    var iconView: View? = null

    /** Puts the ad's texts into the registered text views; the icon view keeps what it shows. */
    fun setNativeAd(nativeAd: NativeAd) {
        (headlineView as? TextView)?.text = nativeAd.headline
        (bodyView as? TextView)?.text = nativeAd.body
        (callToActionView as? TextView)?.text = nativeAd.callToAction
    }
}
