/*
 * Adds a suspend pointer-input handler to a Modifier by chaining a SuspendPointerInputElement
 * built from one key and the handler block. The other overload takes the modifier as a parameter
 * and delegates to the extension. DefaultPointerInput is a shared PointerEvent built over
 * EmptyItems.instance.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import kotlin.jvm.functions.Function2

abstract class PointerInputModifiers {

    companion object {

        @JvmField
        val DefaultPointerInput: PointerEvent = PointerEvent(EmptyItems.instance);

        @JvmStatic
        fun Modifier.pointerInput(key: Any?, block: Function2<Any?, Any?, Any?>): Modifier {
            // Only the first key slot is filled, so the handler restarts when key changes. The
            // block is cast unchecked to a suspend PointerInputScope receiver.
            return this.then(SuspendPointerInputElement(
                key,
                null,
                null,
                block as suspend PointerInputScope.() -> Unit
            ));
        }

        // The same modifier with the modifier it extends given first.
        @JvmStatic
        @JvmName("pointerInputOf")
        fun pointerInput(modifier: Modifier, key: Any?, block: kotlin.Function2<Any?, Any?, Any?>): Modifier =
            modifier.pointerInput(key, block as Function2<Any?, Any?, Any?>)
    }
}
