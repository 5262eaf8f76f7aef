package androidx.compose.foundation.layout

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Foundation-layout's padding and size modifiers under the compiled names that the app's Compose
// code calls them by (fully qualified, so they live in this package). Lengths are in dp.
object a {
    // Modifier.padding(all).
    fun i(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)
}

object d {
    // Modifier.size(size).
    fun j(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    // Modifier.wrapContentSize(align); bit 1 of the mask leaves the alignment at its default, centre.
    fun p(modifier: Modifier, align: Alignment?, defaults: Int): Modifier =
        modifier.wrapContentSize(if (defaults and 1 != 0) Alignment.Center else align!!)
}
