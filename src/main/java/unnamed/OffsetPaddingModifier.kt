package unnamed

import androidx.compose.ui.unit.Constraints

class OffsetPaddingModifier(
    @JvmField var left: Float,
    @JvmField var top: Float,
    @JvmField var right: Float,
    @JvmField var bottom: Float,
    @JvmField var outlineColor: Boolean
) : ModifierNodeBase(), MeasuringNode {

    /**
     * Padding is rounded to pixels per side before summing, so fractional values never accumulate.
     */
    override fun MeasureContext.measure(measurable: MeasurableChild, constraints: Constraints): MeasureOutcome {
        val startPx = roundToPx(left)
        val horizontal = roundToPx(right) + startPx
        val topPx = roundToPx(top)
        val vertical = roundToPx(bottom) + topPx
        // Measure the child with the padding removed, then grow the layout by it.
        val placeable = measurable.measure(ConstraintsMath.offset(-horizontal, -vertical, constraints))
        return layout(
            ConstraintsMath.constrainWidth(placeable.width + horizontal, constraints),
            ConstraintsMath.constrainHeight(placeable.height + vertical, constraints),
            placementBlock = PaddingPlacement(this@OffsetPaddingModifier, placeable, this)
        )
    }
}
