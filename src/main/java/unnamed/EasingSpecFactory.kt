/*
 * Holds the duration, delay and easing for a tween animation and builds a TweenSpec from them;
 * equality and hashing cover the same three values.
 */
package unnamed

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.TweenSpec

class EasingSpecFactory(
    val durationMillis: Int,
    val delayMillis: Int,
    val easing: Easing,
) {
    /**
     * This form fixes the delay at zero and defaults to a 300 ms FastOutSlowInEasing spec.
     */
    constructor(
        durationMillis: Int = 300,
        easing: Easing = FastOutSlowInEasing,
    ) : this(durationMillis, 0, easing)

    fun <T, V : AnimationVector> toSpec(converter: TwoWayConverter<T, V>): AnimationSpec<T> {
        // The converter is not used; every call gives a new TweenSpec with the stored values.
        return TweenSpec(durationMillis, delayMillis, easing)
    }

    override fun equals(other: Any?): Boolean {
        return (other is EasingSpecFactory) &&
            other.durationMillis == durationMillis &&
            other.delayMillis == delayMillis &&
            other.easing == easing
    }

    override fun hashCode(): Int {
        // For 300 ms with no delay this gives 31 * (31 * 300 + easing hash) + 0, so equal
        // factories hash alike.
        var result = durationMillis
        result = 31 * result + easing.hashCode()
        result = 31 * result + delayMillis
        return result
    }
}
