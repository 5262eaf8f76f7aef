/*
 * Names every ad slot: banner screens, native ad screens, native layouts, interstitial moments and
 * rewarded actions. The last two carry their ad unit IDs as string resources. The type aliases
 * give these same enums the names other screens use, so those names hold no values of their own.
 * Because AppOpenAdManager indexes AdPlacement by ordinal, inserting or reordering its entries
 * changes which holder and unit each screen gets.
 */
package unnamed

import androidx.annotation.StringRes
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

/**
 * The screens that show a banner. AppOpenAdManager picks each placement's holder and ad unit by
 * ordinal, so the order is Home, ImagePicker, Upscale, ImageSaved, Art, RemoveObject.
 */
enum class AdPlacement {
    Home,
    ImagePicker,
    Upscale,
    ImageSaved,
    Art,
    RemoveObject;

    companion object {
        // The upscale screen names the rewarded ad of its save among the placements.
        @JvmField
        val SaveUpscale = AdType.SaveUpscale
    }
}

// The splash preloads banners under this name.
typealias BannerPlacement = AdPlacement

/** The screens that show a native ad; NativeAdManager keeps one ad and one retry limit per screen. */
enum class NativeAdPlacement {
    Home,
    Language,
    LanguageDuplicate,
    Exit,
    Anime,
    Saved,
}

// The splash preloads native ads under this name.
typealias NativeAdScreen = NativeAdPlacement

/** The layouts a native ad is shown in; the screen that shows the ad inflates it. */
enum class NativeAdLayout {
    DEFAULT;

    companion object {
        // The splash names the default layout as its native ad style.
        @JvmField
        val Default = DEFAULT
    }
}

/** The moments that show an interstitial, each with its ad unit. */
enum class InterstitialPlacement(@StringRes val unitId: Int) {
    /**
     * unitId is a string resource ID; the unit itself is read from resources.
     */
    GenerateArt(R.string.inter_generate_art),
}

/** The actions a rewarded ad unlocks, each with its ad unit. */
enum class AdType(@StringRes val unitId: Int) {
    Redraw(R.string.reward_redraw),
    SaveArt(R.string.reward_save_art),
    SaveUpscale(R.string.reward_save_upscale),
}

// The art screens ask BannerAdManager for a rewarded ad under this name.
typealias BannerEvent = AdType

// The upscale screen's names for the rewarded-ad manager that loads per ad type, and for the banner
// manager that prepares a placement's banner.
typealias SaveTracker = BannerAdManager
typealias EventTracker = AppOpenAdManager

// The upscale screen names the banner placements as the events it tracks.
typealias TrackedEvent = AdPlacement
