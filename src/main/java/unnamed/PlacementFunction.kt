/*
 * Wraps a Compose layout call as a three-argument function: given a width, a height and a
 * placement block, it asks for a layout grown by fixed offsets and passed through the packed
 * constraints. All three kind branches are identical, so kind changes nothing in the result.
 */
package unnamed

import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope as LayoutScope
import kotlin.jvm.internal.Lambda

class PlacementFunction(
    private val scope: LayoutScope,
    private val constraints: Long,
    private val offsetX: Int,
    private val offsetY: Int,
    private val kind: Int
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            // p1 and p2 must be Numbers and p3 a one-argument function, or the casts throw
            // ClassCastException.
            0 -> place((p1 as Number).toInt(), (p2 as Number).toInt(), p3 as Function1<Any?, Unit>)
            1 -> place((p1 as Number).toInt(), (p2 as Number).toInt(), p3 as Function1<Any?, Unit>)
            else -> place((p1 as Number).toInt(), (p2 as Number).toInt(), p3 as Function1<Any?, Unit>)
        }
    }

    fun place(width: Int, height: Int, placement: Function1<Any?, Unit>): MeasureResult {
        return when (kind) {
            // Example: width 100 with offsetX 16 gives 116, which goes to constrainWidth with the
            // packed constraints before layout.
            0 -> scope.layout(
                CloseableUtils.constrainWidth(width + offsetX, constraints),
                CloseableUtils.constrainHeight(height + offsetY, constraints),
                emptyMap(),
                placement
            )
            1 -> scope.layout(
                CloseableUtils.constrainWidth(width + offsetX, constraints),
                CloseableUtils.constrainHeight(height + offsetY, constraints),
                emptyMap(),
                placement
            )
            else -> scope.layout(
                CloseableUtils.constrainWidth(width + offsetX, constraints),
                CloseableUtils.constrainHeight(height + offsetY, constraints),
                emptyMap(),
                placement
            )
        }
    }
}
