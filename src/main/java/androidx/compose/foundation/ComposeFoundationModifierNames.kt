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
}
