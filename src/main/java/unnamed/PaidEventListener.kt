/*
 * Each paid event hands the logger the ad kind, the ad's unit id and the reported value in micros,
 * in that order.
 */
package unnamed

import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenAd
import com.google.android.gms.ads.OnPaidEventListener

/** Logs the revenue a full-screen ad reports, with kind naming the ad format. */
class PaidEventListener(private val ad: FullScreenAd, private val kind: Int) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        Logging.logger.d(kind, ad.adUnitId, adValue.valueMicros)
    }
}
