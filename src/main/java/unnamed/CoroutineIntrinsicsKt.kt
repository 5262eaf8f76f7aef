/*
 * Creates a continuation for a two-argument block without an interceptor, and adds interception
 * only when the continuation type supports it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl

fun createCoroutineUnintercepted(
    receiver: Any?,
    completion: Continuation<*>,
    block: Function2<*, *, *>
): Continuation<*> {
    // Suspend lambdas extend BaseContinuationImpl and build their own continuation bound to
    // receiver and completion.
    return if (block is BaseContinuationImpl) {
        block.create(receiver, completion)
    } else {
        val context = completion.context
        if (context === EmptyCoroutineContext) {
            EmptyContextContinuation(receiver, completion, block)
        } else {
            ContextContinuation(completion, context, block, receiver)
        }
    }
}

fun Continuation<Any?>.intercepted(): Continuation<Any?> {
    return if (this is ContinuationImpl)
        // A null result leaves the continuation unchanged.
        this.intercepted() ?: this
    else this
}
