package unnamed

import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import kotlin.jvm.functions.Function2

abstract class PointerInputModifiers {

    companion object {

        @JvmField
        val DefaultPointerInput: PointerEventData = PointerEventData(EmptyItems.instance);

        @JvmStatic
        fun UiModifier.pointerInput(key: Any?, block: Function2<Any?, Any?, Any?>): UiModifier {
            return this.then(SuspendPointerInputElement(
                key,
                null,
                block,
                6
            ));
        }
    }
}
