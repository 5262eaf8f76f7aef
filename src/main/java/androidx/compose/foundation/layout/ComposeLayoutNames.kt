@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.compose.foundation.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Foundation-layout's padding and size modifiers under the compiled names that the app's Compose
// code calls them by (fully qualified, so they live in this package). Lengths are in dp.
// The upgrade screen's names for these objects: LayoutModifiers for a, SizeModifiers for d.
typealias LayoutModifiers = a
typealias SizeModifiers = d

object a {
    // Spacer(modifier), called through its compiled method with the composer and changed flags.
    private val spacerComposable by lazy {
        unnamed.CompiledComposable(
            "androidx.compose.foundation.layout.SpacerKt", "Spacer", Modifier::class.java, Composer::class.java, Int::class.java
        )
    }

    fun spacer(modifier: Modifier, composer: Composer, changed: Int) {
        spacerComposable.call(modifier, composer, changed)
    }

    fun paddingAll(modifier: Modifier, all: Float): Modifier = i(modifier, all)

    fun paddingSymmetric(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = j(modifier, horizontal, vertical)

    // Modifier.padding(horizontal, vertical); bit 0 (horizontal) and bit 1 (vertical) of the mask
    // leave that side at its default, no padding.
    fun paddingSymmetricDefault(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        j(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

    fun paddingEdgesDefault(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        m(modifier, start, top, end, bottom, defaults)

    // Modifier.padding(all).
    fun i(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    fun i(modifier: Modifier, all: Int): Modifier = i(modifier, all.toFloat())

    fun m(modifier: Modifier, start: Float, top: Float, end: Int, bottom: Float, defaults: Int): Modifier =
        m(modifier, start, top, end.toFloat(), bottom, defaults)

    // Modifier.padding(horizontal, vertical).
    fun j(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    // Modifier.padding(start, top, end, bottom); a set bit of the mask (bit 0 start to bit 3 bottom)
    // leaves that side at its default, no padding.
    fun m(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    // LazyItemRenderer's names: Spacer (c), a square cell (d, aspectRatio(1f)) and
    // Modifier.padding(start, top, end, bottom) with no defaults (l).
    fun c(modifier: Modifier, composer: Composer, changed: Int) = spacer(modifier, composer, changed)

    fun d(modifier: Modifier): Modifier = modifier.aspectRatio(1f)

    fun l(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier = m(modifier, start, top, end, bottom, 0)
}

// The box scope that Box's content runs in (BoxScopeInstance).
object b {
    val a: BoxScope get() = BoxScopeInstance
}

object d {
    // Modifier.size(size).
    fun j(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    fun j(modifier: Modifier, size: Int): Modifier = j(modifier, size.toFloat())

    // Modifier.wrapContentSize(align); bit 1 of the mask leaves the alignment at its default, centre.
    fun p(modifier: Modifier, align: Alignment?, defaults: Int): Modifier =
        modifier.wrapContentSize(if (defaults and 1 != 0) Alignment.Center else align!!)

    // Modifier.fillMaxSize() and Modifier.fillMaxWidth().
    fun c(modifier: Modifier): Modifier = modifier.fillMaxSize()

    fun d(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    fun size(modifier: Modifier, size: Float): Modifier = j(modifier, size)

    fun wrapContent(modifier: Modifier, align: Alignment?, defaults: Int): Modifier = p(modifier, align, defaults)

    fun fillMaxSize(modifier: Modifier): Modifier = c(modifier)

    // Modifier.wrapContentHeight(), centred vertically.
    fun o(modifier: Modifier): Modifier = modifier.wrapContentHeight()

    // LazyItemRenderer's names: Modifier.height(height) (e) and Modifier.width(width) (m).
    fun e(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    fun m(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)
    // Modifier.heightIn(min), with no maximum (SubscriptionCardContent).
    fun g(modifier: Modifier, minHeight: Float): Modifier = modifier.heightIn(min = minHeight.dp)
}
