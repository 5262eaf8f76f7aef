/*
 * Minimal types for dispatcher tags: a one-value source enum with the state that defaults to it,
 * and interfaces that each declare just the member a tag's body calls.
 */
package unnamed

// Tag 7: the remove-object UI state whose source the tag resets to none. No screen sets a source yet.
enum class RemoveObjectSource { NONE }

/**
 * The default makes RemoveObjectUiState() equal to the state the tag resets to.
 */
data class RemoveObjectUiState(val source: RemoveObjectSource = RemoveObjectSource.NONE)

// The targets of tags 13, 16, 17 and 20, which no library or app class in the tree was found to be:
// each declares only what its body calls.
interface ResultProvider {
    fun provide(): Any?
}

interface EventReceiver {
    fun handle(event: ReceiverEvent)
}

enum class ReceiverEvent { DEFAULT }

interface LazyComponentHolder {
    val lazyComponent: Lazy<*>
}

interface ActionOwner

// Tag 20's result: the owner with the kind it was made for.
class OwnerLambda(@JvmField val owner: ActionOwner, @JvmField val kind: Int)
