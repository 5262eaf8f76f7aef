package androidx.compose.ui.graphics

// ui-graphics' Color functions under the compiled names that the app's Compose code calls them by
// (fully qualified, so they live in this package). Each returns the colour's packed value, the form
// compiled code holds a Color in.
// The upgrade screen's name for this object.
typealias ColorFactory = a

object a {
    fun color(argb: Long): Long = d(argb)

    // Color(color: Int), from a 32-bit ARGB value.
    fun c(argb: Int): Long = Color(argb).value.toLong()

    // Color(color: Long), from the low 32 bits taken as ARGB.
    fun d(argb: Long): Long = Color(argb).value.toLong()
}
