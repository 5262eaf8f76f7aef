package androidx.compose.ui.draw

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

// UI draw's modifiers under the compiled names that the app's Compose code calls them by (fully
// qualified, so they live in this package).
object a {
    // Modifier.clip(shape).
    fun a(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
