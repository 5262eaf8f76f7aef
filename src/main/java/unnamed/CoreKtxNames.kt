package unnamed

import androidx.core.os.bundleOf

// androidx.core's bundleOf, as the analytics calls build their parameters.
object AnalyticsManager {
    fun toBundle(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)
}

// androidx.core's window insets animation types, as WindowInsetsAnimationCompat's callback proxy
// on API 30 uses them: the compat animation made from a platform one (the package-private
// toWindowInsetsAnimationCompat, called by reflection) and its fraction setter (impl, the public
// setFraction that hands the fraction to the animation's implementation), the compat bounds of
// platform bounds with their lower and upper insets, and compat insets made from and turned back
// into platform insets. The made animation is generic only so that it does not clash with the compat
// animation's private constructor of the same parameter.
typealias AnimationWrapper = androidx.core.view.WindowInsetsAnimationCompat
typealias InsetsValue = androidx.core.graphics.Insets

fun <T : android.view.WindowInsetsAnimation> AnimationWrapper(animation: T): AnimationWrapper =
    AnimationWrapper::class.java
        .getDeclaredMethod("toWindowInsetsAnimationCompat", android.view.WindowInsetsAnimation::class.java)
        .apply { isAccessible = true }
        .invoke(null, animation) as AnimationWrapper

val AnimationWrapper.impl: AnimationWrapper get() = this

fun BoundsHolder(bounds: android.view.WindowInsetsAnimation.Bounds): androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat =
    androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat.toBoundsCompat(bounds)

val androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat.lower: InsetsValue get() = lowerBound
val androidx.core.view.WindowInsetsAnimationCompat.BoundsCompat.upper: InsetsValue get() = upperBound

object WindowInsetsWrapper {
    fun fromPlatform(view: android.view.View?, insets: android.view.WindowInsets): androidx.core.view.WindowInsetsCompat =
        androidx.core.view.WindowInsetsCompat.toWindowInsetsCompat(insets, view)
}

// On API 30 a compat insets always wraps platform insets.
fun androidx.core.view.WindowInsetsCompat.toPlatform(): android.view.WindowInsets = toWindowInsets()!!

// bundleOf under the picker's name, and a content query whose paging, sorting and selection travel in
// a Bundle of query arguments (ContentResolver.query with query arguments, API 26+).
object KtxHelpers {
    fun bundleOf(vararg pairs: Pair<String, Any?>): android.os.Bundle = androidx.core.os.bundleOf(*pairs)
}

object ResolverCompat {
    fun query(
        resolver: android.content.ContentResolver,
        uri: android.net.Uri,
        projection: Array<String>?,
        queryArgs: android.os.Bundle,
    ): android.database.Cursor? = resolver.query(uri, projection, queryArgs, null)
}

// MultiplexLambda's names.
// The window insets holder's installs on its view (kind 6): its listener set as the view's apply
// insets listener and as its insets animation callback (ViewCompat).
object ViewInsetsApi {
    fun setInsetsListener(view: android.view.View, listener: InsetsAnimationHandler) =
        androidx.core.view.ViewCompat.setOnApplyWindowInsetsListener(view, listener as androidx.core.view.OnApplyWindowInsetsListener)
}

object ViewInsetsCompat {
    fun setInsetsAnimationCallback(view: android.view.View, callback: InsetsAnimationHandler) =
        androidx.core.view.ViewCompat.setWindowInsetsAnimationCallback(view, callback)
}
