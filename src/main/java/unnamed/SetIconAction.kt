package unnamed

import androidx.compose.ui.input.pointer.PointerIcon

class SetIconAction(
    val state: IconState,
    val icon: PointerIcon,
    val enabled: Boolean,
    val onSetIcon: (PointerIcon) -> Unit,
) : Lambda<Any?>(0), () -> Any? {
    override fun invoke() {
        // notify only when the icon changes and the state accepts updates
        if (state.icon != icon && state.initialized && !state.suppressed) {
            onSetIcon(icon)
        }
        // Stored even when no callback fired, so the next call compares against this icon.
        state.icon = icon
        state.enabled = enabled
        state.onSetIcon = onSetIcon
    }
}
