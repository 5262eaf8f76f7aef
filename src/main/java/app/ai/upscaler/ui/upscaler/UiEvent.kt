/*
 * Both events are data objects with no payload, so any two sends of one event compare equal.
 */
package app.ai.upscaler.ui.upscaler

// One-off events of the upscale screen: a failure to report, or the result to open while the screen closes.
sealed class UiEvent {
    data object ShowToast : UiEvent()

    data object OpenAndFinishScreen : UiEvent()
}
