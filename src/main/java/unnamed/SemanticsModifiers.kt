/*
 * Appends an AppendedSemanticsElement carrying mergeDescendants and properties after the given
 * modifier, leaving earlier elements of the chain unchanged. idCounter is a shared atomic counter
 * that starts at zero.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.AppendedSemanticsElement
import java.util.concurrent.atomic.AtomicInteger

object SemanticsModifiers {
    @JvmField
    val idCounter = AtomicInteger(0)

    @JvmStatic
    fun semantics(modifier: Modifier, mergeDescendants: Boolean, properties: Function1<Any?, Unit>): Modifier {
        return modifier.then(AppendedSemanticsElement(mergeDescendants, properties))
    }
}
