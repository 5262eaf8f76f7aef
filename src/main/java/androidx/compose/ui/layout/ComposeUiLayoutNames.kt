@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION", "UNCHECKED_CAST")

package androidx.compose.ui.layout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// UI layout's members under the compiled names that the app's Compose code calls them by (fully
// qualified, so they live in this package).
// The upgrade screen's name for this object.
typealias LayoutMaterializers = a

object a {
    fun materializerOf(modifier: Modifier): Function3<Any?, Any?, Any?, Any?> = m(modifier)

    // materializerOf(modifier): the node's modifier set through a skippable updater, as its compiled
    // invoke takes the boxed updater, the composer and the changed flags. It is a composable lambda, so it
    // is typed without the arity check of a cast, as m is.
    fun l(modifier: Modifier): (Any?, Composer, Int) -> Unit = unnamed.composableAs(androidx.compose.ui.layout.materializerOf(modifier))

    // modifierMaterializerOf(modifier): the block that sets the modifier on a new layout node, taking
    // the node's updater, the composer and the changed flags.
    // (hidden from Kotlin callers, so reached through its compiled method). The block is a composable
    // lambda, a Function3 but no Kotlin lambda, so it is typed without the arity check of a cast.
    fun m(modifier: Modifier): Function3<Any?, Any?, Any?, Any?> =
        unnamed.composableAs(
            Class.forName("androidx.compose.ui.layout.LayoutKt").getMethod("modifierMaterializerOf", Modifier::class.java)
                .invoke(null, modifier)!!
        )
}
