// Stand-in for IronSource's LevelPlay native ad: it holds the listener c that hears its impressions and clicks.
package com.ironsource.mediationsdk.ads.nativead

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

open class LevelPlayNativeAd {
    @JvmField
    var c: LevelPlayNativeAdListener? = null
}

interface LevelPlayNativeAdListener {
    fun onAdImpression(ad: LevelPlayNativeAd, info: AdInfo)
    fun onAdClicked(ad: LevelPlayNativeAd, info: AdInfo)
}
