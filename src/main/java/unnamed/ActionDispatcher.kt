/*
 * Maps one untyped argument to one of many small behaviours, chosen by an integer kind fixed at
 * construction. The behaviours are Koin module registration, ad placeholder and edit-pad view
 * creation, no-op ad and event callbacks, simple getters, and text rendering of reflection
 * descriptors, methods, classes and map entries. The companion holds a shared instance for each
 * named kind, and callers use it as a plain (Any?) -> Any? function. invoke casts the argument to
 * the type its kind expects and forwards it to a member method. For kinds 0 to 3, defineModules
 * then branches on the same kind field again to pick which definitions to add to the given Module.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(KoinInternalApi::class)

package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.ai.upscaler.ads.OpenAdsManager
import app.ai.upscaler.customview.RemoveObjectDetectedModel
import app.ai.upscaler.data.iap.BillingClientLifecycle
import com.google.android.gms.ads.nativead.NativeAd
import coil.ImageLoader
import com.google.gson.Gson
import com.lyft.kronos.KronosClock
import java.lang.reflect.Method
import java.util.Arrays
import kotlin.reflect.KClass
import kotlin.reflect.jvm.internal.ReflectionObjectRenderer
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.renderer.DescriptorRenderer
import okhttp3.Interceptor
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.module.Module
import org.koin.core.registry.ScopeRegistry.Companion.rootScopeQualifier

/**
 * kind is read by both invoke and defineModules and never changes after construction, so an
 * instance always takes the same branch. The 1 passed to Lambda matches the single parameter that
 * invoke takes.
 */
class ActionDispatcher(@JvmField val kind: Int) : Lambda<Any?>(1), (Any?) -> Any? {

    companion object {
        /**
         * Kinds 0 to 3 are module builders: invoked with a Module, each adds its kind's group of
         * definitions to it and returns Unit.
         */
        @JvmField val appModule = ActionDispatcher(0)
        @JvmField val networkModule = ActionDispatcher(1)
        @JvmField val repositoryModule = ActionDispatcher(2)
        @JvmField val viewModelModule = ActionDispatcher(3)
        /**
         * Kind 4 returns a new AdPlaceholderView for the Context it receives.
         */
        @JvmField val adPlaceholderViewFactory = ActionDispatcher(4)
        /**
         * Kinds 5, 6, 7, 9, 14 and 15 behave the same way: each accepts a NativeAd, does nothing
         * with it and returns Unit. They are separate instances only because their kind values
         * differ.
         */
        @JvmField val emptyNativeAdCallback5 = ActionDispatcher(5)
        @JvmField val emptyNativeAdCallback6 = ActionDispatcher(6)
        @JvmField val emptyNativeAdCallback7 = ActionDispatcher(7)
        @JvmField val emptyItemCallback = ActionDispatcher(8)
        @JvmField val emptyNativeAdCallback9 = ActionDispatcher(9)
        @JvmField val emptyBooleanCallback = ActionDispatcher(10)
        /**
         * Kind 11 maps a RemoveObjectDetectedModel to its maskId string.
         */
        @JvmField val maskIdSelector = ActionDispatcher(11)
        /**
         * Kind 12 returns null without casting, so any argument is accepted, null included.
         */
        @JvmField val nullProvider = ActionDispatcher(12)
        @JvmField val editPadViewFactory = ActionDispatcher(13)
        @JvmField val emptyNativeAdCallback14 = ActionDispatcher(14)
        @JvmField val emptyNativeAdCallback15 = ActionDispatcher(15)
        /**
         * Kind 16 returns its argument unchanged, but only after casting it to ResultHolder2, so
         * an argument of any other type throws.
         */
        @JvmField val identity = ActionDispatcher(16)
        /**
         * Kinds 17, 18 and 19 have no named instance here, although invoke handles them the same
         * way as 20 and 21.
         */
        @JvmField val emptyEventCallback20 = ActionDispatcher(20)
        @JvmField val emptyEventCallback21 = ActionDispatcher(21)
        /**
         * Kinds 22 to 29 all produce text, from a Method, a Class, a descriptor or a map entry.
         */
        @JvmField val returnTypeNameRenderer = ActionDispatcher(22)
        @JvmField val classNameRenderer23 = ActionDispatcher(23)
        @JvmField val descriptorRenderer = ActionDispatcher(24)
        @JvmField val propertyRenderer = ActionDispatcher(25)
        @JvmField val parameterTypeRenderer26 = ActionDispatcher(26)
        @JvmField val parameterTypeRenderer27 = ActionDispatcher(27)
        @JvmField val classNameRenderer28 = ActionDispatcher(28)
        /**
         * Kind 29 has no case of its own in invoke and is handled by its else branch.
         */
        @JvmField val entryRenderer = ActionDispatcher(29)
    }

    /**
     * Each branch casts with as, so an argument of the wrong type throws ClassCastException before
     * any work is done. A null argument fails every cast except in kind 12, because every cast
     * target is a non-null type. Handlers that return nothing are followed by an explicit Unit, so
     * every branch yields a value.
     */
    override fun invoke(argument: Any?): Any? {
        when (kind) {
            // Kinds 0 to 3 share one handler; defineModules reads kind again to choose the
            // definitions.
            0 -> { defineModules(argument as Module); return Unit }
            1 -> { defineModules(argument as Module); return Unit }
            2 -> { defineModules(argument as Module); return Unit }
            3 -> { defineModules(argument as Module); return Unit }
            4 -> { return createView(argument as Context) }
            5 -> { onAdReady(argument as NativeAd); return Unit }
            6 -> { onAdReady(argument as NativeAd); return Unit }
            7 -> { onAdReady(argument as NativeAd); return Unit }
            8 -> { onItemClick(argument as ItemModel); return Unit }
            9 -> { onAdReady(argument as NativeAd); return Unit }
            10 -> { onFirstImageProcessed(argument as Boolean); return Unit }
            11 -> { return getMaskId(argument as RemoveObjectDetectedModel) }
            12 -> { return null }
            13 -> { return createEditPadView(argument as Context) }
            14 -> { onAdReady(argument as NativeAd); return Unit }
            15 -> { onAdReady(argument as NativeAd); return Unit }
            16 -> { return getResult(argument as ResultHolder2) }
            // Kinds 17 to 21 all reach the same empty onEvent and return Unit.
            17 -> { onEvent(argument as EventArgs); return Unit }
            18 -> { onEvent(argument as EventArgs); return Unit }
            19 -> { onEvent(argument as EventArgs); return Unit }
            20 -> { onEvent(argument as EventArgs); return Unit }
            21 -> { onEvent(argument as EventArgs); return Unit }
            // Kinds 22 and 23 both end in ReflectClassUtilKt.getDesc. Kind 22 describes a method's
            // return type and kind 23 describes a class passed in directly.
            22 -> { return renderType(argument as Method) }
            23 -> { return className(argument as Class<*>) }
            24 -> { return renderDescriptor(argument as FunctionDescriptor) }
            25 -> { return renderProperty(argument as PropertyDescriptor) }
            26 -> { return typeName(argument as ValueDescriptor) }
            27 -> { return typeName(argument as ValueDescriptor) }
            // Kind 28 repeats kind 23. Any kind not matched above, including 29 and any negative
            // or larger value, falls into the else branch and is treated as a map entry.
            28 -> { return className(argument as Class<*>) }
            else -> { return render(argument as Map.Entry<*, *>) }
        }
    }

    /**
     * Kinds 0 and 2 register singleton definitions and kinds 1 and 3 register factory definitions.
     * The type registered is the class passed to beanDefinition, whatever the local variable is called.
     */
    fun defineModules(module: Module) {
        // The definition kinds and the root qualifier are read once into locals that every branch
        // below shares.
        val singleton = Kind.Singleton
        val factory = Kind.Factory
        // Every definition here is registered against the root scope qualifier rather than a
        // narrower scope.
        val rootQualifier = rootScopeQualifier
        // All definitions share one empty list, so each is bound only to the class passed to
        // beanDefinition and not to any extra type.
        val noSecondaryTypes = emptyList<KClass<*>>()
        when (kind) {
            0 -> {
                // StateStore is built with the factory kind and wrapped in a
                // FactoryInstanceFactory. It therefore goes through indexPrimaryType, like the
                // kind 1 and 3 definitions, instead of through SingleFactories.create like the
                // rest of this block.
                val stateStoreDefinition = beanDefinition<StateStore>(rootQualifier, StateStore::class, AppModuleDefinitions.stateStoreDefinition, factory, noSecondaryTypes)
                val bean0 = FactoryInstanceFactory(stateStoreDefinition)
                module.indexPrimaryType(bean0)
                // Each remaining definition in this block takes three steps: build it with the
                // singleton kind, create it through SingleFactories with the module, then prepare
                // it for creation at start when the module asks for that. A new definition needs
                // all three steps. Leaving out the last keeps it out of the at-start set even when
                // _createdAtStart is true.
                val imageFileHelperDefinition = beanDefinition<ImageFileHelper>(rootQualifier, ImageFileHelper::class, AppModuleDefinitions.imageFileHelperDefinition, singleton, noSecondaryTypes)
                val bean1 = SingleFactories.create(imageFileHelperDefinition, module)
                // Singleton beans are built by SingleFactories.create with the module and prepared
                // for creation at start only when the module creates its singletons at start.
                // Factory beans are wrapped in a FactoryInstanceFactory and always indexed.
                if (module._createdAtStart) module.prepareForCreationAtStart(bean1)
                val imageLoaderDefinition = beanDefinition<ImageLoader>(rootQualifier, ImageLoader::class, AppModuleDefinitions.imageLoaderDefinition, singleton, noSecondaryTypes)
                val bean2 = SingleFactories.create(imageLoaderDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean2)
                val openAdsManagerDefinition = beanDefinition<OpenAdsManager>(rootQualifier, OpenAdsManager::class, AppModuleDefinitions.openAdsManagerDefinition, singleton, noSecondaryTypes)
                val bean3 = SingleFactories.create(openAdsManagerDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean3)
                val nativeAdManagerDefinition = beanDefinition<NativeAdManager>(rootQualifier, NativeAdManager::class, AppModuleDefinitions.nativeAdManagerDefinition, singleton, noSecondaryTypes)
                val bean4 = SingleFactories.create(nativeAdManagerDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean4)
                val interstitialAdManagerDefinition = beanDefinition<InterstitialAdManager>(rootQualifier, InterstitialAdManager::class, AppModuleDefinitions.interstitialAdManagerDefinition, singleton, noSecondaryTypes)
                val bean5 = SingleFactories.create(interstitialAdManagerDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean5)
                val bannerAdManagerDefinition = beanDefinition<BannerAdManager>(rootQualifier, BannerAdManager::class, AppModuleDefinitions.bannerAdManagerDefinition, singleton, noSecondaryTypes)
                val bean6 = SingleFactories.create(bannerAdManagerDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean6)
                val appOpenAdManagerDefinition = beanDefinition<AppOpenAdManager>(rootQualifier, AppOpenAdManager::class, AppModuleDefinitions.appOpenAdManagerDefinition, singleton, noSecondaryTypes)
                val bean7 = SingleFactories.create(appOpenAdManagerDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean7)
                val adsCoordinatorDefinition = beanDefinition<AdsCoordinator>(rootQualifier, AdsCoordinator::class, AppModuleDefinitions.adsCoordinatorDefinition, singleton, noSecondaryTypes)
                val bean8 = SingleFactories.create(adsCoordinatorDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean8)
                val billingClientLifecycleDefinition = beanDefinition<BillingClientLifecycle>(rootQualifier, BillingClientLifecycle::class, AppModuleDefinitions.billingClientLifecycleDefinition, singleton, noSecondaryTypes)
                val bean9 = SingleFactories.create(billingClientLifecycleDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean9)
                val localStorageDefinition = beanDefinition<LocalStorage>(rootQualifier, LocalStorage::class, AppModuleDefinitions.localStorageDefinition, singleton, noSecondaryTypes)
                val bean10 = SingleFactories.create(localStorageDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean10)
                val applicationInfoProviderDefinition = beanDefinition<ApplicationInfoProvider>(rootQualifier, ApplicationInfoProvider::class, AppModuleDefinitions.applicationInfoProviderDefinition, singleton, noSecondaryTypes)
                val bean11 = SingleFactories.create(applicationInfoProviderDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean11)
                val configRepositoryDefinition = beanDefinition<ConfigRepository>(rootQualifier, ConfigRepository::class, AppModuleDefinitions.configRepositoryDefinition, singleton, noSecondaryTypes)
                val bean12 = SingleFactories.create(configRepositoryDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean12)
                val consentCheckerDefinition = beanDefinition<ConsentChecker>(rootQualifier, ConsentChecker::class, AppModuleDefinitions.consentCheckerDefinition, singleton, noSecondaryTypes)
                val bean13 = SingleFactories.create(consentCheckerDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean13)
            }
            // Every network definition uses the factory kind. Under Koin, each lookup therefore
            // runs the builder again and returns a new instance instead of a shared one.
            1 -> {
                // The user-agent definition is registered under the general okhttp3.Interceptor
                // type, so a lookup for Interceptor with no qualifier resolves to it.
                val userAgentInterceptorDefinition = beanDefinition<Interceptor>(rootQualifier, Interceptor::class, AppModuleDefinitions.userAgentInterceptorDefinition, factory, noSecondaryTypes)
                val bean0 = FactoryInstanceFactory(userAgentInterceptorDefinition)
                module.indexPrimaryType(bean0)
                val loggingInterceptorDefinition = beanDefinition<HttpLoggingInterceptor>(rootQualifier, HttpLoggingInterceptor::class, AppModuleDefinitions.loggingInterceptorDefinition, factory, noSecondaryTypes)
                val bean1 = FactoryInstanceFactory(loggingInterceptorDefinition)
                module.indexPrimaryType(bean1)
                val tokenAuthInterceptorDefinition = beanDefinition<TokenAuthInterceptor>(rootQualifier, TokenAuthInterceptor::class, AppModuleDefinitions.tokenAuthInterceptorDefinition, factory, noSecondaryTypes)
                val bean2 = FactoryInstanceFactory(tokenAuthInterceptorDefinition)
                module.indexPrimaryType(bean2)
                // Gson is registered under its own class, separately from GsonConverterFactory, so
                // each can be looked up on its own.
                val gsonDefinition = beanDefinition<Gson>(rootQualifier, Gson::class, AppModuleDefinitions.gsonDefinition, factory, noSecondaryTypes)
                val bean3 = FactoryInstanceFactory(gsonDefinition)
                module.indexPrimaryType(bean3)
                val gsonConverterFactoryDefinition = beanDefinition<GsonConverterFactory>(rootQualifier, GsonConverterFactory::class, AppModuleDefinitions.gsonConverterFactoryDefinition, factory, noSecondaryTypes)
                val bean4 = FactoryInstanceFactory(gsonConverterFactoryDefinition)
                module.indexPrimaryType(bean4)
                val okHttpClientDefinition = beanDefinition<OkHttpClient>(rootQualifier, OkHttpClient::class, AppModuleDefinitions.okHttpClientDefinition, factory, noSecondaryTypes)
                val bean5 = FactoryInstanceFactory(okHttpClientDefinition)
                module.indexPrimaryType(bean5)
                val retrofitDefinition = beanDefinition<Retrofit>(rootQualifier, Retrofit::class, AppModuleDefinitions.retrofitDefinition, factory, noSecondaryTypes)
                val bean6 = FactoryInstanceFactory(retrofitDefinition)
                module.indexPrimaryType(bean6)
                val apiServiceDefinition = beanDefinition<ApiService>(rootQualifier, ApiService::class, AppModuleDefinitions.apiServiceDefinition, factory, noSecondaryTypes)
                val bean7 = FactoryInstanceFactory(apiServiceDefinition)
                module.indexPrimaryType(bean7)
            }
            // Kind 2 registers singletons only. From the second definition on, the builders come
            // from ScreenLambda rather than AppModuleDefinitions.
            2 -> {
                val appConfigDefinition = beanDefinition<AppConfig>(rootQualifier, AppConfig::class, AppModuleDefinitions.appConfigDefinition, singleton, noSecondaryTypes)
                val bean0 = SingleFactories.create(appConfigDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean0)
                // The builder passed here is ScreenLambda.remoteConfigSourceFactory, while the
                // registered type is PremiumPlanRepository. Lookups by type follow the class
                // argument, not the builder's name.
                val premiumPlanRepositoryDefinition = beanDefinition<PremiumPlanRepository>(rootQualifier, PremiumPlanRepository::class, ScreenLambda.remoteConfigSourceFactory, singleton, noSecondaryTypes)
                val bean1 = SingleFactories.create(premiumPlanRepositoryDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean1)
                val clockRepositoryDefinition = beanDefinition<ClockRepository>(rootQualifier, ClockRepository::class, ScreenLambda.clockRepositoryFactory, singleton, noSecondaryTypes)
                val bean2 = SingleFactories.create(clockRepositoryDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean2)
                val kronosClockDefinition = beanDefinition<KronosClock>(rootQualifier, KronosClock::class, ScreenLambda.kronosClockFactory, singleton, noSecondaryTypes)
                val bean3 = SingleFactories.create(kronosClockDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean3)
                val tokenStorageDefinition = beanDefinition<TokenStorage>(rootQualifier, TokenStorage::class, ScreenLambda.tokenStorageFactory, singleton, noSecondaryTypes)
                val bean4 = SingleFactories.create(tokenStorageDefinition, module)
                if (module._createdAtStart) module.prepareForCreationAtStart(bean4)
            }
            else -> {
                // This branch runs for kind 3 and for any other kind besides 0, 1 and 2 that
                // reaches this method. Every view model is a factory definition, so each request
                // produces a new instance from its ScreenLambda builder.
                val splashViewModelDefinition = beanDefinition<SplashViewModel>(rootQualifier, SplashViewModel::class, ScreenLambda.splashViewModelFactory, factory, noSecondaryTypes)
                val bean0 = FactoryInstanceFactory(splashViewModelDefinition)
                module.indexPrimaryType(bean0)
                val onboardingViewModelDefinition = beanDefinition<OnboardingViewModel>(rootQualifier, OnboardingViewModel::class, ScreenLambda.onboardingViewModelFactory, factory, noSecondaryTypes)
                val bean1 = FactoryInstanceFactory(onboardingViewModelDefinition)
                module.indexPrimaryType(bean1)
                val subscriptionViewModelDefinition = beanDefinition<SubscriptionViewModel>(rootQualifier, SubscriptionViewModel::class, ScreenLambda.subscriptionViewModelFactory, factory, noSecondaryTypes)
                val bean2 = FactoryInstanceFactory(subscriptionViewModelDefinition)
                module.indexPrimaryType(bean2)
                val settingsViewModelDefinition = beanDefinition<SettingsViewModel>(rootQualifier, SettingsViewModel::class, ScreenLambda.settingsViewModelFactory, factory, noSecondaryTypes)
                val bean3 = FactoryInstanceFactory(settingsViewModelDefinition)
                module.indexPrimaryType(bean3)
                val startViewModelDefinition = beanDefinition<StartViewModel>(rootQualifier, StartViewModel::class, ScreenLambda.startViewModelFactory, factory, noSecondaryTypes)
                val bean4 = FactoryInstanceFactory(startViewModelDefinition)
                module.indexPrimaryType(bean4)
                val eraseObjectViewModelDefinition = beanDefinition<EraseObjectViewModel>(rootQualifier, EraseObjectViewModel::class, ScreenLambda.eraseObjectViewModelFactory, factory, noSecondaryTypes)
                val bean5 = FactoryInstanceFactory(eraseObjectViewModelDefinition)
                module.indexPrimaryType(bean5)
                val resultViewModelDefinition = beanDefinition<ResultViewModel>(rootQualifier, ResultViewModel::class, ScreenLambda.resultViewModelFactory, factory, noSecondaryTypes)
                val bean6 = FactoryInstanceFactory(resultViewModelDefinition)
                module.indexPrimaryType(bean6)
                val historyViewModelDefinition = beanDefinition<HistoryViewModel>(rootQualifier, HistoryViewModel::class, ScreenLambda.historyViewModelFactory, factory, noSecondaryTypes)
                val bean7 = FactoryInstanceFactory(historyViewModelDefinition)
                module.indexPrimaryType(bean7)
                val editorViewModelDefinition = beanDefinition<EditorViewModel>(rootQualifier, EditorViewModel::class, ScreenLambda.editorViewModelFactory, factory, noSecondaryTypes)
                val bean8 = FactoryInstanceFactory(editorViewModelDefinition)
                module.indexPrimaryType(bean8)
                val homeViewModelDefinition = beanDefinition<HomeViewModel>(rootQualifier, HomeViewModel::class, ScreenLambda.homeViewModelFactory, factory, noSecondaryTypes)
                val bean9 = FactoryInstanceFactory(homeViewModelDefinition)
                module.indexPrimaryType(bean9)
                val artGeneratorViewModelDefinition = beanDefinition<ArtGeneratorViewModel>(rootQualifier, ArtGeneratorViewModel::class, ScreenLambda.artGeneratorViewModelFactory, factory, noSecondaryTypes)
                val bean10 = FactoryInstanceFactory(artGeneratorViewModelDefinition)
                module.indexPrimaryType(bean10)
            }
        }
    }

    /**
     * Only ValueParameterDescriptor elements are accepted; any other ValueDescriptor throws
     * ClassCastException at the cast.
     */
    fun typeName(element: ValueDescriptor): CharSequence {
        // The parameter's type is turned into readable text by
        // ReflectionObjectRenderer.renderType; the parameter's name is not included.
        return ReflectionObjectRenderer.renderType((element as ValueParameterDescriptor).getType())
    }

    fun className(c: Class<*>): String {
        return ReflectClassUtilKt.getDesc(c)
    }

    /**
     * The key must be a String or the cast throws, and the value must be non-null or the !! throws
     * NullPointerException. Arrays go through Arrays.toString so their contents are printed rather
     * than their identity. For example, key "ids" with intArrayOf(1, 2) gives "ids=[1, 2]".
     * Array<*> uses the shallow toString, so a nested array element still prints as its identity
     * string.
     */
    private fun render(entry: Map.Entry<*, *>): String {
        val key = entry.key as String
        val value = entry.value
        // Each primitive array type is checked on its own because each is a distinct JVM class,
        // not an Array<*>, so none of them would match the generic branch.
        return key + "=" + when (value) {
            is BooleanArray -> Arrays.toString(value)
            is CharArray -> Arrays.toString(value)
            is ByteArray -> Arrays.toString(value)
            is ShortArray -> Arrays.toString(value)
            is IntArray -> Arrays.toString(value)
            is FloatArray -> Arrays.toString(value)
            is LongArray -> Arrays.toString(value)
            is DoubleArray -> Arrays.toString(value)
            is Array<*> -> Arrays.toString(value)
            else -> value!!.toString()
        }
    }

    private fun renderDescriptor(descriptor: FunctionDescriptor): String {
        // Joins the debug rendering of the function with its JVM method signature from
        // RuntimeTypeMapper, separated by " | ".
        return DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " + RuntimeTypeMapper.mapSignature(descriptor).asString()
    }

    private fun renderProperty(descriptor: PropertyDescriptor): String {
        // Same layout as renderDescriptor, but the right-hand side is the property's signature
        // from mapPropertySignature.
        return DescriptorRenderer.DEBUG_TEXT.render(descriptor) + " | " + RuntimeTypeMapper.mapPropertySignature(descriptor).asString()
    }

    private fun renderType(method: Method): String {
        // Only the return type is described; the method's name and parameters are ignored. A
        // method returning void yields V.
        val returnType = method.returnType
        return ReflectClassUtilKt.getDesc(returnType)
    }

    /**
     * The placeholder fills the parent's width and sizes its height to its content.
     */
    private fun createView(context: Context): View {
        val view: View = AdPlaceholderView(context)
        val layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // Setting the params here means a parent that adds the view without params of its own uses
        // these instead of its defaults.
        view.setLayoutParams(layoutParams)
        return view
    }

    private fun getMaskId(model: RemoveObjectDetectedModel): String {
        // Reads maskId directly; whatever the model holds is returned as is.
        return model.maskId
    }

    private fun getResult(holder: ResultHolder2): ResultHolder2 {
        // Returns the same instance it was given; the cast in invoke is the only check.
        return holder
    }

    /**
     * Empty body: the ad is neither shown nor kept, and invoke returns Unit for every kind routed
     * here.
     */
    fun onAdReady(ad: NativeAd) {}

    /**
     * Empty body; invoke returns Unit for kinds 17 to 21.
     */
    fun onEvent(event: EventArgs) {}
    
    /**
     * Empty body; kind 8 ignores the clicked item once the cast to ItemModel succeeds.
     */
    private fun onItemClick(item: ItemModel) {}
    
    /**
     * Empty body; kind 10 ignores the flag, and only the cast to Boolean in invoke can fail.
     */
    private fun onFirstImageProcessed(success: Boolean) {}

    private fun createEditPadView(context: Context): RemoveObjectEditPadView {
        // No layout params are set here, unlike createView, so the parent that adds this view
        // decides its size.
        return RemoveObjectEditPadView(context)
    }
}
