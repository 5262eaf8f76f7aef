package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

// Foundation's background modifier under the compiled name that the app's Compose code calls it by
// (fully qualified, so it lives in this package).
object a {
    // Modifier.background(color, shape), with the colour given as its packed value.
    fun e(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)

    // Modifier.clickable(onClick) with its defaults: enabled, no label or role.
    fun k(modifier: Modifier, onClick: () -> Any?): Modifier = modifier.clickable { onClick() }

    // BorderStroke(width, color), with the colour as its packed value and the width in dp.
    fun a(color: Long, width: Float): BorderStroke = BorderStroke(androidx.compose.ui.unit.Dp(width), Color(color.toULong()))
}
