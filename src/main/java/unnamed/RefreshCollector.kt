@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.CoroutineScope

// On each emitted signal, takes a snapshot of the controller's state and applies the current config value, all under the state lock
class RefreshCollector(val owner: AnyPageFetcherSnapshot, scope: CoroutineScope) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        val controller = owner
        val holder = controller.stateHolder
        // The mutex is not reentrant, so calling emit while already holding it suspends forever.
        holder.mutex.withLock {
            val state = holder.state
            // Snapshot precedes update so it captures pre-config state.
            state.tracker.snapshot()
            state.update(controller.settings.current.value as AccessHint)
        }
    }
}
