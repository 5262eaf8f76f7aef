// Stand-in for Google Mobile Ads' banner view and sizes (com.google.android.gms.ads.AdView, AdSize):
// a load shows a plain grey "Ad" placeholder of the banner's height on the main looper, or reports a
// LoadAdError while a test makes loads fail.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/** A banner size in dp. */
class AdSize(val width: Int, val height: Int) {
    companion object {
        /** A full-width banner: 50 dp high, 90 dp from a tablet-wide 728 dp on. */
        @JvmStatic
        fun getCurrentOrientationAnchoredAdaptiveBannerAdSize(context: Context, width: Int): AdSize =
            AdSize(width, if (width >= 728) 90 else 50)
    }
}

class AdView(context: Context) : FrameLayout(context) {
    private var size: AdSize? = null
    private var unitId = ""

    var adListener: AdListener? = null
    var onPaidEventListener: OnPaidEventListener? = null

    val adUnitId: String
        get() = unitId

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun loadAd(request: AdRequest) {
        AdStandIn.mainHandler.post {
            if (AdStandIn.failLoadsForTest) {
                adListener?.onAdFailedToLoad(AdStandIn.noFillError())
                return@post
            }
            removeAllViews()
            // Without a size this falls back to 50 dp, which is 100 px at density 2.0. The SDK
            // instead throws IllegalStateException when loadAd runs before the ad size and ad unit
            // id are set.
            val heightPx = ((size?.height ?: 50) * resources.displayMetrics.density).toInt()
            val placeholder = TextView(context).apply {
                text = "Ad"
                gravity = Gravity.CENTER
                setBackgroundColor(Color.LTGRAY)
            }
            addView(placeholder, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx))
            adListener?.onAdLoaded()
        }
    }

    fun destroy() {
        removeAllViews()
        adListener = null
        onPaidEventListener = null
    }
}
