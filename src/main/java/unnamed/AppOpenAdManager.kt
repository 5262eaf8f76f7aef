/*
 * Creates, reloads and destroys one adaptive AdMob banner view per ad placement, holding each in a
 * state flow that screens collect. loadBanner checks the remote config first, then either reloads
 * the held view or builds a new one with its size, ad unit, paid-event logging and listener before
 * publishing it. destroyBanner releases the view and clears its flow, so the next load builds a
 * fresh one.
 */
package unnamed

import android.app.Application
import androidx.core.view.ViewCompat
import app.ai.upscaler.ads.OpenAdsManager
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class AppOpenAdManager(
    val context: Application,
    val openAdsManager: OpenAdsManager,
    val remoteConfig: PremiumPlanRepository,
) {
    /**
     * One flow per placement, null until a banner is loaded and again after destroyBanner.
     */
    val homeBanner: MutableStateFlow<AdView?> = MutableStateFlow(null)
    val imagePickerBanner: MutableStateFlow<AdView?> = MutableStateFlow(null)
    val enhanceBanner: MutableStateFlow<AdView?> = MutableStateFlow(null)
    val saveBanner: MutableStateFlow<AdView?> = MutableStateFlow(null)
    val animeBanner: MutableStateFlow<AdView?> = MutableStateFlow(null)
    val removeBanner: MutableStateFlow<AdView?> = MutableStateFlow(null)

    /**
     * Every listed placement maps to 2, and linkedMapOf keeps this order when iterated.
     */
    val placementLimits = linkedMapOf(
        AdPlacement.Upscale to 2,
        AdPlacement.ImagePicker to 2,
        AdPlacement.Art to 2,
        AdPlacement.ImageSaved to 2,
        AdPlacement.RemoveObject to 2,
        AdPlacement.Home to 2
    )

    fun loadBanner(placement: AdPlacement) {
        // When AdMob is turned off remotely, any held banner is destroyed instead of loaded.
        if (!remoteConfig.shouldEnableAdmob()) {
            destroyBanner(placement)
            return
        }
        Logging.logger.d()

        // Ordinals 0 to 5 pick the flow here and the ad unit below in the same order, and any
        // other ordinal throws.
        val holder = when (placement.ordinal) {
            0 -> homeBanner
            1 -> imagePickerBanner
            2 -> enhanceBanner
            3 -> saveBanner
            4 -> animeBanner
            5 -> removeBanner
            else -> throw NoWhenBranchMatchedException()
        }
        val existing = holder.value
        // A held view only gets a fresh request, so repeated calls reuse one view per placement.
        if (existing != null) {
            existing.loadAd(AdRequest.Builder().build())
            return
        }

        val adView = AdView(context)
        // The adaptive width is in dp, so 1080 px at density 3.0 gives 360.
        val adSize = context.resources.displayMetrics.let {
            AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, (it.widthPixels / it.density).toInt())
        }
        adView.setAdSize(adSize)

        val adUnitId = when (placement.ordinal) {
            0 -> R.string.banner_home
            1 -> R.string.banner_image
            2 -> R.string.banner_enhance
            3 -> R.string.banner_save
            4 -> R.string.banner_anime
            5 -> R.string.banner_remove
            else -> throw NoWhenBranchMatchedException()
        }
        adView.setAdUnitId(adView.context.getString(adUnitId))
        adView.loadAd(AdRequest.Builder().build())
        adView.id = ViewCompat.generateViewId()
        // Logs the unit id and the paid value in micros for each paid event.
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            Logging.logger.d(adView.adUnitId, adValue.valueMicros)
        }
        adView.adListener = BannerAdListener(this, placement)
        // Publishing comes last, so collectors get a view that already has its size, unit, request
        // and listeners.
        holder.update { adView }
    }

    fun destroyBanner(placement: AdPlacement) {
        // Unlike loadBanner, ordinals past 4 fall to removeBanner here instead of throwing.
        val holder = when (placement.ordinal) {
            0 -> homeBanner
            1 -> imagePickerBanner
            2 -> enhanceBanner
            3 -> saveBanner
            4 -> animeBanner
            else -> removeBanner
        }
        // The view is destroyed before the flow is cleared, and the next load then builds a fresh
        // view.
        holder.value?.destroy()
        holder.value = null
    }

    // The screens load a placement's banner ahead of showing it under these names.
    fun preload(placement: AdPlacement) = loadBanner(placement)

    fun prepareFor(placement: AdPlacement) = loadBanner(placement)

    fun setPlacement(placement: AdPlacement) = loadBanner(placement)

    fun track(placement: AdPlacement) = loadBanner(placement)

    // The home screen collects its banner view from here.
    val events: StateFlow<AdView?>
        get() = homeBanner
}
