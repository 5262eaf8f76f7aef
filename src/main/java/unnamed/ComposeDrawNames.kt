package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape

// UI draw's modifiers as the app's compiled Compose code calls them.
object DrawModifiers {
    // Modifier.clip(shape).
    fun clip(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
}
