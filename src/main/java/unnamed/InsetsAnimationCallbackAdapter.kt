package unnamed

import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import java.util.Collections
import java.util.HashMap

/**
 * Связывает системный [WindowInsetsAnimation.Callback] с [InsetsAnimationHandler]:
 * системные анимации оборачиваются в [AnimationWrapper], а insets — в [WindowInsetsWrapper].
 */
class InsetsAnimationCallbackAdapter(
    val listener: InsetsAnimationHandler,
) : WindowInsetsAnimation.Callback(listener.dispatchMode) {

    /**
     * Кэш для хранения обёрток [AnimationWrapper] поверх [WindowInsetsAnimation],
     * чтобы не создавать их заново при каждом вызове методов колбэка.
     */
    val animationWrappers = HashMap<WindowInsetsAnimation, AnimationWrapper>()

    /**
     * Reused across onProgress calls instead of allocating a new list each frame.
     */
    var animations: ArrayList<AnimationWrapper>? = null
    /**
     * A read-only view of animations is passed to the listener. It reflects the next clear, so the
     * listener must not keep it between calls.
     */
    var animationsView: List<AnimationWrapper>? = null

    /**
     * The same platform animation maps to one wrapper until onEnd removes it.
     */
    fun getOrCreateAnimation(animation: WindowInsetsAnimation): AnimationWrapper {
        var wrapper = animationWrappers[animation]
        if (wrapper == null) {
            wrapper = AnimationWrapper(animation)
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

        // Убираем обёртку из кэша после завершения анимации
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
        // Конвертируем платформенный Bounds в пару insets
        val boundsCompat = BoundsHolder(bounds)
        listener.prepared = false
        // Собираем новый платформенный Bounds из нижней и верхней границ
        return WindowInsetsAnimation.Bounds(
            (boundsCompat.lower as InsetsValue).toPlatformInsets(),
            (boundsCompat.upper as InsetsValue).toPlatformInsets(),
        )
    }

    override fun onProgress(insets: WindowInsets, runningAnimations: List<WindowInsetsAnimation>): WindowInsets {
        // Убедимся, что внутренний список анимаций создан и привязан
        if (animations == null) {
            animations = ArrayList(runningAnimations.size)
            animationsView = Collections.unmodifiableList(animations)  // неизменяемое представление списка
        } else {
            animations!!.clear()
        }

        // Конвертируем каждую системную анимацию в кастомную обёртку AnimationWrapper,
        // и кладём её в ArrayList
        for (i in runningAnimations.indices.reversed()) {
            val systemAnim = runningAnimations[i]
            val wrapper = getOrCreateAnimation(systemAnim)
            // Устанавливаем текущий прогресс (fraction)
            wrapper.impl.setFraction(systemAnim.fraction)
            animations!!.add(wrapper)
        }

        // Конвертируем WindowInsets → WindowInsetsWrapper
        val insetsCompat = WindowInsetsWrapper.fromPlatform(null, insets)
        val wrappedInsets = listener.onProgress(insetsCompat, animationsView!!)
        // Конвертируем обратно в платформенные WindowInsets и возвращаем системе
        return wrappedInsets.toPlatform()
    }
}
