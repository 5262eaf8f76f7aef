@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "DEPRECATION_ERROR",
)

package unnamed

// kotlinx.coroutines' job state machine, the CompletableDeferred behind CompletableDeferred() (its
// class is private to kotlinx.coroutines, so it is seen as the JobSupport it extends), and the state
// of a job completed by a failure, with the handled flag first.
typealias JobState = kotlinx.coroutines.JobSupport
typealias CompletableResultImpl = kotlinx.coroutines.JobSupport

fun CompletedExceptionallyState(handled: Boolean, cause: Throwable) = kotlinx.coroutines.CompletedExceptionally(cause, handled)
