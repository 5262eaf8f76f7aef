package unnamed

import androidx.compose.runtime.DisposableEffectResult

/**
 * What a merged DisposableEffect body does when the effect leaves the composition; the kind picks
 * the body.
 *
 * Kind 5 (StateLambda) captures only a state. That body does nothing on entering, so its whole
 * work is on dispose, and the one thing it can do with a read-only state is use its value: it is
 * read as the latest on-dispose callback (a state made by rememberUpdatedState, as the state of
 * StateLambda's other bodies holds a function), which dispose calls.
 */
class DisposeAction(private val captured: Any?, private val kind: Int) : DisposableEffectResult {
    override fun dispose() {
        when (kind) {
            5 -> ((captured as StateHolder).value as () -> Unit)()
        }
    }
}
