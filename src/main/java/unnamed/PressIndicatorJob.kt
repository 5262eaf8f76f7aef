package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

// Marks the state as pressed, waits until the pointer is released, then marks it as released.
internal fun pressIndicator(state: MutableState<PressState>): suspend PressGestureScope.(Offset) -> Unit = {
    state.value = PressState.Pressed
    tryAwaitRelease()
    state.value = PressState.Released
}

// Same as pressIndicator, but tracks the press as a plain flag.
internal fun pressedFlagIndicator(state: MutableState<Boolean>): suspend PressGestureScope.(Offset) -> Unit = {
    state.value = true
    tryAwaitRelease()
    state.value = false
}

// Whether the pointer is down.
internal enum class PressState { Pressed, Released }
