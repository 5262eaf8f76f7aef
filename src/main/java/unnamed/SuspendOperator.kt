/*
 * Holds small helpers: one picks which of two paging viewport hints to keep, and the others emit
 * the result of a suspending transform to a flow collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import androidx.paging.GenerationalViewportHint
import androidx.paging.LoadType
import kotlinx.coroutines.flow.FlowCollector

internal fun pickNewer(old: GenerationalViewportHint, new: GenerationalViewportHint, direction: LoadType): GenerationalViewportHint {
    // A newer generation always wins; only equal generations are settled by hintTakesPriority for
    // the given load direction.
    if (new.generation > old.generation) return new
    if (new.generation < old.generation) return old
    return if (hintTakesPriority(new.hint, old.hint, direction)) new else old
}

public suspend fun FlowCollector<Any?>.collectMapped(
    value: Any?,
    transform: suspend (Any?) -> Any?
) {
    emit(transform.invoke(value))
}

public suspend fun FlowCollector<Any?>.collectMappedPair(
    value: Array<Any?>,
    transform: suspend (any1: Any?, any2: Any?) -> Any?
) {
    emit(transform.invoke(value[0], value[1]))
}
