/*
 * Suspend-lambda state machine that waits for the first value of the remote config loading state,
 * read through FlowOperator, and then awaits connectAndWait on the billing lifecycle. label
 * records where to resume: 0 starts, 1 resumes after the flow's value, 2 resumes after the
 * connection, and any other value throws. create builds a fresh instance for each invoke, so every
 * run starts at label 0.
 */
package unnamed

import app.ai.upscaler.data.iap.BillingClientLifecycle
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * Waits for the first value of the remote config loading state, then connects the billing client.
 */
class BillingConnectCoroutine(
    @JvmField val lifecycle: BillingClientLifecycle,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {
    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return BillingConnectCoroutine(lifecycle, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as CoroutineScope?, p2 as Continuation<Any?>?) as BillingConnectCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = COROUTINE_SUSPENDED
        val lifecycle = this.lifecycle
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val remoteConfig = lifecycle.remoteConfig
                label = 1
                val loadingState = remoteConfig.loadingState
                val awaited = FlowHelpers.first(FlowOperator(loadingState, 5), this)
                // Only a COROUTINE_SUSPENDED result returns early. Any other awaited value is
                // discarded, and control falls through to the connection step.
                if ((if (awaited !== suspended) Unit else awaited) === suspended) {
                    return suspended
                }
            }
            // Resumed after the flow suspended: the value is ignored, and after the failure check
            // control falls through to connect.
            1 -> ResultChecks.throwOnFailure(result)
            2 -> {
                ResultChecks.throwOnFailure(result)
                return Unit
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Set before the call, so that if connectAndWait suspends, the resume lands in case 2 and
        // finishes.
        label = 2
        if (BillingClientLifecycle.connectAndWait(lifecycle, this) === suspended) {
            return suspended
        }
        return Unit
    }
}

// connectAndWait called with an explicit continuation: returns COROUTINE_SUSPENDED when it suspended.
fun BillingClientLifecycle.Companion.connectAndWait(lifecycle: BillingClientLifecycle, continuation: Continuation<Any?>): Any? =
    @Suppress("UNCHECKED_CAST")
    (suspend { lifecycle.connectAndWait() }).startCoroutineUninterceptedOrReturn(continuation as kotlin.coroutines.Continuation<Unit>)
