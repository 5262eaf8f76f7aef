/*
 * Computes a ripple's end radius as half the diagonal of size, adding RadiusDp in pixels when
 * bounded.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

// Extra radius added to a bounded ripple.
@JvmField
val RadiusDp: Float = 10f

fun Density.getRippleEndRadius(bounded: Boolean, size: Long): Float {
    val radius = OffsetMath.distance(Offset.of(Size.width(size), Size.height(size))) / 2.0f
    return if (bounded) radius + toPx(RadiusDp) else radius
}
