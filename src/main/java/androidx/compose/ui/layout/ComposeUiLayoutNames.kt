@file:Suppress("UNCHECKED_CAST")

package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

// ui's layout functions under the compiled names that the app's Compose code calls them by (fully
// qualified, so they live in this package).
object a {
    // modifierMaterializerOf(modifier): the block that sets the modifier on a new layout node, taking
    // the node's updater, the composer and the changed flags.
    // (hidden from Kotlin callers, so reached through its compiled method).
    fun m(modifier: Modifier): Function3<Any?, Any?, Any?, Any?> =
        Class.forName("androidx.compose.ui.layout.LayoutKt").getMethod("modifierMaterializerOf", Modifier::class.java)
            .invoke(null, modifier) as Function3<Any?, Any?, Any?, Any?>
}
