/*
 * Counts one placement's banner load failures in a row and tells the manager either to load the
 * banner again or to destroy it.
 */
package unnamed

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError

/**
 * Listens to one placement's banner: a failed load is tried again until the placement's limit in
 * placementLimits, then the banner is dropped so no empty view is kept; a loaded banner resets the
 * count.
 */
class BannerAdListener(
    private val manager: AppOpenAdManager,
    private val placement: AdPlacement,
) : AdListener() {
    private var failures = 0

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        failures++
        Logging.logger.d(placement.name, loadAdError.message)
        // With a limit of 3, failures 1 and 2 reload and the third destroys the banner. A
        // placement absent from placementLimits gets a limit of 0, so its first failure destroys
        // it.
        if (failures < (manager.placementLimits[placement] ?: 0)) {
            manager.loadBanner(placement)
        } else {
            manager.destroyBanner(placement)
        }
    }

    override fun onAdLoaded() {
        failures = 0
    }
}
