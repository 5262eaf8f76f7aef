/*
 * Adapts a Retrofit service call in one of two ways chosen by mode. Mode 0 returns whatever the
 * wrapped call adapter produces. Any other mode treats the last argument as the caller's
 * continuation, enqueues the adapted call with a callback bound to a cancellable continuation, and
 * returns that continuation's result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE")

package unnamed

import kotlin.coroutines.Continuation
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.HttpServiceMethod
import retrofit2.RequestFactory

class AwaitFunction(
    requestFactory: RequestFactory,
    callFactory: okhttp3.Call.Factory,
    converter: Converter<ResponseBody, Any?>,
    val source: CallAdapter<Any?, Any?>,
    val mode: Int
) : HttpServiceMethod<Any?, Any?>(requestFactory, callFactory, converter) {

    override fun adapt(call: Call<Any?>, args: Array<out Any?>): Any? {
        when (mode) {
            0 -> return source.adapt(call)
            else -> {
                // Suspends the caller until the enqueued call reports back through the callback
                val asyncCall = source.adapt(call) as Call<Any?>
                // A suspend method's continuation is its trailing argument, so args must be
                // non-empty here.
                val completion = args[args.size - 1] as Continuation<Any?>
                return try {
                    val continuation = AwaitContinuation(1, ContinuationUtils.intercepted(completion))
                    // The cancellation handler is registered before enqueue, so it is in place
                    // before any callback can fire.
                    continuation.onCancellation(CallCanceller(asyncCall, 2))
                    asyncCall.enqueue(ContinuationCallback(continuation, 2))
                    continuation.getResult()
                } catch (e: Exception) {
                    // Any exception thrown while setting up is passed to suspendAndThrow along
                    // with the original continuation.
                    KotlinExtensions.suspendAndThrow(e, completion)
                }
            }
        }
    }
}
