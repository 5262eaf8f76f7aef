/*
 * Runs suspend lambdas as plain Continuation objects. invoke makes a fresh instance through create
 * and runs its body, and each resume runs the body again and passes the outcome to the completion.
 * OneStepJob is the case with a single step that never suspends.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

/**
 * The base of the hand-compiled suspend lambdas: create makes a fresh instance for a completion,
 * and every resume runs invokeSuspend with the resumed value (a failure stays in its Result box, for
 * throwOnFailure; Unit on the first run) and hands its outcome to the completion unless the body
 * suspended again.
 */
abstract class SuspendLambdaBase(
    val arity: Int,
    private val completion: Continuation<Any?>?,
) : Continuation<Any?> {
    /**
     * Without a completion the context is empty, so nothing intercepts or dispatches this lambda.
     */
    override val context: CoroutineContext
        get() = completion?.context ?: EmptyCoroutineContext

    abstract fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?>

    abstract fun invokeSuspend(result: Any?): Any?

    override fun resumeWith(result: Result<Any?>) {
        val outcome = try {
            // A success value is passed unwrapped, but a failure is passed as its whole Result, so
            // invokeSuspend has to check it with throwOnFailure.
            val value = invokeSuspend(if (result.isSuccess) result.getOrNull() else result)
            // On suspension the completion is left alone, and a later resume runs this method
            // again.
            if (value === COROUTINE_SUSPENDED) return
            Result.success(value)
        } catch (exception: Throwable) {
            // An exception thrown by the body becomes a failed outcome for the completion instead
            // of escaping resumeWith.
            Result.failure(exception)
        }
        // With a null completion, the outcome is dropped.
        completion?.resumeWith(outcome)
    }
}

/**
 * A hand-compiled suspend lambda whose body is one step that does not suspend (the jobs the merged
 * lambdas launch in a view model's scope); completion is the continuation it reports to.
 */
class OneStepJob(
    completion: Continuation<Any?>?,
    private val step: () -> Unit,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Each create returns a new instance with the same step, so an instance is never reused across
     * runs.
     */
    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> = OneStepJob(completion, step)

    /**
     * invoke runs the body directly and returns Unit to its caller. The completion is not resumed
     * on this path.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1, p2 as Continuation<Any?>?) as OneStepJob).invokeSuspend(Unit)

    override fun invokeSuspend(result: Any?): Any? {
        // The first run passes Unit, so only a boxed failure handed in by resumeWith can throw
        // here.
        ResultChecks.throwOnFailure(result)
        step()
        return Unit
    }
}
