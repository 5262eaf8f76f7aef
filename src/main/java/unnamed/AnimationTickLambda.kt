package unnamed

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset

// Press handler: moves the press offset to the pressed position and resets it if the press is cancelled
fun AnimationTickLambda(
    reversed: Boolean,
    maxPx: Float,
    pressOffset: MutableState<Float>,
    rawOffset: State<Float>
): suspend PressGestureScope.(Offset) -> Unit = { position ->
    pressOffset.value = (if (reversed) maxPx - position.x else position.x) - rawOffset.value
    try {
        // Suspends until release. A normal release keeps the offset, and only a cancelled press
        // resets it to 0.
        awaitRelease()
    } catch (e: GestureCancellationException) {
        pressOffset.value = 0f
    }
}
