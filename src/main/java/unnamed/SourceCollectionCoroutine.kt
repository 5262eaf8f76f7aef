/*
 * Suspend-lambda state machine that sends one null into the source's channel and then completes.
 * label 0 starts the send, label 1 resumes after a suspended send, and any other label throws.
 * create gives each invoke its own instance starting at label 0.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Coroutine that sends a null value through the channel of [source].
 */
class SourceCollectionCoroutine(
    @JvmField val source: SignalSource,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return SourceCollectionCoroutine(source, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<Any?>?) as SourceCollectionCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val channel = source.channel
                // Set before send, so that a suspended send resumes in case 1 instead of sending
                // again.
                label = 1
                if (channel.send(null, this) === suspended) {
                    return suspended
                }
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
