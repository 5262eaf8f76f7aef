/*
 * Declares the small interfaces and classes the holder and job code works against, plus adapters
 * that turn them into suspend lambdas. HandlerStartBlock and HandlerConsumeBlock split a
 * TaskHandler into its start step and its per-value step. SetProgressAction and DataCollector
 * forward one value to a state or a fetcher. MappedFlow maps stored preferences to the premium
 * flag. ListCollector gathers a flow's values into a list.
 */
package unnamed

import kotlinx.coroutines.flow.map

// Types whose library cannot be told, with just the members the holder and job files use.

// The owner of an AdapterHolder, and the adapter it holds.
interface AdapterOwner
interface ItemAdapter

// The one shared instance that InstanceHolder hands out.
class SharedInstance private constructor() {
    companion object {
        /**
         * Created when the companion is first initialized; the private constructor keeps it the
         * only instance.
         */
        val instance: SharedInstance = SharedInstance()
    }
}

// Resolves a value for a context.
interface ValueProvider {
    /**
     * The return type is non-null Any, so a null result has to be given as NullValue.INSTANCE.
     */
    fun resolve(context: ProviderContext): Any
}

// What a ValueProvider is asked in.
interface ProviderContext

// The value that stands for null.
enum class NullValue { INSTANCE }

// Something that collects until it is done.
interface CollectableSource {
    suspend fun collect()
}


// Keeps the presses that are still in progress.
interface JobOwner {
    val activeJobs: MutableList<androidx.compose.foundation.interaction.PressInteraction.Press>
}

// A saved entry, and its implementation that holds the value.
interface SavedEntry
/**
 * Keeps the value as given, null included.
 */
class SavedEntryImpl(val value: Any?) : SavedEntry

// The state of a read; ReadErrorState is the one that failed.
abstract class ReadState

// Loads once when run, inside a task's scope.
interface Loader {
    suspend fun load()
}
interface TaskScope

// Something that owns the channel a signal goes through.
interface SignalSource {
    /**
     * Element type Any? lets null itself be sent as a signal.
     */
    val channel: kotlinx.coroutines.channels.SendChannel<Any?>
}

// A source whose collectInto runs its collection into a collector with an explicit continuation, the target
// of that collection, and the collector that wraps the target.
interface ReplacementSource {
    fun collectInto(collector: ReplacementCollector, continuation: Continuation<Any?>): Any?
}
interface ReplacementTarget
/**
 * Holds the target it wraps, together with the kind.
 */
class ReplacementCollector(val target: ReplacementTarget, val kind: Int)

// Hands the values of a task source to a handler: start runs once when the task begins, and
// handle gets each value the source gives.
interface TaskHandler {
    suspend fun start()
    suspend fun handle(value: Any?, scope: kotlinx.coroutines.CoroutineScope)
}

// A source of values that consume feeds to a block, one at a time.
interface TaskSource
abstract class TaskSourceImpl : TaskSource {
    /**
     * The block is suspending, so consume may wait on each value before offering the next.
     */
    abstract suspend fun consume(block: suspend (Any?) -> Unit)
}

// Starts the handler in the task's scope.
class HandlerStartBlock(private val handler: TaskHandler) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    /**
     * Only start is called; the scope is not handed on.
     */
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) = handler.start()
}

// Passes each consumed value to the handler, with the task's scope.
class HandlerConsumeBlock(
    private val handler: TaskHandler,
    private val scope: kotlinx.coroutines.CoroutineScope,
) : suspend (Any?) -> Unit {
    /**
     * The scope is fixed at construction, so every value is handled with the same one.
     */
    override suspend fun invoke(value: Any?) = handler.handle(value, scope)
}

// What a ViewWrapper adapts a view to.
interface ViewHost

// A value state that holds a Long: the start an offset animation runs from.
class LongValueState(val value: Long) : ValueState()

// Animates an offset, packed in a Long, from a start to a target with a spec and a speed.
interface OffsetAnimator {
    /**
     * Start and target are packed Longs, as in LongValueState; animationSpec is a plain Float
     * here.
     */
    suspend fun animateTo(start: Long, target: Long, animationSpec: Float, speed: Float)
}

// A state with a progress that an action can set.
interface ProgressState {
    var progress: Float
}

// Sets a state's progress to a value when run in a scope; completion is the continuation the
// compiled lambda was made with, which the suspend call replaces.
class SetProgressAction(
    private val state: ProgressState,
    private val progress: Float,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {
    override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        // A single field write; the scope is not used and nothing suspends.
        state.progress = progress
    }
}

// A canvas that drawing calls go to; its library can't be told (its members match no served
// canvas), so it has just the members UnsupportedCanvas implements. Points and sizes are packed
// Longs, clip operations ints.
interface DrawingCanvas {
    fun translate(offsetX: Float, offsetY: Float)
    /**
     * The pivot is a packed Long point.
     */
    fun rotate(degrees: Float, pivot: Long, paint: Paint)
    fun drawPath(path: Path, paint: Paint)
    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint)
    /**
     * Both endpoints are packed Long points.
     */
    fun drawLine(p1: Long, p2: Long, paint: Paint)
    /**
     * The clip operation comes as an int, as in clipPath.
     */
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
    fun scale(sx: Float, sy: Float)
    fun save()
    /**
     * Source and destination each come as a packed offset plus a packed size.
     */
    fun drawImage(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: Paint)
    fun drawRect(bounds: Rect, paint: Paint)
    fun restore()
    fun drawArcPath(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint)
    fun clipPath(path: Path, clipOp: Int)
    /**
     * Points come as an Offset list, unlike drawLine's packed Longs.
     */
    fun drawPoints(paint: Paint, points: ArrayList<Offset>)
    fun saveLayer()
    fun restoreLayer()
    fun drawOvalFromBounds(left: Float, top: Float, right: Float, bottom: Float, paint: Paint)
    /**
     * The matrix comes as a flat FloatArray.
     */
    fun transform(matrix: FloatArray)
}

// A repository, its kind whose values come from a flow, the callback a load is made for, and
// the collector that gathers the values of a load into a list (kind 2), kept with the callback.
interface LoadRepository
interface FlowRepository : LoadRepository {
    /**
     * The flow a load collects its values from.
     */
    val values: kotlinx.coroutines.flow.Flow<Any?>
}
interface LoadCallback
/**
 * emit only appends, so items keeps arrival order and duplicates; callback and kind are just kept
 * as fields.
 */
class ListCollector(private val items: ArrayList<Any?>, val callback: LoadCallback, val kind: Int) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Appends to the caller's own list, so the caller sees the values as they arrive.
        items.add(value)
    }
}

// Something that follows the stored premium flag through its settings: fetchAndCollect hands it
// each new value.
interface DataFetcher {
    val config: AppConfig
    /**
     * Suspending, so the collection waits for the fetcher before the next value is handed on.
     */
    suspend fun onPremiumChanged(isPremium: Boolean)
}

// The stored preferences mapped to a value by kind; kind 4 is the premium flag, false while unset,
// as StoreFlagCheck reads it.
fun MappedFlow(
    source: kotlinx.coroutines.flow.Flow<androidx.datastore.preferences.core.Preferences>,
    @Suppress("UNUSED_PARAMETER") kind: Int,
): kotlinx.coroutines.flow.Flow<Boolean> = source.map { preferences -> preferences[AppConfig.FLAG_KEY] == true }

// Hands each premium flag value to the fetcher; completion is the continuation the compiled lambda
// was made with, which the suspend call replaces.
class DataCollector(
    private val fetcher: DataFetcher,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Boolean) -> Unit {
    /**
     * Hands the flag on unchanged; completion is not used.
     */
    override suspend fun invoke(isPremium: Boolean) = fetcher.onPremiumChanged(isPremium)
}
