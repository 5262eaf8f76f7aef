package unnamed

import androidx.compose.ui.graphics.Color

// ui-graphics' Color functions as the app's compiled Compose code calls them. Each returns the
// colour's packed value, the form compiled code holds a Color in.
object PackedColors {
    // Color(color: Int), from a 32-bit ARGB value.
    fun fromArgb(argb: Int): Long = Color(argb).value.toLong()

    // Color(color: Long), from the low 32 bits taken as ARGB.
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}
