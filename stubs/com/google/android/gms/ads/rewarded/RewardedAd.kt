// Stand-in for Google Mobile Ads' rewarded ad (com.google.android.gms.ads.rewarded.RewardedAd): a load
// answers on the main looper with a placeholder ad (or a LoadAdError while a test makes loads fail);
// show tells the content callback shown, grants the reward, then tells it dismissed.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdStandIn
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.OnUserEarnedRewardListener

/** The reward a watched ad grants. */
class RewardItem(val type: String, val amount: Int)

class RewardedAd private constructor(adUnitId: String) : FullScreenAd(adUnitId) {
    /**
     * The SDK takes the reward type and amount from the ad unit's settings and grants it only once
     * the user has watched enough. Here every show grants one "reward" unit.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) =
        present(activity) { listener.onUserEarnedReward(RewardItem("reward", 1)) }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, callback: RewardedAdLoadCallback) =
            AdStandIn.deliver(callback) { RewardedAd(adUnitId) }
    }
}

abstract class RewardedAdLoadCallback : AdLoadCallback<RewardedAd>()
