@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_RECEIVER_TYPE",
)

package unnamed

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuationImpl
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.suspendAndThrow

// Retrofit's service-method parts (package-private in Retrofit).
typealias HttpMethodHandler = retrofit2.HttpServiceMethod<Any?, Any?>
typealias RequestBuilderFactory = retrofit2.RequestFactory
typealias HttpCallFactory = okhttp3.Call.Factory
typealias BodyConverter = retrofit2.Converter<okhttp3.ResponseBody, Any?>
typealias CallTransformer = retrofit2.CallAdapter<Any?, Any?>
typealias PendingCall = Call<Any?>
typealias EnqueueableCall = Call<Any?>

/**
 * A cancellable continuation over the intercepted caller, in the given resume mode, as
 * suspendCancellableCoroutine sets it up.
 */
class AwaitContinuation(resumeMode: Int, delegate: Continuation<Any?>) {
    val continuation = CancellableContinuationImpl(delegate, resumeMode)

    init {
        continuation.initCancellability()
    }

    fun onCancellation(handler: (Throwable?) -> Unit) = continuation.invokeOnCancellation(handler)

    // The result, or COROUTINE_SUSPENDED while the call is in flight.
    fun getResult(): Any? = continuation.getResult()
}

// Cancels the call when the coroutine is cancelled.
fun CallCanceller(call: Call<*>, kind: Int): (Throwable?) -> Unit = { call.cancel() }

// Resumes the continuation with the response body, or with the failure: an HTTP error code, a
// missing body or an I/O error (Retrofit's await).
fun ContinuationCallback(awaitContinuation: AwaitContinuation, kind: Int): Callback<Any?> =
    object : Callback<Any?> {
        private val continuation = awaitContinuation.continuation

        override fun onResponse(call: Call<Any?>, response: retrofit2.Response<Any?>) {
            if (response.isSuccessful) {
                val body = response.body()
                if (body == null) {
                    val method = call.request().tag(retrofit2.Invocation::class.java)!!.method()
                    continuation.resumeWithException(
                        KotlinNullPointerException(
                            "Response from ${method.declaringClass.name}.${method.name} was null but response body type was declared as non-null"
                        )
                    )
                } else {
                    continuation.resume(body)
                }
            } else {
                continuation.resumeWithException(HttpException(response))
            }
        }

        override fun onFailure(call: Call<Any?>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    }

object ContinuationUtils {
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> = continuation.intercepted()
}

object ContextExtensions {
    // Retrofit's suspendAndThrow with an explicit continuation: the exception is thrown after a
    // dispatch, so it is not thrown synchronously out of the service method.
    fun suspendAndThrow(exception: Exception, continuation: Continuation<Any?>): Any? =
        (suspend { exception.suspendAndThrow() }).startCoroutineUninterceptedOrReturn(continuation)
}

