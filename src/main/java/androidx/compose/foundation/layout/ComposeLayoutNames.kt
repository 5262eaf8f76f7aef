package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Foundation-layout's padding and size modifiers under the compiled names that the app's Compose
// code calls them by (fully qualified, so they live in this package). Lengths are in dp.
object a {
    // Modifier.padding(all).
    fun i(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    fun i(modifier: Modifier, all: Int): Modifier = i(modifier, all.toFloat())

    // Modifier.padding(start, top, end, bottom); a set bit of the mask leaves its side (bit 0 start,
    // 1 top, 2 end, 3 bottom) at its default, none.
    fun m(modifier: Modifier, start: Float, top: Float, end: Int, bottom: Float, defaults: Int): Modifier = modifier.padding(
        start = if (defaults and 1 != 0) 0.dp else start.dp,
        top = if (defaults and 2 != 0) 0.dp else top.dp,
        end = if (defaults and 4 != 0) 0.dp else end.dp,
        bottom = if (defaults and 8 != 0) 0.dp else bottom.dp,
    )
}

object d {
    // Modifier.size(size).
    fun j(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    fun j(modifier: Modifier, size: Int): Modifier = j(modifier, size.toFloat())

    // Modifier.wrapContentSize(align); bit 1 of the mask leaves the alignment at its default, centre.
    fun p(modifier: Modifier, align: Alignment?, defaults: Int): Modifier =
        modifier.wrapContentSize(if (defaults and 1 != 0) Alignment.Center else align!!)
}
