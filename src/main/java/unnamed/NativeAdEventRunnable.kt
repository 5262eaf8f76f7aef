/*
 * On run, calls onAdImpression on ad.c when mode is 0, and onAdClicked otherwise, passing the ad
 * and info. Nothing happens if c is null.
 */
package unnamed

import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAdListener
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo

public class NativeAdEventRunnable(val ad: LevelPlayNativeAd, val info: AdInfo, val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> ad.c?.onAdImpression(ad, info)
            else -> ad.c?.onAdClicked(ad, info)
        }
    }
}
