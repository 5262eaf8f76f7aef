/*
 * Suspendable block that collects a repository's values flow into a ListCollector holding a fresh
 * list and the callback. It runs as a two-state machine: label 0 sets up and starts collection,
 * and label 1 handles the resume after collection suspended, returning Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class ResumableLoadCoroutine(
    val repository: LoadRepository,
    val callback: LoadCallback,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return ResumableLoadCoroutine(repository, callback, completion)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // Each invoke builds a new instance from the same repository and callback, so every run
        // starts at label 0.
        return (create(scope, completion) as ResumableLoadCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                // Any label other than 0 or 1 is a resume this machine cannot handle.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
            return Unit
        }
        ResultChecks.throwOnFailure(result)
        // A new list each run, so items from an earlier run are not carried over.
        val items = ArrayList<Any?>()
        // The cast throws ClassCastException if the repository is not a FlowRepository.
        val flow = (repository as FlowRepository).values
        val collector = ListCollector(items, callback, 2)
        label = 1
        // A collection that finished without suspending completes this step at once.
        if (FlowHelpers.collect(flow, collector, this) !== suspended) return Unit
        return suspended
    }
}
