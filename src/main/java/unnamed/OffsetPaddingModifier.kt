/*
 * Layout modifier node that pads its child on each side: the four values are rounded to pixels,
 * the child is measured with the summed padding taken off the constraints, and the layout grows by
 * that padding.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

class OffsetPaddingModifier(
    @JvmField var left: Float,
    @JvmField var top: Float,
    @JvmField var right: Float,
    @JvmField var bottom: Float,
    @JvmField var outlineColor: Boolean
) : Modifier.Node(), LayoutModifierNode {

    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val startPx = roundToPx(left)
        val horizontal = roundToPx(right) + startPx
        val topPx = roundToPx(top)
        val vertical = roundToPx(bottom) + topPx
        // Measure the child with the padding removed, then grow the layout by it.
        val placeable = measurable.measure(ConstraintsMath.offset(-horizontal, -vertical, constraints))
        // Example at density 2 with left and right both 4: horizontal is 16, so a child 100 wide
        // gives a layout 116 wide, clamped to the constraints.
        return layout(
            ConstraintsMath.constrainWidth(placeable.width + horizontal, constraints),
            ConstraintsMath.constrainHeight(placeable.height + vertical, constraints),
            placementBlock = PaddingPlacement(this@OffsetPaddingModifier, placeable, this)
        )
    }
}
