package unnamed

// Types whose library cannot be told, with just the members the holder and job files use.

// The owner of an AdapterHolder, and the adapter it holds.
interface AdapterOwner
interface ItemAdapter

// The one shared instance that InstanceHolder hands out.
class SharedInstance private constructor() {
    companion object {
        val instance: SharedInstance = SharedInstance()
    }
}

// Resolves a value for a context.
interface ValueProvider {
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

// A job that has not finished yet.
interface PendingAd

// Keeps the jobs that are still running.
interface JobOwner {
    val activeJobs: MutableList<PendingAd>
}

// A saved entry, and its implementation that holds the value.
interface SavedEntry
class SavedEntryImpl(val value: Any?) : SavedEntry

// The state of a read; ReadErrorState is the one that failed.
abstract class ReadState

// Loads once when run, inside a task's scope.
interface Loader {
    suspend fun load()
}
interface TaskScope
