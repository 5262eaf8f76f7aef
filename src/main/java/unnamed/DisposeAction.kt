/*
 * Implements DisposableEffectResult with one class for several effect bodies. dispose switches on
 * kind and casts captured and target to what that kind stores.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.State

/**
 * What a merged DisposableEffect body does when the effect leaves the composition; the kind picks
 * the body.
 *
 * Kind 5 (StateLambda) captures only a state. That body does nothing on entering, so its whole
 * work is on dispose, and the one thing it can do with a read-only state is use its value: it is
 * read as the latest on-dispose callback (a state made by rememberUpdatedState, as the state of
 * StateLambda's other bodies holds a function), which dispose calls.
 *
 * Kinds 1 and 2 (MultiplexLambda 6 and 9) capture a holder and what they added to or removed from
 * it: kind 1 a window insets holder and its view, whose user it stops being (decrementAccessors);
 * kind 2 a lazy layout's saveable state holder and an item key, which it records as composed before
 * again.
 */
class DisposeAction(private val captured: Any?, private val kind: Int, private val target: Any? = null) : DisposableEffectResult {
    /**
     * Takes kind first and forwards to the primary constructor with the first two arguments
     * swapped.
     */
    constructor(kind: Int, captured: Any?, target: Any?) : this(captured, kind, target)

    override fun dispose() {
        // Kinds other than 1, 2 and 5 have no branch, so their dispose does nothing.
        when (kind) {
            1 -> releaseInsetsHolder(captured, target as android.view.View)
            // Kind 2 needs a non-null target; the !! throws otherwise.
            2 -> (captured as androidx.compose.runtime.saveable.SaveableStateHolder).composedKeys.add(target!!)
            5 -> ((captured as State<*>).value as () -> Unit)()
        }
    }
}
