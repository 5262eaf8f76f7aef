package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// Foundation's modifiers and border stroke under the compiled names that the app's Compose code
// calls them by (fully qualified, so they live in this package).
// The upgrade screen's name for this object.
typealias FoundationModifiers = a

object a {
    // Modifier.then(element): the element is appended after the modifier's own.
    fun withElement(modifier: Modifier, element: Modifier): Modifier = modifier.then(element)

    fun backgroundDefault(modifier: Modifier, brush: Brush, shape: Shape, defaults: Int): Modifier = d(modifier, brush, shape, defaults)

    // Modifier.background(color, shape), with the colour given as its packed value.
    fun e(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    // Modifier.clickable(onClick) with its defaults: enabled, no label or role.
    fun k(modifier: Modifier, onClick: () -> Any?): Modifier = modifier.clickable { onClick() }

    // BorderStroke(width, color), with the colour as its packed value and the width in dp.
    fun a(color: Long, width: Float): BorderStroke = BorderStroke(androidx.compose.ui.unit.Dp(width), Color(color.toULong()))

    // Modifier.background(brush, shape); bit 2 of the mask leaves alpha at its default, 1.
    fun d(modifier: Modifier, brush: Brush, shape: Shape, defaults: Int): Modifier = modifier.background(brush, shape)

    // LazyItemRenderer's names: Modifier.background(color) with the colour as its packed value (f),
    // and Image of a painter (c), called through its compiled method with the changed flags and the
    // mask of parameters left at their defaults.
    fun f(modifier: Modifier, color: Long): Modifier = modifier.background(Color(color.toULong()))

    private val image by lazy {
        unnamed.CompiledComposable(
            "androidx.compose.foundation.ImageKt", "Image",
            androidx.compose.ui.graphics.painter.Painter::class.java, String::class.java, Modifier::class.java,
            androidx.compose.ui.Alignment::class.java, androidx.compose.ui.layout.ContentScale::class.java, Float::class.java,
            androidx.compose.ui.graphics.ColorFilter::class.java, androidx.compose.runtime.Composer::class.java,
            Int::class.java, Int::class.java
        )
    }

    fun c(
        painter: androidx.compose.ui.graphics.painter.Painter, description: String?, modifier: Modifier?,
        alignment: androidx.compose.ui.Alignment?, contentScale: androidx.compose.ui.layout.ContentScale?, alpha: Float,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) {
        image.call(painter, description, modifier, alignment, contentScale, alpha, colorFilter, composer, changed, defaults)
    }
}
