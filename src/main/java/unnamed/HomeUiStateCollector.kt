/*
 * Coroutine body that collects the events flow of the activity's bannerHolder value with a
 * HomeEventCollector. invoke builds a fresh instance through create and starts it, and always
 * returns COROUTINE_SUSPENDED whatever invokeSuspend returns. invokeSuspend is a state machine
 * over label: state 0 starts collecting and state 1 is the resume after a suspended collect.
 */
package unnamed

import app.ai.upscaler.ui.home.HomeActivity
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

class HomeUiStateCollector(@JvmField val activity: HomeActivity, c: Continuation<Any?>?) : SuspendLambdaBase(2, c),
    Function2<CoroutineScope, Continuation<Any?>, Any?> {

    @JvmField
    var label = 0

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return HomeUiStateCollector(activity, completion as Continuation<Any?>)
    }

    override fun invoke(p1: CoroutineScope, p2: Continuation<Any?>): Any? {
        // create returns a new instance with label 0, so each invoke starts from state 0.
        val t = create(p1, p2) as HomeUiStateCollector
        t.invokeSuspend(Unit)
        return COROUTINE_SUSPENDED
    }

    override fun invokeSuspend(result: Any?): Any {
        val coroutineSuspended = COROUTINE_SUSPENDED

        when (this.label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                val events = activity.bannerHolder.value.events
                val collector = HomeEventCollector(activity, 0)
                // label is set before collect, so a resume after suspension enters state 1 instead
                // of starting a second collection.
                this.label = 1
                if (events.collect(collector, this) === coroutineSuspended) {
                    return coroutineSuspended
                }
            }
            1 -> {
                ResultChecks.throwOnFailure(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // Collecting never completes normally
        throw NothingValueException()
    }
}
