/*
 * Supplies the bodies of the app's dependency definitions and a few Compose callbacks through one
 * two-argument function class: each shared constant fixes an id, and invoke switches on it,
 * casting receiver and argument to what that branch expects. The Koin branches take a Scope and
 * resolve their dependencies from it, so the network chain runs Gson into the converter factory,
 * the interceptors into OkHttpClient, both into Retrofit, and Retrofit into the ApiService proxy.
 * AppModuleDefinitions only renames the constants for module code, which must register every type
 * a branch asks the scope for.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "TYPEALIAS_EXPANSION_DEPRECATION_ERROR")

package unnamed

import android.app.Application
import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistryOwner
import app.ai.upscaler.ads.OpenAdsManager
import app.ai.upscaler.data.iap.BillingClientLifecycle
import coil.ImageLoader
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Objects
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import retrofit2.CallAdapter
import kotlinx.coroutines.CompletedExceptionally

// Each instance runs one Koin definition or Compose setter, chosen by [id].
class ModuleDefinitionLambda(@JvmField val id: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Ids run 0 to 29 with no gaps; invoke names 0 to 28 explicitly, and 29 reaches the else
     * branch, which builds AppConfig.
     */
    companion object {
        @JvmField val SET_DENSITY = ModuleDefinitionLambda(0)
        @JvmField val SET_LIFECYCLE_OWNER = ModuleDefinitionLambda(1)
        @JvmField val SET_SAVED_STATE_REGISTRY_OWNER = ModuleDefinitionLambda(2)
        @JvmField val SET_LAYOUT_DIRECTION = ModuleDefinitionLambda(3)
        @JvmField val EMPTY_CONTENT = ModuleDefinitionLambda(4)
        @JvmField val CANCEL_UPDATE_MESSAGE = ModuleDefinitionLambda(5)
        @JvmField val CASE_INSENSITIVE_ORDER = ModuleDefinitionLambda(6)
        @JvmField val API_SERVICE = ModuleDefinitionLambda(7)
        @JvmField val BILLING_CLIENT_LIFECYCLE = ModuleDefinitionLambda(8)
        @JvmField val LOCAL_STORAGE = ModuleDefinitionLambda(9)
        @JvmField val APPLICATION_INFO_PROVIDER = ModuleDefinitionLambda(10)
        @JvmField val CONFIG_REPOSITORY = ModuleDefinitionLambda(11)
        @JvmField val CONSENT_CHECKER = ModuleDefinitionLambda(12)
        @JvmField val STATE_STORE = ModuleDefinitionLambda(13)
        @JvmField val IMAGE_FILE_HELPER = ModuleDefinitionLambda(14)
        @JvmField val APPLICATION_SERVICE = ModuleDefinitionLambda(15)
        @JvmField val OPEN_ADS_MANAGER = ModuleDefinitionLambda(16)
        @JvmField val NATIVE_AD_MANAGER = ModuleDefinitionLambda(17)
        @JvmField val INTERSTITIAL_AD_MANAGER = ModuleDefinitionLambda(18)
        @JvmField val BANNER_AD_MANAGER = ModuleDefinitionLambda(19)
        @JvmField val APP_OPEN_AD_MANAGER = ModuleDefinitionLambda(20)
        @JvmField val ADS_COORDINATOR = ModuleDefinitionLambda(21)
        @JvmField val NETWORK_CONTEXT_COMPONENT = ModuleDefinitionLambda(22)
        @JvmField val HTTP_LOGGING_INTERCEPTOR = ModuleDefinitionLambda(23)
        @JvmField val TOKEN_AUTH_INTERCEPTOR = ModuleDefinitionLambda(24)
        @JvmField val GSON = ModuleDefinitionLambda(25)
        @JvmField val GSON_CONVERTER_FACTORY = ModuleDefinitionLambda(26)
        @JvmField val OK_HTTP_CLIENT = ModuleDefinitionLambda(27)
        @JvmField val RETROFIT = ModuleDefinitionLambda(28)
        @JvmField val APP_CONFIG = ModuleDefinitionLambda(29)
    }

    /**
     * A receiver or argument of the wrong type for the id throws ClassCastException at the first
     * cast. Branches 0 to 5 return Unit, 6 returns the comparison Int, and the rest return the
     * object they build.
     */
    override fun invoke(receiver: Any?, argument: Any?): Any? {
        return when (id) {
            // Pushes the new density to the view that requireViewHolder returns for this layout
            // node; branches 1 and 2 do the same for the lifecycle owner and the saved-state
            // registry owner.
            0 -> {
                val node = receiver as LayoutNode
                val density = argument as Density
                ViewHolderSupport.requireViewHolder(node).setDensity(density)
                Unit
            }
            1 -> {
                val node = receiver as LayoutNode
                val owner = argument as LifecycleOwner
                ViewHolderSupport.requireViewHolder(node).setLifecycleOwner(owner)
                Unit
            }
            2 -> {
                val node = receiver as LayoutNode
                val owner = argument as SavedStateRegistryOwner
                ViewHolderSupport.requireViewHolder(node).setSavedStateRegistryOwner(owner)
                Unit
            }
            3 -> {
                val node = receiver as LayoutNode
                val direction = argument as LayoutDirection
                val view: View = ViewHolderSupport.requireViewHolder(node)
                // Maps Compose's Ltr (ordinal 0) and Rtl (ordinal 1) onto
                // View.LAYOUT_DIRECTION_LTR (0) and View.LAYOUT_DIRECTION_RTL (1); the enum has
                // only these two entries, so the throwing branch is not reached.
                val layoutDirection = when (direction.ordinal) {
                    0 -> 0
                    1 -> 1
                    else -> throw NoWhenBranchMatchedException()
                }
                view.layoutDirection = layoutDirection
                Unit
            }
            4 -> {
                val composer = receiver as Composer
                // The argument is the changed-flags Int, and a masked value of 2 is the Compose
                // convention for no changed input, so a skipping composer jumps past the group.
                // For flags 2, 2 and 0xb is 2 and the group may skip; for flags 3 the result is 3
                // and the body runs, which emits no content either way.
                if (((argument as Number).toInt() and 0xb) == 2 && (composer as ComposerImpl).skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeTracing.isTraceInProgress
                }
                Unit
            }
            // For an UpdateRequest, completes its ack job exceptionally with the given error, or
            // with a CancellationException when the error is null, so anything awaiting the ack
            // fails instead of waiting on it; other message types are ignored.
            5 -> {
                val message = receiver as UpdateMessage
                val error = argument as Throwable?
                if (message is UpdateRequest) {
                    val ack = message.ack
                    val cause = error
                        ?: CancellationException("DataStore scope was cancelled before updateData could complete")
                    val job: JobSupport = ack as JobSupport
                    // Passing false marks the exception as not yet handled on the job.
                    job.makeCompleting(CompletedExceptionally(cause, false))
                }
                Unit
            }
            6 -> {
                val first = receiver as String
                val second = argument as String
                // Returns a negative, zero or positive Int: for example "apple" against "Banana"
                // is negative, and "abc" against "ABC" is zero.
                first.compareTo(second, ignoreCase = true)
            }
            7 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val retrofit = scope.get<Retrofit>()
                // The service must be an interface, and it and every interface it extends, visited
                // breadth-first through the deque, must declare no type parameters.
                if (!ApiService::class.java.isInterface) {
                    throw IllegalArgumentException("API declarations must be interfaces.")
                }
                val deque = ArrayDeque<Class<*>>(1)
                deque.add(ApiService::class.java)
                while (!deque.isEmpty()) {
                    val candidate = deque.removeFirst()
                    if (candidate.typeParameters.size != 0) {
                        val builder = StringBuilder("Type parameters are unsupported on ")
                        builder.append(candidate.name)
                        // Names the root service too when the offending type is one of its
                        // superinterfaces, so the message points back to ApiService.
                        if (candidate != ApiService::class.java) {
                            builder.append(" which is an interface of ")
                            builder.append(ApiService::class.java.name)
                        }
                        throw IllegalArgumentException(builder.toString())
                    }
                    Collections.addAll(deque, *candidate.interfaces)
                }
                // With eager validation, every declared method is loaded up front so a bad
                // declaration fails here rather than on first call; default methods on platforms
                // with Java 8 types, and static methods, are skipped.
                if (retrofit.validateEagerly) {
                    val platform = Platform.current
                    for (method in ApiService::class.java.declaredMethods) {
                        if (!(platform.hasJava8Types && method.isDefault) && !Modifier.isStatic(method.modifiers)) {
                            retrofit.loadServiceMethod(method)
                        }
                    }
                }
                // Every call on the returned ApiService goes through a ServiceInvocationHandler
                // holding this Retrofit instance.
                val service = Proxy.newProxyInstance(
                    ApiService::class.java.classLoader,
                    arrayOf<Class<*>>(ApiService::class.java),
                    ServiceInvocationHandler(retrofit)
                )
                service as ApiService
            }
            // Branches 8 to 21 each build one app service from the Android context or application
            // plus dependencies resolved from the scope; the ParametersHolder is cast but never
            // read, so these definitions take no parameters.
            8 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val context: Context = scope.androidContext()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                BillingClientLifecycle(context, premiumPlanRepository)
            }
            9 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val context: Context = scope.androidContext()
                LocalStorage(context)
            }
            10 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                ApplicationInfoProvider(application)
            }
            11 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val appConfig = scope.get<AppConfig>()
                ConfigRepository(appConfig)
            }
            12 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val context: Context = scope.androidContext()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                ConsentChecker(context, premiumPlanRepository)
            }
            13 -> {
                receiver as Scope
                argument as ParametersHolder
                StateStore()
            }
            14 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                ImageFileHelper(application)
            }
            15 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                // Builds a Coil ImageLoader with default settings from the application; this
                // branch backs imageLoaderDefinition.
                ImageLoader.Builder(application).build()
            }
            16 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                OpenAdsManager(application, premiumPlanRepository)
            }
            // The ad managers in branches 17 to 20 each resolve OpenAdsManager from the scope, so
            // its definition must be registered for any of them to resolve.
            17 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                val manager = scope.get<OpenAdsManager>()
                NativeAdManager(application, manager, premiumPlanRepository)
            }
            18 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                val manager = scope.get<OpenAdsManager>()
                InterstitialAdManager(application, manager, premiumPlanRepository)
            }
            19 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                val manager = scope.get<OpenAdsManager>()
                BannerAdManager(application, manager, premiumPlanRepository)
            }
            20 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                val manager = scope.get<OpenAdsManager>()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                AppOpenAdManager(application, manager, premiumPlanRepository)
            }
            // AdsCoordinator needs six resolved dependencies and fails if any definition is
            // missing, so it depends on every ad manager, the premium plan repository and the
            // consent checker being registered.
            21 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                val appOpenAdManager = scope.get<AppOpenAdManager>()
                val interstitialAdManager = scope.get<InterstitialAdManager>()
                val nativeAdManager = scope.get<NativeAdManager>()
                val manager = scope.get<OpenAdsManager>()
                val premiumPlanRepository = scope.get<PremiumPlanRepository>()
                val consentChecker = scope.get<ConsentChecker>()
                AdsCoordinator(application, appOpenAdManager, interstitialAdManager, nativeAdManager, manager, premiumPlanRepository, consentChecker)
            }
            22 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val application: Application = scope.androidApplication()
                // This branch backs userAgentInterceptorDefinition, and branch 27 resolves an
                // Interceptor from the scope.
                NetworkContextComponent(application, 0)
            }
            23 -> {
                receiver as Scope
                argument as ParametersHolder
                val interceptor = HttpLoggingInterceptor()
                // Level NONE makes the interceptor pass requests through without logging anything.
                interceptor.level = HttpLoggingInterceptor.Level.NONE
                interceptor
            }
            24 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val tokenStorage = scope.get<TokenStorage>()
                TokenAuthInterceptor(tokenStorage)
            }
            25 -> {
                receiver as Scope
                argument as ParametersHolder
                // A Gson with default settings; branch 26 resolves it to build the converter
                // factory.
                val gson: Gson = GsonBuilder().create()
                gson
            }
            26 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val gson = scope.get<Gson>()
                GsonConverterFactory.create(gson)
            }
            27 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val loggingInterceptor = scope.get<HttpLoggingInterceptor>()
                val authorizationInterceptor = scope.get<TokenAuthInterceptor>()
                val userAgentInterceptor = scope.get<Interceptor>()
                val builder = OkHttpClient.Builder()
                // Logging sits among the network interceptors, so it sees requests after both
                // application interceptors have run. Those run in the order added: the user agent
                // interceptor first, then token auth.
                builder.networkInterceptors.add(loggingInterceptor)
                builder.interceptors.add(userAgentInterceptor)
                builder.interceptors.add(authorizationInterceptor)
                val unit = TimeUnit.SECONDS
                // Connect and read each time out after 60 seconds; write and whole-call timeouts
                // stay at OkHttp's defaults.
                builder.connectTimeout(60L, unit)
                builder.readTimeout(60L, unit)
                // Passing the builder to the constructor has the same effect as builder.build().
                OkHttpClient(builder)
            }
            28 -> {
                val scope = receiver as Scope
                argument as ParametersHolder
                val context: Context = scope.androidContext()
                val okHttpClient = scope.get<OkHttpClient>()
                val converterFactory = scope.get<GsonConverterFactory>()
                val platform = Platform.current
                val converterFactories = ArrayList<Any>()
                val callAdapterFactories = ArrayList<Any>()
                // The base URL comes from the base_endpoint string resource and is parsed into an
                // HttpUrl before the path check below.
                val baseUrlString = context.getString(R.string.base_endpoint)
                Objects.requireNonNull(baseUrlString, "baseUrl == null")
                val baseUrl = UrlParsing.toHttpUrl(baseUrlString)
                val pathSegments: List<*> = baseUrl.pathSegments
                // The last path segment must be empty, which a trailing slash produces: a path of
                // /v1/ gives segments [v1, ""] and passes, while /v1 gives [v1] and throws.
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl")
                }
                converterFactories.add(converterFactory)
                val callbackExecutor: Executor = platform.defaultCallbackExecutor()
                // callAdapterFactories is never added to, so this list starts empty and gets
                // CompletableFutureCallAdapterFactory then the default adapter when the platform
                // has Java 8 types, or only the default adapter otherwise.
                val adapterFactories = ArrayList<Any>(callAdapterFactories)
                val defaultAdapterFactory = DefaultCallAdapterFactory(callbackExecutor)
                val java8Count = if (platform.hasJava8Types) 1 else 0
                adapterFactories.addAll(
                    if (java8Count != 0) Arrays.asList<CallAdapter.Factory>(CompletableFutureCallAdapterFactory.INSTANCE, defaultAdapterFactory)
                    else Collections.singletonList<Any>(defaultAdapterFactory)
                )
                // Capacity is the one Gson factory, plus one for BuiltInConverters, plus one when
                // Java 8 types are present: 3 on such a platform, 2 otherwise.
                val converterCapacity = converterFactories.size + 1 + java8Count
                val allConverterFactories = ArrayList<Any>(converterCapacity)
                // Converters are tried in list order, so BuiltInConverters comes before the Gson
                // factory and the Optional converter comes last.
                allConverterFactories.add(BuiltInConverters())
                allConverterFactories.addAll(converterFactories)
                allConverterFactories.addAll(
                    if (java8Count != 0) Collections.singletonList<Any>(OptionalValueConverterFactory.INSTANCE)
                    else Collections.emptyList<Any>()
                )
                // Both lists are wrapped read-only before Retrofit receives them, along with the
                // platform's default callback executor.
                val unmodifiableConverters = Collections.unmodifiableList(allConverterFactories)
                val unmodifiableAdapters = Collections.unmodifiableList(adapterFactories)
                Retrofit(okHttpClient, baseUrl, unmodifiableConverters, unmodifiableAdapters, callbackExecutor)
            }
            else -> {
                // Reached for id 29 and for any other id outside 0 to 28, building AppConfig from
                // the application.
                val scope = receiver as Scope
                argument as ParametersHolder
                AppConfig(scope.androidApplication())
            }
        }
    }
}

/**
 * The module bodies' names for ModuleDefinitionLambda's definitions, each matched by the type it is
 * registered under.
 */
object AppModuleDefinitions {
    @JvmField val stateStoreDefinition = ModuleDefinitionLambda.STATE_STORE
    @JvmField val imageFileHelperDefinition = ModuleDefinitionLambda.IMAGE_FILE_HELPER
    /**
     * Points at APPLICATION_SERVICE, whose branch builds the Coil ImageLoader.
     */
    @JvmField val imageLoaderDefinition = ModuleDefinitionLambda.APPLICATION_SERVICE
    @JvmField val openAdsManagerDefinition = ModuleDefinitionLambda.OPEN_ADS_MANAGER
    @JvmField val nativeAdManagerDefinition = ModuleDefinitionLambda.NATIVE_AD_MANAGER
    @JvmField val interstitialAdManagerDefinition = ModuleDefinitionLambda.INTERSTITIAL_AD_MANAGER
    @JvmField val bannerAdManagerDefinition = ModuleDefinitionLambda.BANNER_AD_MANAGER
    @JvmField val appOpenAdManagerDefinition = ModuleDefinitionLambda.APP_OPEN_AD_MANAGER
    @JvmField val adsCoordinatorDefinition = ModuleDefinitionLambda.ADS_COORDINATOR
    @JvmField val billingClientLifecycleDefinition = ModuleDefinitionLambda.BILLING_CLIENT_LIFECYCLE
    @JvmField val localStorageDefinition = ModuleDefinitionLambda.LOCAL_STORAGE
    @JvmField val applicationInfoProviderDefinition = ModuleDefinitionLambda.APPLICATION_INFO_PROVIDER
    @JvmField val configRepositoryDefinition = ModuleDefinitionLambda.CONFIG_REPOSITORY
    @JvmField val consentCheckerDefinition = ModuleDefinitionLambda.CONSENT_CHECKER
    /**
     * Points at NETWORK_CONTEXT_COMPONENT, whose branch builds NetworkContextComponent.
     */
    @JvmField val userAgentInterceptorDefinition = ModuleDefinitionLambda.NETWORK_CONTEXT_COMPONENT
    @JvmField val loggingInterceptorDefinition = ModuleDefinitionLambda.HTTP_LOGGING_INTERCEPTOR
    @JvmField val tokenAuthInterceptorDefinition = ModuleDefinitionLambda.TOKEN_AUTH_INTERCEPTOR
    @JvmField val gsonDefinition = ModuleDefinitionLambda.GSON
    @JvmField val gsonConverterFactoryDefinition = ModuleDefinitionLambda.GSON_CONVERTER_FACTORY
    @JvmField val okHttpClientDefinition = ModuleDefinitionLambda.OK_HTTP_CLIENT
    @JvmField val retrofitDefinition = ModuleDefinitionLambda.RETROFIT
    @JvmField val apiServiceDefinition = ModuleDefinitionLambda.API_SERVICE
    @JvmField val appConfigDefinition = ModuleDefinitionLambda.APP_CONFIG
}

// The app module's factory-made state store.
class StateStore
