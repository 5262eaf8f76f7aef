// Stand-in for Google Mobile Ads' native ad loader and video options (com.google.android.gms.ads.AdLoader,
// VideoOptions): each requested ad arrives on the main looper as a placeholder NativeAd, or the ad
// listener hears a LoadAdError while a test makes loads fail.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions

class AdLoader private constructor(
    private val adUnitId: String,
    private val nativeAdListener: NativeAd.OnNativeAdLoadedListener?,
    private val adListener: AdListener?,
) {
    fun loadAd(request: AdRequest) = loadAds(request, 1)

    fun loadAds(request: AdRequest, count: Int) {
        AdStandIn.mainHandler.post {
            if (AdStandIn.failLoadsForTest) {
                adListener?.onAdFailedToLoad(AdStandIn.noFillError())
                return@post
            }
            // The SDK loads at most count ads, at most five, and may return fewer. This always
            // delivers exactly count, each one followed by onAdLoaded.
            repeat(count) {
                nativeAdListener?.onNativeAdLoaded(NativeAd(adUnitId))
                adListener?.onAdLoaded()
            }
        }
    }

    class Builder(context: Context, private val adUnitId: String) {
        private var nativeAdListener: NativeAd.OnNativeAdLoadedListener? = null
        private var adListener: AdListener? = null

        fun forNativeAd(listener: NativeAd.OnNativeAdLoadedListener) = apply { nativeAdListener = listener }

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        // Placeholder ads have no media, so the options change nothing.
        fun withNativeAdOptions(nativeAdOptions: NativeAdOptions) = this

        fun build() = AdLoader(adUnitId, nativeAdListener, adListener)
    }
}

class VideoOptions private constructor(val startMuted: Boolean) {
    class Builder {
        private var startMuted = true

        fun setStartMuted(muted: Boolean) = apply { startMuted = muted }

        fun build() = VideoOptions(startMuted)
    }
}
