package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

/**
 * Every MutableValueHolder member forwards to state. The coroutine context is supplied separately.
 */
class ContextualState(
    @JvmField val state: MutableValueHolder<Any?>,
    override val coroutineContext: CoroutineContext
) : MutableValueHolder<Any?> by state,
    CoroutineScope
