/*
 * Exposes parts of AndroidX Paging to the lazy paging items code. It does this in three ways:
 * aliases for paging types, extension properties over internal members, and reflection into
 * private fields and methods by their names. The parts meet in FlowStateHolder. Its
 * SnapshotPresenter presents paging data and calls PresenterCallback after each event.
 * ContextCollectBlock copies the presenter's load states into the holder's uiState. The
 * presenter's private access state and page store are read to serve items by index. Separate hint
 * helpers let a receiver and a hint handler update the prepend and append hints.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_SUPER_INTERFACE",
)

package unnamed

import androidx.paging.GenerationalViewportHint
import androidx.paging.LoadType
import androidx.paging.shouldPrioritizeOver

// A viewport hint tagged with the generation it was sent for.
val GenerationalViewportHint.generation: Int get() = generationId

// Whether a new hint should replace the previous one for a load direction.
fun hintTakesPriority(hint: ViewportHint, previous: ViewportHint, loadType: LoadType): Boolean =
    hint.shouldPrioritizeOver(previous, loadType)

// The lazy paging items' names (paging-compose, which is not served): the flow of paging data it
// collects, the presenter that turns the data into item snapshots and calls back after each
// event, the combined load states and their initial value, and the logger it installs.
typealias DataFlow = kotlinx.coroutines.flow.Flow<androidx.paging.PagingData<Any>>
typealias PagedData = androidx.paging.PagingData<Any>
typealias ReplayingFlow = kotlinx.coroutines.flow.SharedFlow<*>

/**
 * The values the shared flow replays to a new collector, oldest first; the list is empty when
 * there is nothing to replay.
 */
fun ReplayingFlow.replayCache(): List<Any?> = replayCache

/**
 * Presents the holder's paging data on the main context, starting from the cached data when there
 * is some, and calls [onPresented] after each paging data event.
 */
class SnapshotPresenter(
    val holder: FlowStateHolder,
    private val onPresented: () -> Unit,
    mainContext: kotlin.coroutines.CoroutineContext,
    cached: PagedData?,
) : androidx.paging.PagingDataPresenter<Any>(mainContext, cached) {
    /**
     * Each event is taken only as a signal: its contents are ignored and onPresented runs, so the
     * holder takes its snapshot from the presenter's own state.
     */
    override suspend fun presentPagingDataEvent(event: androidx.paging.PagingDataEvent<Any>) = onPresented()
}

// Writes the presenter's fresh snapshot into the holder's state.
fun PresenterCallback(holder: FlowStateHolder): () -> Unit = { FlowStateHolder.refresh(holder) }

// The presenter a holder collects load states from, and its load-state flow.
val FlowStateHolder.controller: SnapshotPresenter get() = collector
/**
 * A StateFlow, so a new collector gets the current load states at once; the value is null before
 * the presenter has any.
 */
val SnapshotPresenter.collectEvent: kotlinx.coroutines.flow.StateFlow<androidx.paging.CombinedLoadStates?> get() = loadStateFlow

// Puts each load state into the holder's ui state (kind 3).
class EventCollector(private val holder: FlowStateHolder, private val kind: Int) : kotlinx.coroutines.flow.FlowCollector<androidx.paging.CombinedLoadStates?> {
    override suspend fun emit(value: androidx.paging.CombinedLoadStates?) {
        // Each value overwrites uiState, so uiState always holds the latest combined load states,
        // a null included.
        holder.uiState.value = value
    }
}

// Collects the holder's load states into its ui state inside a coroutine scope; completion is the
// continuation the compiled lambda was made with, which the suspend call replaces.
class ContextCollectBlock(
    private val holder: FlowStateHolder,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) =
        FlowOperator(holder.controller.collectEvent, 9).collect(EventCollector(holder, 3))
}

// The load states before any load: refresh loading, prepend and append not loading and not complete.
object LoadStateDefaults {
    /**
     * Refresh starts as Loading, so a list shows its loading state before the first page arrives.
     * NotLoading(false) means the end is not reached, so prepend and append may still load.
     */
    val initial: androidx.paging.LoadStates = androidx.paging.LoadStates(
        androidx.paging.LoadState.Loading,
        androidx.paging.LoadState.NotLoading(false),
        androidx.paging.LoadState.NotLoading(false),
    )
}

// The logger the lazy paging items install when none is set.
object PagingLog {
    /**
     * A plain var with no locking, shared by every caller in the process.
     */
    var logger: androidx.paging.Logger? = null
}

// Logs paging messages to the Android log under the paging tag, at the levels the log allows.
class DefaultPagingLogger : androidx.paging.Logger {
    /**
     * Log.isLoggable checks the tag's configured level, which by default lets INFO and above
     * through. VERBOSE and DEBUG paging messages are therefore dropped unless the level of the
     * Paging tag is raised.
     */
    override fun isLoggable(level: Int): Boolean = android.util.Log.isLoggable("Paging", level)

    override fun log(level: Int, message: String, tr: Throwable?) {
        // When a throwable is given, its stack trace follows the message on the next lines of the
        // same log entry.
        android.util.Log.println(level, "Paging", if (tr == null) message else message + "\n" + android.util.Log.getStackTraceString(tr))
    }
}

// A page fetcher snapshot as RefreshCollector sees it: its state holder (the state behind a
// mutex) and its hint handler, which are private to paging and so read by reflection, the load
// states it snapshots, and the paging state it works out for the last access hint.
typealias AnyPageFetcherSnapshot = androidx.paging.PageFetcherSnapshot<Any, Any>
typealias PageFetcherStateHolder = androidx.paging.PageFetcherSnapshotState.Holder<Any, Any>
/**
 * The alias is nullable: a null stands for no access hint.
 */
typealias AccessHint = androidx.paging.ViewportHint.Access?

@Suppress("UNCHECKED_CAST")
val AnyPageFetcherSnapshot.stateHolder: PageFetcherStateHolder get() = privateField("stateHolder") as PageFetcherStateHolder
/**
 * settings is the snapshot's hint handler; hintHandler below returns that same object.
 */
val AnyPageFetcherSnapshot.settings: androidx.paging.HintHandler get() = privateField("hintHandler") as androidx.paging.HintHandler
/**
 * Reads of state below are to be made while holding this lock, since the holder guards its
 * snapshot state with it.
 */
val PageFetcherStateHolder.mutex: kotlinx.coroutines.sync.Mutex get() = privateField("lock") as kotlinx.coroutines.sync.Mutex
@Suppress("UNCHECKED_CAST")
val PageFetcherStateHolder.state: androidx.paging.PageFetcherSnapshotState<Any, Any>
    get() = privateField("state") as androidx.paging.PageFetcherSnapshotState<Any, Any>
/**
 * The page source's load states as the snapshot tracks them, one for each load type.
 */
val androidx.paging.PageFetcherSnapshotState<Any, Any>.tracker: androidx.paging.MutableLoadStateCollection get() = sourceLoadStates
/**
 * Builds a PagingState from the pages loaded so far, anchored on accessHint's position; a null
 * hint gives no anchor position.
 */
fun androidx.paging.PageFetcherSnapshotState<Any, Any>.update(accessHint: AccessHint): androidx.paging.PagingState<Any, Any> =
    currentPagingState(accessHint)
// The hint handler's state, and in it the last access hint.
val androidx.paging.HintHandler.current: androidx.paging.HintHandler get() = this
/**
 * Null until the handler has processed an access hint.
 */
val androidx.paging.HintHandler.value: androidx.paging.ViewportHint.Access? get() = lastAccessHint

// ViewportHintHandler's names (it is PageFetcher's PagerHintReceiver): paging's viewport hint and its
// hint receiver, whose accessHint is onViewportHintChanged there. The viewport hint is named through
// an alias, as an override outside this file cannot name paging's internal class in its signature.
typealias ViewportHint = androidx.paging.ViewportHint

interface ViewportHintListener : androidx.paging.HintReceiver {
    fun onViewportHintChanged(viewportHint: ViewportHint)

    /**
     * Every hint goes to onViewportHintChanged unchanged; HintReceiver's other member, retry, is
     * left to the implementer.
     */
    override fun accessHint(viewportHint: ViewportHint) = onViewportHintChanged(viewportHint)
}

// The snapshot's hint handler, which also stands for its private state.
val AnyPageFetcherSnapshot.hintHandler: androidx.paging.HintHandler get() = settings
val androidx.paging.HintHandler.hintState: androidx.paging.HintHandler get() = this

/**
 * Runs the hint state's modify (the state is a private class of paging, so it is called by
 * reflection): under the state's lock it keeps a non-null access hint as the last one, then gives
 * the block the prepend and append hint flows.
 */
fun androidx.paging.HintHandler.update(accessHint: androidx.paging.ViewportHint.Access?, block: (Any, Any) -> Unit) {
    val state = privateField("state")!!
    // getDeclaredMethod matches the exact parameter types ViewportHint.Access and Function2, so
    // the block is passed as a plain two-argument function, and isAccessible allows the private
    // call. A missing method throws NoSuchMethodException, and an exception inside modify arrives
    // wrapped in InvocationTargetException.
    state.javaClass.getDeclaredMethod("modify", androidx.paging.ViewportHint.Access::class.java, Function2::class.java)
        .apply { isAccessible = true }
        .invoke(state, accessHint, block)
}

// A hint flow's latest hint, and setting it, which also emits it to the flow (hint flows are a
// private class of paging).
private fun hintFlowValue(hintFlow: Any): ViewportHint? =
    hintFlow.javaClass.getDeclaredMethod("getValue").apply { isAccessible = true }.invoke(hintFlow) as ViewportHint?

private fun setHintFlowValue(hintFlow: Any, hint: ViewportHint) {
    // The method is looked up on each call; the hint flow's own setter runs, so the emit happens
    // as well as the store.
    hintFlow.javaClass.getDeclaredMethod("setValue", ViewportHint::class.java).apply { isAccessible = true }.invoke(hintFlow, hint)
}

// Kind 8 of the merged lambda, the one HintHandler.processHint passes to modify: the viewport hint replaces the prepend and the
// append hint where it takes priority over them.
fun HintUpdateLambda(viewportHint: ViewportHint, @Suppress("UNUSED_PARAMETER") kind: Int): (Any, Any) -> Unit = { prependHint, appendHint ->
    if (viewportHint.shouldPrioritizeOver(hintFlowValue(prependHint), LoadType.PREPEND)) setHintFlowValue(prependHint, viewportHint)
    if (viewportHint.shouldPrioritizeOver(hintFlowValue(appendHint), LoadType.APPEND)) setHintFlowValue(appendHint, viewportHint)
}
// The item snapshot that a lazy paging items' state holds (FlowStateHolder.state), read from the
// state; its items are the loaded items. This is a reading: StateLambda's caller is not in the
// tree, and this is the one state here that holds a list of items.
fun Extensions.listHolder(state: androidx.compose.runtime.State<*>): androidx.paging.ItemSnapshotList<*> =
    state.value as androidx.paging.ItemSnapshotList<*>

// ActionDispatcher3's names: the cached page-event flow (CachedPageEventFlow), whose page controller
// and the controller's flattened event storage are private to paging and so read by reflection; the
// storage's events as a list (getAsEvents); page events and the insert event.
typealias AnyCachedPageEventFlow = androidx.paging.CachedPageEventFlow<Any>

/**
 * events reads the controller's private list field on each access, so it always shows the
 * controller's storage at that moment.
 */
class PageEventHolder(private val controller: Any) {
    val events: Any? get() = controller.privateField("list")
}

/**
 * A new PageEventHolder is made on each read, and the page controller it wraps is forced non-null
 * with !!.
 */
val AnyCachedPageEventFlow.holder: PageEventHolder get() = PageEventHolder(privateField("pageController")!!)
typealias AnyPageEventStorage = androidx.paging.FlattenedPageEventStorage<Any>
val AnyPageEventStorage.queue: AnyPageEventStorage get() = this
@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
fun AnyPageEventStorage.snapshot(): List<PageEvent> = getAsEvents()
typealias PageEvent = androidx.paging.PageEvent<Any>
typealias InsertPageEvent = androidx.paging.PageEvent.Insert<Any>

// A paging data presenter, and the flow that it tells of each pages update (private to paging).
typealias AnyPagingDataPresenter = androidx.paging.PagingDataPresenter<*>

/**
 * This is the presenter's own flow object, so anything emitted on it reaches the presenter's
 * page-update listeners.
 */
@Suppress("UNCHECKED_CAST")
val AnyPagingDataPresenter.eventFlow: kotlinx.coroutines.flow.MutableSharedFlow<Unit>
    get() = privateField("_onPagesUpdatedFlow") as kotlinx.coroutines.flow.MutableSharedFlow<Unit>
// MultiplexLambda's names.
// The remote mediator accessor's bookkeeping (kinds 19 and 20): its state, whose pending requests,
// block states and errors are private and read by reflection; a load's type and paging state; a
// pending request and a block state; the accessor, whose request of a load (launchRequest) goes
// through its own state holder (requestLoad), so the holder the caller passes is not used.
typealias AnyAccessorState = androidx.paging.AccessorState<Any, Any>
typealias AnyPagingState = androidx.paging.PagingState<Any, Any>
typealias AnyPendingRequest = androidx.paging.AccessorState.PendingRequest<Any, Any>
typealias AnyRemoteMediatorAccess = androidx.paging.RemoteMediatorAccessImpl<Any, Any>

/**
 * The accessor's live deque: changes made through it change the accessor's state.
 */
@Suppress("UNCHECKED_CAST")
val AnyAccessorState.pendingRequests: ArrayDeque<AnyPendingRequest> get() = privateField("pendingRequests") as ArrayDeque<AnyPendingRequest>

/**
 * Indexed by LoadType ordinal: REFRESH 0, PREPEND 1, APPEND 2.
 */
@Suppress("UNCHECKED_CAST")
val AnyAccessorState.blockStates: Array<androidx.paging.AccessorState.BlockState> get() = privateField("blockStates") as Array<androidx.paging.AccessorState.BlockState>

/**
 * Indexed by load type ordinal like blockStates; a null entry means that load type has no error.
 */
@Suppress("UNCHECKED_CAST")
val AnyAccessorState.errors: Array<androidx.paging.LoadState.Error?> get() = privateField("errors") as Array<androidx.paging.LoadState.Error?>

/**
 * launchRequest(anyHolder, LoadType.APPEND, state) is the same call as
 * requestLoad(LoadType.APPEND, state).
 */
fun AnyRemoteMediatorAccess.launchRequest(holder: Any?, loadType: androidx.paging.LoadType, pagingState: AnyPagingState) = requestLoad(loadType, pagingState)
// LazyItemRenderer's names: the lazy paging items (PagedItems, the holder above) with its presenter
// (pagingData) and its item snapshot state (snapshotState), the item snapshot, paging's logger, and
// the presenter's private state that its get(index) inlines, read and written by reflection: the
// unfulfilled-access flag (accessed), the last accessed index, the hint receiver and the page store
// (presenter), whose size, loaded item count, loaded items and access hints are its own.
typealias PagedItems<T> = FlowStateHolder
typealias PagingLogger = androidx.paging.PagingLogger

/**
 * pagingData and controller both return the holder's one presenter.
 */
val FlowStateHolder.pagingData: SnapshotPresenter get() = collector
/**
 * The MutableState whose value is the item snapshot; writing it makes its readers recompose.
 */
val FlowStateHolder.snapshotState: androidx.compose.runtime.MutableState<Any?> get() = state

/**
 * The field is looked up on PagingDataPresenter itself, because a subclass such as
 * SnapshotPresenter declares no such field. Each access looks it up again, and a missing name
 * throws NoSuchFieldException.
 */
private fun androidx.paging.PagingDataPresenter<*>.presenterField(name: String): java.lang.reflect.Field =
    androidx.paging.PagingDataPresenter::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * Read and written on the presenter's own field, so a set made here is seen by the presenter's own
 * code.
 */
var androidx.paging.PagingDataPresenter<*>.accessed: Boolean
    get() = presenterField("lastAccessedIndexUnfulfilled").getBoolean(this)
    set(value) = presenterField("lastAccessedIndexUnfulfilled").setBoolean(this, value)

/**
 * An index into the presenter's whole list, placeholders included, as its get(index) records it.
 */
var androidx.paging.PagingDataPresenter<*>.lastAccessedIndex: Int
    get() = presenterField("lastAccessedIndex").getInt(this)
    set(value) = presenterField("lastAccessedIndex").setInt(this, value)

/**
 * Null until the presenter has collected paging data.
 */
val androidx.paging.PagingDataPresenter<*>.hintReceiver: androidx.paging.HintReceiver?
    get() = presenterField("hintReceiver").get(this) as androidx.paging.HintReceiver?

val androidx.paging.PagingDataPresenter<*>.presenter: androidx.paging.PageStore<*>
    get() = presenterField("pageStore").get(this) as androidx.paging.PageStore<*>

/**
 * size counts the placeholders before and after the loaded items, while storageCount counts only
 * the loaded ones. For example, 10 placeholders, 20 items and 5 placeholders give a size of 35 and
 * a storageCount of 20.
 */
fun androidx.paging.PageStore<*>.size(): Int = size
val androidx.paging.PageStore<*>.storageCount: Int get() = dataCount
/**
 * Takes an index into the whole list. It returns null at a placeholder position, and an index
 * outside size throws IndexOutOfBoundsException.
 */
fun androidx.paging.PageStore<*>.getFromStorage(index: Int): Any? = getItem(index)

/**
 * Builds the access hint for a presenter index in terms of the loaded pages, in the form that a
 * HintReceiver's accessHint takes.
 */
@Suppress("EXPOSED_FUNCTION_RETURN_TYPE")
fun androidx.paging.PageStore<*>.viewportHint(index: Int): androidx.paging.ViewportHint = accessHintForPresenterIndex(index)
