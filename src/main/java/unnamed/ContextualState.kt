package unnamed

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Every MutableState member forwards to state. The coroutine context is supplied separately.
 */
class ContextualState(
    @JvmField val state: MutableState<Any?>,
    override val coroutineContext: CoroutineContext
) : MutableState<Any?> by state,
    CoroutineScope
