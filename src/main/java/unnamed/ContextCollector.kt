/*
 * With an empty context, collects the controller's event flow straight into the holder; otherwise
 * runs a collect block under withContext.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun collectContext(context: CoroutineContext, source: FlowStateHolder) {
    if (context == EmptyCoroutineContext) {
        FlowOperator(source.controller.collectEvent, 9).collect(EventCollector(source, 3))
    } else {
        CoroutineHelpers.withContext(context, ContextCollectBlock(source, null))
    }
}
