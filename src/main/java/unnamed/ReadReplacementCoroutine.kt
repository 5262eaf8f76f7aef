/*
 * Suspendable block that passes a ReplacementCollector wrapping the target to source.collectInto.
 * It runs as a two-state machine: label 0 builds the collector, sets label 1 and starts
 * collection, while label 1 handles the resume after collection suspended and finishes with Unit.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

internal class ReadReplacementCoroutine(
    val source: ReplacementSource,
    val target: ReplacementTarget,
    completion: Continuation<Any?>?
) : SuspendLambdaBase(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return ReadReplacementCoroutine(source, target, completion)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // invoke never reuses this instance: it creates a copy bound to the new completion and
        // runs it from label 0.
        return (create(scope, completion) as ReadReplacementCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                // Any label other than 0 or 1 means a resume this machine cannot handle, so it
                // throws.
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            val wrapper = ReplacementCollector(target, 3)
            label = 1
            // If source.collectInto completes without suspending, execution falls through and returns Unit
            // at once. Otherwise the resume re-enters with label 1.
            if (source.collectInto(wrapper, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
