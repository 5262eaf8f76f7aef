/*
 * Runs SetProgressAction, built for this state with 1f, inside a new coroutine scope and suspends
 * until it finishes.
 */
package unnamed

import kotlinx.coroutines.coroutineScope

suspend fun ProgressState.StateProgressJob() {
    coroutineScope(
        SetProgressAction(
            this@StateProgressJob,
            1f,
            null
        )
    )
}
