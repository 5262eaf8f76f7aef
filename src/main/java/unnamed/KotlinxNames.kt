@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "DEPRECATION_ERROR",
)

package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// The dispatcher for file and network work (Dispatchers.IO).
object AppDispatchers {
    val background: CoroutineDispatcher = Dispatchers.IO
}

// kotlinx combine: the latest values of both flows, transformed.
fun <T1, T2, R> CombinedFlow(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> = combine(flow1, flow2, transform)

// kotlinx.coroutines' job state machine, the CompletableDeferred behind CompletableDeferred() (its
// class is private to kotlinx.coroutines, so it is seen as the JobSupport it extends), and the state
// of a job completed by a failure, with the handled flag first.
typealias JobState = kotlinx.coroutines.JobSupport
typealias CompletableResultImpl = kotlinx.coroutines.JobSupport

fun CompletedExceptionallyState(handled: Boolean, cause: Throwable) = kotlinx.coroutines.CompletedExceptionally(cause, handled)
