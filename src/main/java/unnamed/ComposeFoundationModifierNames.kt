/*
 * Plain-function forms of foundation modifiers, with the receiver modifier passed as the first
 * argument. Packed Long colours become Color through their raw bits. clickable wraps the given
 * Function0 in a Kotlin lambda and discards its return value. Image is reached through a
 * CompiledComposable that is built lazily.
 */
package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// Foundation's modifiers, border stroke and Image as the app's compiled Compose code calls them.
object FoundationModifiers {
    // Modifier.then(element): the element is appended after the modifier's own.
    fun then(modifier: Modifier, element: Modifier): Modifier = modifier.then(element)

    // Modifier.background(color, shape) and Modifier.background(color), with the colour given as its
    // packed value.
    fun background(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    /**
     * toULong keeps the Long's bits, so Color receives the same packed value whether the Long is
     * negative or not.
     */
    fun background(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

    // Modifier.background(brush, shape); bit 2 of the mask leaves alpha at its default, 1.
    fun background(modifier: Modifier, brush: Brush, shape: Shape, defaults: Int): Modifier = modifier.background(brush, shape)

    // Modifier.clickable(onClick) with its defaults: enabled, no label or role.
    fun clickable(modifier: Modifier, onClick: Function0<*>): Modifier = modifier.clickable { onClick.invoke() }

    // BorderStroke(width, color), with the colour as its packed value and the width in dp.
    fun borderStroke(color: Long, width: Float): BorderStroke = BorderStroke(androidx.compose.ui.unit.Dp(width), Color(color.toULong()))

    // Image of a painter, called through its compiled method with the changed flags and the mask of
    // parameters left at their defaults.
    private val image by lazy {
        // Built on the first call to image, not when the object loads.
        CompiledComposable(
            "androidx.compose.foundation.ImageKt", "Image",
            androidx.compose.ui.graphics.painter.Painter::class.java, String::class.java, Modifier::class.java,
            androidx.compose.ui.Alignment::class.java, androidx.compose.ui.layout.ContentScale::class.java, Float::class.java,
            androidx.compose.ui.graphics.ColorFilter::class.java, androidx.compose.runtime.Composer::class.java,
            Int::class.java, Int::class.java
        )
    }

    /**
     * Every parameter, nulls included, goes through as given; defaults tells the target which ones
     * to replace with its own values.
     */
    fun image(
        painter: androidx.compose.ui.graphics.painter.Painter, description: String?, modifier: Modifier?,
        alignment: androidx.compose.ui.Alignment?, contentScale: androidx.compose.ui.layout.ContentScale?, alpha: Float,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) {
        // The arguments follow the class list above: the painter first, then the composer and the
        // two Int words last.
        image.call(painter, description, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, defaults)
    }
}
