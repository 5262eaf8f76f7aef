package unnamed

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.concurrent.Executor
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.OptionalConverterFactory
import retrofit2.RetrofitPackageAccess

// Retrofit and its Gson converter factory.
typealias Retrofit = retrofit2.Retrofit
typealias ju5 = retrofit2.Retrofit
typealias GsonConverterFactory = retrofit2.converter.gson.GsonConverterFactory
typealias rm2 = retrofit2.converter.gson.GsonConverterFactory

// Retrofit.create written out inline: the eager-validation flag, the parsing of one service method,
// and the invocation handler that Retrofit gives an ApiService proxy.
val Retrofit.validateEagerly: Boolean get() = RetrofitPackageAccess.validateEagerly(this)

fun Retrofit.loadServiceMethod(method: Method): Any = RetrofitPackageAccess.loadServiceMethod(this, method)

fun ServiceInvocationHandler(retrofit: Retrofit): InvocationHandler =
    Proxy.getInvocationHandler(retrofit.create(ApiService::class.java))

// Retrofit.Builder written out inline: the platform (Java 8 types, callback executor), the default
// call adapter factories (executor callbacks, CompletableFuture), the built-in and Optional
// converter factories, and Retrofit's constructor with the default factories counted from the
// platform.
object RuntimePlatform {
    val current: RuntimePlatform get() = this

    val hasJava8Types: Boolean get() = RetrofitPackageAccess.hasJava8Types()

    fun defaultCallbackExecutor(): Executor = RetrofitPackageAccess.defaultCallbackExecutor()
}

typealias CallAdapterFactoryBase = CallAdapter.Factory

fun ExecutorCallAdapterFactory(callbackExecutor: Executor): CallAdapter.Factory =
    RetrofitPackageAccess.defaultCallAdapterFactory(callbackExecutor)

object FutureCallAdapterFactory {
    val INSTANCE: CallAdapter.Factory = RetrofitPackageAccess.completableFutureCallAdapterFactory()
}

fun BuiltInConverterSet(): Converter.Factory = RetrofitPackageAccess.builtInConverters()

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
    val java8Count = if (RuntimePlatform.hasJava8Types) 1 else 0
    return RetrofitPackageAccess.newRetrofit(
        callFactory, baseUrl, converterFactories as List<Converter.Factory>, java8Count,
        callAdapterFactories as List<CallAdapter.Factory>, 1 + java8Count, callbackExecutor
    )
}
