/*
 * Awaits Retrofit calls in coroutines and reaches Retrofit's package-private parts. An await
 * builds AwaitContinuation over a continuation that has gone through
 * ContinuationUtils.intercepted, registers CallCanceller as its cancellation handler, gives
 * ContinuationCallback to the call, and returns getResult, in the order
 * suspendCancellableCoroutine uses. The rest gives names to Retrofit internals through
 * RetrofitPackageAccess: eager validation, service-method loading, the proxy's invocation handler,
 * the platform's executor and default factories, and Retrofit's constructor. The Suppress list
 * lets this file name types the libraries keep internal.
 */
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
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.OptionalConverterFactory
import retrofit2.RetrofitPackageAccess

/**
 * A cancellable continuation over the intercepted caller, in the given resume mode, as
 * suspendCancellableCoroutine sets it up.
 */
class AwaitContinuation(resumeMode: Int, delegate: Continuation<Any?>) {
    /**
     * The delegate is used as given, so resumes are dispatched only if the caller has already
     * intercepted it.
     */
    val continuation = CancellableContinuationImpl(delegate, resumeMode)

    init {
        // Must run before any handler is registered or any resume happens. It links this wait to
        // the caller's Job, so cancelling that job cancels the wait.
        continuation.initCancellability()
    }

    /**
     * The handler runs only when the wait is cancelled, not when it resumes normally.
     * CancellableContinuationImpl accepts a single handler, and registering a second one throws.
     */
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
        // Every resume goes through the shared cancellable continuation. A resume that arrives
        // after cancellation is ignored by it.
        private val continuation = awaitContinuation.continuation

        override fun onResponse(call: Call<Any?>, response: retrofit2.Response<Any?>) {
            // isSuccessful means a 2xx code. For example, a 404 takes the else branch and resumes
            // with an HttpException that carries that response.
            if (response.isSuccessful) {
                val body = response.body()
                // A 2xx with no body, which is what Retrofit gives for 204 and 205, becomes a
                // failure here because the awaited type is non-null.
                if (body == null) {
                    // The !! relies on Retrofit tagging every request it builds with its
                    // Invocation. That tag supplies the service method named in the message.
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
            // Network errors, cancelled calls and body-conversion errors arrive here and are
            // rethrown where the caller awaits.
            continuation.resumeWithException(t)
        }
    }

object ContinuationUtils {
    /**
     * Wraps the continuation with the context's interceptor so that resumes are dispatched. When
     * the context has no interceptor, the same continuation comes back.
     */
    fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> = continuation.intercepted()
}

/**
 * suspendAndThrow usually returns COROUTINE_SUSPENDED to its caller. The exception reaches
 * continuation as a failure once the suspended block resumes.
 */
object KotlinExtensions {
    // Retrofit's suspendAndThrow with an explicit continuation: the exception is thrown after a
    // dispatch, so it is not thrown synchronously out of the service method.
    fun suspendAndThrow(exception: Exception, continuation: Continuation<Any?>): Any? =
        (suspend { exception.suspendAndThrow() }).startCoroutineUninterceptedOrReturn(continuation)
}

// Retrofit and its Gson converter factory.
typealias Retrofit = retrofit2.Retrofit
typealias GsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory

// Retrofit.create written out inline: the eager-validation flag, the parsing of one service method,
// and the invocation handler that Retrofit gives an ApiService proxy.
val Retrofit.validateEagerly: Boolean get() = RetrofitPackageAccess.validateEagerly(this)

/**
 * Retrofit caches each parsed service method, so repeated calls for the same Method do not parse
 * its annotations again.
 */
fun Retrofit.loadServiceMethod(method: Method): Any = RetrofitPackageAccess.loadServiceMethod(this, method)

/**
 * Each call builds a new ApiService proxy just to read its handler. When validateEagerly is set,
 * create first parses every ApiService method, so a bad annotation fails here.
 */
fun ServiceInvocationHandler(retrofit: Retrofit): InvocationHandler =
    Proxy.getInvocationHandler(retrofit.create(ApiService::class.java))

// Retrofit.Builder written out inline: the platform (Java 8 types, callback executor), the default
// call adapter factories (executor callbacks, CompletableFuture), the built-in and Optional
// converter factories, and Retrofit's constructor with the default factories counted from the
// platform.
object Platform {
    // There is a single platform object, and current returns it.
    val current: Platform get() = this

    val hasJava8Types: Boolean get() = RetrofitPackageAccess.hasJava8Types()

    // On Android, Retrofit's default callback executor posts to the main thread.
    fun defaultCallbackExecutor(): Executor = RetrofitPackageAccess.defaultCallbackExecutor()
}

fun DefaultCallAdapterFactory(callbackExecutor: Executor): CallAdapter.Factory =
    RetrofitPackageAccess.defaultCallAdapterFactory(callbackExecutor)

object CompletableFutureCallAdapterFactory {
    // Created once, when the object is first used, and shared by every builder that reads it.
    val INSTANCE: CallAdapter.Factory = RetrofitPackageAccess.completableFutureCallAdapterFactory()
}

fun BuiltInConverters(): Converter.Factory = RetrofitPackageAccess.builtInConverters()

object OptionalValueConverterFactory {
    val INSTANCE: Converter.Factory = OptionalConverterFactory.create()
}

@Suppress("UNCHECKED_CAST")
fun Retrofit(
    callFactory: okhttp3.Call.Factory,
    baseUrl: okhttp3.HttpUrl,
    converterFactories: List<*>,
    callAdapterFactories: List<*>,
    callbackExecutor: Executor,
): Retrofit {
    // The default counts come from the platform. With Java 8 types, java8Count is 1, so 1 default
    // converter and 2 default call adapters are declared. Without them, the counts are 0 and 1.
    val java8Count = if (Platform.hasJava8Types) 1 else 0
    return RetrofitPackageAccess.newRetrofit(
        callFactory, baseUrl, converterFactories as List<Converter.Factory>, java8Count,
        callAdapterFactories as List<CallAdapter.Factory>, 1 + java8Count, callbackExecutor
    )
}
