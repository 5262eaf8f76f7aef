/*
 * Starts the handler's start block undispatched, so it runs at once up to its first suspension,
 * then consumes the source through the handler within the scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

class ScopedTaskCoroutine(
        private val source: TaskSource,
        private val handler: TaskHandler
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = HandlerStartBlock(handler))
        try {
            (source as TaskSourceImpl).consume(HandlerConsumeBlock(handler, scope))
        } catch (th: CancellationException) {
            // Cancellation is swallowed while the scope stays active.
            if (!scope.isActive) {
                throw th
            }
        }
    }
}
