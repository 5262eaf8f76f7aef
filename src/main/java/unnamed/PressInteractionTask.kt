/*
 * Reports one press gesture to an interaction source by racing a delayed press against the
 * release. If the release comes before DelayedPress finishes, a Press and its Release are emitted
 * together, or nothing is emitted on cancel. Otherwise the press that pressInteraction holds is
 * ended with Release or Cancel. pressInteraction is shared with DelayedPress and is null on every
 * path by the time run returns.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PressInteractionTask(
    private val pressScope: PressGestureScope,
    private val pressPosition: Long,
    private val interactionSource: MutableInteractionSource,
    private val pressInteraction: MutableState<PressInteraction.Press?>,
    private val delayPressInteraction: () -> Boolean
) {
    suspend fun run(scope: CoroutineScope) {
        // The delayed press races the release; whichever finishes first reports.
        val delayJob = scope.launch { DelayedPress(delayPressInteraction, pressPosition, interactionSource, pressInteraction).run() }
        // True when the pointer is lifted, false when the gesture is cancelled.
        val released = pressScope.tryAwaitRelease()
        // Released before the delayed press was emitted: stop it and report the press directly
        if (delayJob.isActive) {
            delayJob.cancel()
            // Joining ensures the cancelled press cannot touch pressInteraction after this path clears it.
            delayJob.join()
            // A cancelled gesture that never showed a press emits nothing.
            if (!released) {
                pressInteraction.value = null
                return
            }

            // pressPosition is an Offset packed into a Long, rebuilt here as the tap's position.
            val press = PressInteraction.Press(Offset(pressPosition))
            interactionSource.emit(press)
            interactionSource.emit(PressInteraction.Release(press))
            pressInteraction.value = null
            return
        }

        // The delayed press already ran; without a recorded press nothing is reported.
        val press = pressInteraction.value ?: return
        val result = if (released) PressInteraction.Release(press) else PressInteraction.Cancel(press)
        interactionSource.emit(result)
        pressInteraction.value = null
    }
}
