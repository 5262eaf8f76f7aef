/*
 * Keeps Compose state for a paging flow: on creation it builds a SnapshotPresenter on the main UI
 * context, seeded with the first replayed PagedData when the flow is a ReplayingFlow. The
 * presenter's snapshot goes into state and its current load states into uiState. refresh copies
 * the presenter's latest snapshot into state, and the companion's initializer installs a
 * DefaultPagingLogger when no logger is set.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.paging.CombinedLoadStates
import kotlin.coroutines.CoroutineContext

class FlowStateHolder(val flow: DataFlow) {

    val context: CoroutineContext = UiDispatchers.main.value as CoroutineContext
    val collector: SnapshotPresenter

    val state: ParcelableSnapshotMutableState<Any?>

    val uiState: ParcelableSnapshotMutableState<Any?>

    init {
        val callback = PresenterCallback(this)
        // A replaying flow may already hold data that can be shown right away.
        val cached = if (flow is ReplayingFlow) CollectionUtils.firstOrNull(flow.replayCache()) as PagedData? else null
        collector = SnapshotPresenter(this, callback, context, cached)
        state = SnapshotStateFactory.mutableStateOf(collector.snapshot())
        val value = collector.loadStateFlow.value as CombinedLoadStates?
        uiState = SnapshotStateFactory.mutableStateOf(
            if (value == null) {
                val initial = LoadStateDefaults.initial
                // Before the presenter reports load states, uiState starts from
                // LoadStateDefaults.initial, reusing its refresh, prepend and append states and
                // giving no mediator states.
                CombinedLoadStates(initial.refresh, initial.prepend, initial.append, initial, null)
            } else {
                value
            }
        )
    }

    companion object {
        init {
            // Runs once, when the companion is first loaded, so an already installed logger is
            // kept.
            val current = PagingLog.logger
            PagingLog.logger = current ?: DefaultPagingLogger()
        }

        @JvmStatic
        fun refresh(holder: FlowStateHolder) {
            val snapshot = holder.collector.snapshot()
            holder.state.value = snapshot
        }
    }
}
