package unnamed

import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import java.util.Collections
import java.util.HashMap

/**
 * Connects the platform's [WindowInsetsAnimation.Callback] to an [WindowInsetsAnimationCompat.Callback]: platform
 * animations are wrapped in [WindowInsetsAnimationCompat] and insets in [WindowInsetsCompat].
 */
class InsetsAnimationCallbackAdapter(
    val listener: WindowInsetsAnimationCompat.Callback,
) : WindowInsetsAnimation.Callback(listener.dispatchMode) {

    /**
     * The compat wrappers of the platform animations, kept so that the callback's methods do not
     * wrap an animation again on every call.
     */
    val animationWrappers = HashMap<WindowInsetsAnimation, WindowInsetsAnimationCompat>()

    /**
     * Reused across onProgress calls instead of allocating a new list each frame.
     */
    var animations: ArrayList<WindowInsetsAnimationCompat>? = null
    /**
     * A read-only view of animations is passed to the listener. It reflects the next clear, so the
     * listener must not keep it between calls.
     */
    var animationsView: List<WindowInsetsAnimationCompat>? = null

    /**
     * The same platform animation maps to one wrapper until onEnd removes it.
     */
    fun getOrCreateAnimation(animation: WindowInsetsAnimation): WindowInsetsAnimationCompat {
        var wrapper = animationWrappers[animation]
        if (wrapper == null) {
            wrapper = toWindowInsetsAnimationCompat(animation)
            animationWrappers[animation] = wrapper
        }
        return wrapper
    }

    /**
     * The wrapper is looked up, or created if onPrepare was missed, before removal, so the
     * listener receives the instance used during progress.
     */
    override fun onEnd(animation: WindowInsetsAnimation) {
        listener.onAnimationEnd(getOrCreateAnimation(animation))

        // The animation has ended, so its wrapper leaves the cache.
        animationWrappers.remove(animation)
    }

    /**
     * prepared stays true until onStart resets it.
     */
    override fun onPrepare(animation: WindowInsetsAnimation) {
        getOrCreateAnimation(animation)
        listener.prepared = true
        listener.animating = true
    }

    override fun onStart(
        animation: WindowInsetsAnimation,
        bounds: WindowInsetsAnimation.Bounds,
    ): WindowInsetsAnimation.Bounds {
        getOrCreateAnimation(animation)
        // The platform bounds as a pair of compat insets.
        val boundsCompat = WindowInsetsAnimationCompat.BoundsCompat.toBoundsCompat(bounds)
        listener.prepared = false
        // New platform bounds from the lower and upper bounds.
        return WindowInsetsAnimation.Bounds(
            boundsCompat.lowerBound.toPlatformInsets(),
            boundsCompat.upperBound.toPlatformInsets(),
        )
    }

    override fun onProgress(insets: WindowInsets, runningAnimations: List<WindowInsetsAnimation>): WindowInsets {
        // The list of animations and its read-only view are made on the first call.
        if (animations == null) {
            animations = ArrayList(runningAnimations.size)
            animationsView = Collections.unmodifiableList(animations)
        } else {
            animations!!.clear()
        }

        // Each platform animation goes into the list as its compat wrapper.
        for (i in runningAnimations.indices.reversed()) {
            val systemAnim = runningAnimations[i]
            val wrapper = getOrCreateAnimation(systemAnim)
            // The wrapper takes the animation's current fraction.
            wrapper.setFraction(systemAnim.fraction)
            animations!!.add(wrapper)
        }

        // The platform insets as compat insets.
        val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, null)
        val wrappedInsets = listener.onProgress(insetsCompat, animationsView!!)
        // Back to platform insets for the system; on API 30 compat insets always wrap platform ones.
        return wrappedInsets.toWindowInsets()!!
    }
}
