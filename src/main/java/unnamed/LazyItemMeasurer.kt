/*
 * Measures one lazy grid item by index. It reads the item's key and content type from the item
 * provider, measures the item through the measure scope, and wraps the result with a cross-axis
 * size taken from the constraints and the layout settings of the concrete measurer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope

internal abstract class LazyItemMeasurer(
    val itemProvider: LazyLayoutItemProvider,
    val measureScope: LazyLayoutMeasureScope,
    val slots: Int
) {
    fun measureItem(
        index: Int,
        mainAxisSizeWithSpacings: Int,
        constraints: Long,
    ): LazyGridMeasuredItem {
        val key = itemProvider.getKey(index)
        val contentType = itemProvider.getContentType(index)
        val measuredItem = measureScope.measure(index, constraints)
        // The cross size comes from whichever dimension the constraints fix: with a fixed width it
        // is the min width; otherwise height must be fixed, or require throws
        // IllegalArgumentException.
        val crossAxisSize = if (ConstraintBounds.hasFixedWidth(constraints)) {
            ConstraintBounds.minWidth(constraints)
        } else {
            require(ConstraintBounds.hasFixedHeight(constraints))
            ConstraintBounds.minHeight(constraints)
        }
        // Only the concrete measurer carries the layout settings
        val measurer = this as LazyItemMeasurerImpl
        // The cast throws ClassCastException unless this is a LazyItemMeasurerImpl; the main-axis
        // size passes through unchanged.
        return MeasuredItem(
            index,
            key,
            measurer.spacing,
            crossAxisSize,
            mainAxisSizeWithSpacings,
            measurer.reverseLayout,
            measurer.layoutScope.layoutDirection,
            measurer.beforeContentPadding,
            measurer.afterContentPadding,
            measuredItem,
            measurer.applyScrollDelta,
            contentType
        )
    }
}
