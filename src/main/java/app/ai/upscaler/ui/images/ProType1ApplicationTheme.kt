/*
 * Supplies one fixed light colour scheme to every Compose screen wrapped in
 * ProType1ApplicationTheme; there is no dark or dynamic variant.
 */
package app.ai.upscaler.ui.images

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// The app's light colours: blue accents, dark navy text on white.
private val appColors = lightColorScheme(
    primary = Color(0xFF1036FD),
    onPrimary = Color.White,
    background = Color.White,
    onBackground = Color(0xFF091E42),
    surface = Color.White,
    onSurface = Color(0xFF091E42),
    onSurfaceVariant = Color(0xFF42526D),
)

// The app's Material theme for its Compose screens.
@Composable
fun ProType1ApplicationTheme(content: @Composable () -> Unit) {
    // Colours not set in appColors keep Material 3's light defaults, and typography and shapes
    // stay at their defaults.
    MaterialTheme(colorScheme = appColors, content = content)
}
