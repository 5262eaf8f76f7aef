@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION", "UNCHECKED_CAST")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// UI layout's materializers as the app's compiled Compose code calls them.
object LayoutMaterializers {
    // materializerOf(modifier): the node's modifier set through a skippable updater, as its compiled
    // invoke takes the boxed updater, the composer and the changed flags. It is a composable lambda, so it
    // is typed without the arity check of a cast, as modifierMaterializerOf is.
    fun materializerOf(modifier: Modifier): (Any?, Composer, Int) -> Unit = composableAs(androidx.compose.ui.layout.materializerOf(modifier))

    // modifierMaterializerOf(modifier): the block that sets the modifier on a new layout node, taking
    // the node's updater, the composer and the changed flags (hidden from Kotlin callers, so reached
    // through its compiled method). The block is a composable lambda, a Function3 but no Kotlin
    // lambda, so it is typed without the arity check of a cast.
    fun modifierMaterializerOf(modifier: Modifier): Function3<Any?, Any?, Any?, Any?> =
        composableAs(
            Class.forName("androidx.compose.ui.layout.LayoutKt").getMethod("modifierMaterializerOf", Modifier::class.java)
                .invoke(null, modifier)!!
        )
}
