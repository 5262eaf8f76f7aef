@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope

/**
 * The lazy grid's measured item provider as the grid's measure makes it: the grid's layout settings
 * that measureItem builds each item with. spacing tells whether the grid is vertical, layoutScope
 * gives the layout direction, applyScrollDelta is the offset the items are drawn at (the content
 * padding at the start and top), and itemAnimator is the grid state's item animator.
 */
internal class LazyItemMeasurerImpl(
    itemProvider: LazyLayoutItemProvider,
    measureScope: LazyLayoutMeasureScope,
    slots: Int,
    val spacing: Boolean,
    val reverseLayout: Boolean,
    val layoutScope: LazyLayoutMeasureScope,
    val beforeContentPadding: Int,
    val afterContentPadding: Int,
    val applyScrollDelta: androidx.compose.ui.unit.IntOffset,
    val itemAnimator: ItemAnimator,
) : LazyItemMeasurer(itemProvider, measureScope, slots)
