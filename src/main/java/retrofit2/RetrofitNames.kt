/*
 * Exposes Retrofit's package-private internals as plain functions: the eager-validation flag,
 * service method parsing, the platform's factories and callback executor, and the constructor. It
 * compiles only because it is declared in the retrofit2 package. It depends on those members
 * keeping the names and signatures used here.
 */
package retrofit2

import java.lang.reflect.Method
import java.util.concurrent.Executor

/**
 * Retrofit's package-private members, for the Retrofit builder and Retrofit.create that the app's
 * Koin definitions (unnamed.ModuleDefinitionLambda) write out inline. This file shares Retrofit's
 * package and class loader, so these calls reach them at run time.
 */
object RetrofitPackageAccess {
    /**
     * When true, Retrofit parses every method of an interface as the service is created instead of
     * on each method's first call.
     */
    fun validateEagerly(retrofit: Retrofit): Boolean = retrofit.validateEagerly

    // Parses one method of a service interface into its cached service method.
    fun loadServiceMethod(retrofit: Retrofit, method: Method): Any = retrofit.loadServiceMethod(method.declaringClass, method)

    // Whether the platform's built-in factories include the Java 8 ones (CompletableFuture calls,
    // Optional bodies).
    fun hasJava8Types(): Boolean = Platform.builtInFactories is BuiltInFactories.Java8

    // The platform's callback executor. On Android it posts to the main thread; a host JVM reports
    // none, and the app is an Android app, so it gets the Android one.
    fun defaultCallbackExecutor(): Executor = Platform.callbackExecutor ?: AndroidMainExecutor()

    /**
     * With an executor, callbacks of Call.enqueue run on it; with null, the factory leaves calls
     * as they are and callbacks run on OkHttp's thread.
     */
    fun defaultCallAdapterFactory(callbackExecutor: Executor?): CallAdapter.Factory = DefaultCallAdapterFactory(callbackExecutor)

    /**
     * Produces CompletableFuture return types, so it only applies where hasJava8Types is true.
     */
    fun completableFutureCallAdapterFactory(): CallAdapter.Factory = CompletableFutureCallAdapterFactory()

    /**
     * Handles the body types Retrofit itself knows, such as ResponseBody and Void.
     */
    fun builtInConverters(): Converter.Factory = BuiltInConverters()

    // Retrofit's constructor: the default factories are the trailing ones of each list; the
    // builder's validateEagerly is off unless set.
    fun newRetrofit(
        callFactory: okhttp3.Call.Factory,
        baseUrl: okhttp3.HttpUrl,
        converterFactories: List<Converter.Factory>,
        defaultConverterFactoriesSize: Int,
        callAdapterFactories: List<CallAdapter.Factory>,
        defaultCallAdapterFactoriesSize: Int,
        callbackExecutor: Executor?,
    ): Retrofit = Retrofit(
        callFactory, baseUrl, converterFactories, defaultConverterFactoriesSize,
        callAdapterFactories, defaultCallAdapterFactoriesSize, callbackExecutor, false
    )
}
