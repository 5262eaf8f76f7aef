/*
 * Wraps foundation-layout modifiers and Spacer in plain functions that take lengths as dp numbers,
 * either Float or Int, and masks of parameters left at their defaults. Spacer is reached by
 * reflection through CompiledComposable, whose method is looked up once, on the first spacer call.
 * The modifier functions call the library directly. Int overloads widen to Float and delegate, so
 * each kind of modifier has one real implementation. The masked forms put zero in place of each
 * flagged side before the modifier is built.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Foundation-layout's Spacer and padding and size modifiers as the app's compiled Compose code calls
// them. Lengths are in dp.
object LayoutModifiers {
    // Spacer(modifier), called through its compiled method with the composer and changed flags.
    private val spacerComposable by lazy {
        // The class is loaded and the method looked up with these exact parameter types the first
        // time spacer runs, since the property is lazy. A wrong name or signature therefore throws
        // at that call, not when LayoutModifiers is first used.
        CompiledComposable(
            "androidx.compose.foundation.layout.SpacerKt", "Spacer", Modifier::class.java, Composer::class.java, Int::class.java
        )
    }

    /**
     * The composer and changed flags go to Spacer unchanged and in the same order as its JVM
     * parameters.
     */
    fun spacer(modifier: Modifier, composer: Composer, changed: Int) {
        spacerComposable.call(modifier, composer, changed)
    }

    // Modifier.padding(all).
    fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

    /**
     * Widens to Float and uses the Float form, so padding(m, 8) and padding(m, 8f) give the same 8
     * dp on every side.
     */
    fun padding(modifier: Modifier, all: Int): Modifier = padding(modifier, all.toFloat())

    // Modifier.padding(horizontal, vertical).
    fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

    // Modifier.padding(start, top, end, bottom).
    fun padding(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float): Modifier =
        paddingWithDefaults(modifier, start, top, end, bottom, 0)

    // Modifier.padding(horizontal, vertical); bit 0 (horizontal) and bit 1 (vertical) of the mask
    // leave that side at its default, no padding.
    fun paddingWithDefaults(modifier: Modifier, horizontal: Float, vertical: Float, defaults: Int): Modifier =
        padding(modifier, if (defaults and 1 != 0) 0f else horizontal, if (defaults and 2 != 0) 0f else vertical)

    // Modifier.padding(start, top, end, bottom); a set bit of the mask (bit 0 start to bit 3 bottom)
    // leaves that side at its default, no padding.
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, defaults: Int): Modifier =
        modifier.padding(
            if (defaults and 1 != 0) 0.dp else start.dp,
            if (defaults and 2 != 0) 0.dp else top.dp,
            if (defaults and 4 != 0) 0.dp else end.dp,
            if (defaults and 8 != 0) 0.dp else bottom.dp,
        )

    /**
     * Only end arrives as an Int and is widened. The mask still applies: with end 16 and defaults
     * 0b0100, the end side is 0 dp and the 16 is dropped.
     */
    fun paddingWithDefaults(modifier: Modifier, start: Float, top: Float, end: Int, bottom: Float, defaults: Int): Modifier =
        paddingWithDefaults(modifier, start, top, end.toFloat(), bottom, defaults)

    // A square cell: Modifier.aspectRatio(1f).
    fun square(modifier: Modifier): Modifier = modifier.aspectRatio(1f)
}

/**
 * Size, fill and height or width constraints. Every length is a dp count turned into Dp with .dp.
 */
object SizeModifiers {
    // Modifier.size(size).
    fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

    /**
     * Widens to Float first, so size(m, 24) is the same as size(m, 24f): 24 dp in both directions.
     */
    fun size(modifier: Modifier, size: Int): Modifier = size(modifier, size.toFloat())

    // Modifier.wrapContentSize(align); bit 0 of the mask leaves the alignment at its default, centre.
    fun wrapContentSize(modifier: Modifier, align: Alignment?, defaults: Int): Modifier =
        modifier.wrapContentSize(if (defaults and 1 != 0) Alignment.Center else align!!)

    // Modifier.wrapContentHeight(), centred vertically.
    fun wrapContentHeight(modifier: Modifier): Modifier = modifier.wrapContentHeight()

    /**
     * Fills the incoming maximum constraints in both directions, using the library's default
     * fraction of 1.
     */
    fun fillMaxSize(modifier: Modifier): Modifier = modifier.fillMaxSize()

    fun fillMaxWidth(modifier: Modifier): Modifier = modifier.fillMaxWidth()

    /**
     * Fixes the height to exactly this many dp. The width stays as the incoming constraints allow.
     */
    fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

    fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

    // Modifier.heightIn(min), with no maximum.
    fun heightIn(modifier: Modifier, minHeight: Float): Modifier = modifier.heightIn(min = minHeight.dp)
}
