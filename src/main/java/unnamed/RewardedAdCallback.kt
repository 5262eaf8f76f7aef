/*
 * Records the result of loading one rewarded ad type in the maps of a BannerAdManager, clearing
 * that type's loading flag on both success and failure.
 */
package unnamed

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

internal class RewardedAdCallback(
    private val holder: BannerAdManager,
    private val adType: AdType,
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Storing null replaces any earlier ad kept for this type.
        holder.rewardedAds.put(adType, null)
        holder.loadingFlags.put(adType, false)
    }

    override fun onAdLoaded(ad: RewardedAd) {
        holder.rewardedAds.put(adType, ad)
        holder.loadingFlags.put(adType, false)
        ad.onPaidEventListener = PaidEventListener(ad, 2)
    }
}
