package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

// Press handler: moves the press offset to the pressed position and resets it if the press is cancelled
fun AnimationTickLambda(
    reversed: Boolean,
    maxPx: Float,
    pressOffset: MutableState<Float>,
    rawOffset: State<Float>
): suspend PressScope.(Position) -> Unit = { position ->
    pressOffset.value = (if (reversed) maxPx - position.x else position.x) - rawOffset.value
    try {
        // Suspends until release. A normal release keeps the offset, and only a cancelled press
        // resets it to 0.
        awaitRelease()
    } catch (e: PressCancelledException) {
        pressOffset.value = 0f
    }
}
