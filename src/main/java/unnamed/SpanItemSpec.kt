/*
 * Describes one interval of lazy grid content: an optional key function, a per-index span
 * function, a content-type function and a composable item that takes no index, overriding the
 * interval's key and type.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent
import androidx.compose.runtime.Composable

class SpanItemSpec(
    override val key: ((Int) -> Any)?,
    val span: LazyGridItemSpanScope.(Int) -> GridItemSpan,
    override val type: (Int) -> Any?,
    val item: @Composable () -> Unit
) : LazyLayoutIntervalContent.Interval {}
