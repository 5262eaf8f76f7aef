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
import java.lang.reflect.Method
import java.util.Arrays

/**
 * Each instance is a single-argument function whose behaviour is picked by kind; invoke casts the
 * argument to the type that kind expects, so a wrong argument type throws ClassCastException
 * before any handler runs.
 */
class ActionDispatcher(@JvmField val kind: Int) : nk3(1), (Any?) -> Any? {

    companion object {
        @JvmField val appModule = ActionDispatcher(0)
        @JvmField val networkModule = ActionDispatcher(1)
        @JvmField val repositoryModule = ActionDispatcher(2)
        @JvmField val viewModelModule = ActionDispatcher(3)
        @JvmField val adPlaceholderViewFactory = ActionDispatcher(4)
        @JvmField val emptyNativeAdCallback5 = ActionDispatcher(5)
        @JvmField val emptyNativeAdCallback6 = ActionDispatcher(6)
        @JvmField val emptyNativeAdCallback7 = ActionDispatcher(7)
        @JvmField val emptyItemCallback = ActionDispatcher(8)
        @JvmField val emptyNativeAdCallback9 = ActionDispatcher(9)
        @JvmField val emptyBooleanCallback = ActionDispatcher(10)
        @JvmField val maskIdSelector = ActionDispatcher(11)
        @JvmField val nullProvider = ActionDispatcher(12)
        @JvmField val editPadViewFactory = ActionDispatcher(13)
        @JvmField val emptyNativeAdCallback14 = ActionDispatcher(14)
        @JvmField val emptyNativeAdCallback15 = ActionDispatcher(15)
        @JvmField val identity = ActionDispatcher(16)
        /**
         * Kinds 17 to 19 have no shared instance here, though invoke still handles them if they
         * are constructed directly.
         */
        @JvmField val emptyEventCallback20 = ActionDispatcher(20)
        @JvmField val emptyEventCallback21 = ActionDispatcher(21)
        @JvmField val returnTypeNameRenderer = ActionDispatcher(22)
        @JvmField val classNameRenderer23 = ActionDispatcher(23)
        @JvmField val descriptorRenderer = ActionDispatcher(24)
        @JvmField val propertyRenderer = ActionDispatcher(25)
        @JvmField val parameterTypeRenderer26 = ActionDispatcher(26)
        @JvmField val parameterTypeRenderer27 = ActionDispatcher(27)
        @JvmField val classNameRenderer28 = ActionDispatcher(28)
        @JvmField val entryRenderer = ActionDispatcher(29)
    }

    /**
     * Kinds 0 to 28 are matched explicitly; every other kind, including 29, treats the argument as
     * a map entry and renders it.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> { defineModules(p1 as xa4); return Unit }
        1 -> { defineModules(p1 as xa4); return Unit }
        2 -> { defineModules(p1 as xa4); return Unit }
        3 -> { defineModules(p1 as xa4); return Unit }
        4 -> { return createView(p1 as Context) }
        5 -> { onAdReady(p1 as NativeAd); return Unit }
        6 -> { onAdReady(p1 as NativeAd); return Unit }
        7 -> { onAdReady(p1 as NativeAd); return Unit }
        8 -> { onItemClick(p1 as ItemModel); return Unit }
        9 -> { onAdReady(p1 as NativeAd); return Unit }
        10 -> { onFirstImageProcessed(p1 as Boolean); return Unit }
        11 -> { return getMaskId(p1 as RemoveObjectDetectedModel) }
        // Ignores the argument entirely, so any value, including null, is accepted without a cast.
        12 -> { return null }
        13 -> { return setResId(p1 as Context) }
        14 -> { onAdReady(p1 as NativeAd); return Unit }
        15 -> { onAdReady(p1 as NativeAd); return Unit }
        16 -> { return getResult(p1 as ResultHolder2) }
        // Returns the same holder instance it was given.
        17 -> { onEvent(p1 as EventArgs); return Unit }
        18 -> { onEvent(p1 as EventArgs); return Unit }
        19 -> { onEvent(p1 as EventArgs); return Unit }
        20 -> { onEvent(p1 as EventArgs); return Unit }
        21 -> { onEvent(p1 as EventArgs); return Unit }
        22 -> { return renderType(p1 as Method) }
        23 -> { return className(p1 as Class<*>) }
        24 -> { return renderDescriptor(p1 as ui2) }
        25 -> { return renderProperty(p1 as va5) }
        26 -> { return typeName(p1 as gf7) }
        27 -> { return typeName(p1 as gf7) }
        28 -> { return className(p1 as Class<*>) }
        else -> { return render(p1 as Map.Entry<*, *>) }
        }
    }

    /**
     * Kinds 0 and 2 register singleton definitions and kinds 1 and 3 register factory definitions.
     * The type registered is the class passed to g50, whatever the local variable is called.
     */
    fun defineModules(module: xa4) {
        val singleton = ii3.Singleton
        val factory = ii3.Factory
        val rootQualifier = r26.e
        val emptyParams = cx1.c
        // invoke only routes kinds 0 to 3 here, so the else branch is reached only by kind 3.
        when (kind) {
            0 -> {
                val stateStoreFactory = g50<StateStore2>(rootQualifier, StateStore2::class, AppModuleDefinitions.stateStoreFactory, factory, emptyParams)
                val bean0 = a32(stateStoreFactory)
                module.a(bean0)
                val networkMonitorFactory = g50<ImageFileHelper>(rootQualifier, ImageFileHelper::class, AppModuleDefinitions.networkMonitorDefinition, singleton, emptyParams)
                val bean1 = SingleFactories.create(networkMonitorFactory, module)
                // Singleton beans are built by SingleFactories.create with the module and handed
                // to module.b only when module.a is true. Factory beans are wrapped in a32 and
                // always handed to module.a.
                if (module.a) module.b(bean1)
                val adLoaderBuilderFactory = g50<ImageLoader>(rootQualifier, ImageLoader::class, AppModuleDefinitions.adLoaderBuilderDefinition, singleton, emptyParams)
                val bean2 = SingleFactories.create(adLoaderBuilderFactory, module)
                if (module.a) module.b(bean2)
                val openAdsManagerFactory = g50<OpenAdsManager>(rootQualifier, OpenAdsManager::class, AppModuleDefinitions.openAdsManagerDefinition, singleton, emptyParams)
                val bean3 = SingleFactories.create(openAdsManagerFactory, module)
                if (module.a) module.b(bean3)
                val interstitialAdManagerFactory = g50<NativeAdManager>(rootQualifier, NativeAdManager::class, AppModuleDefinitions.interstitialAdManagerDefinition, singleton, emptyParams)
                val bean4 = SingleFactories.create(interstitialAdManagerFactory, module)
                if (module.a) module.b(bean4)
                val nativeAdManagerFactory = g50<InterstitialAdManager>(rootQualifier, InterstitialAdManager::class, AppModuleDefinitions.nativeAdManagerDefinition, singleton, emptyParams)
                val bean5 = SingleFactories.create(nativeAdManagerFactory, module)
                if (module.a) module.b(bean5)
                val bannerAdManagerFactory = g50<BannerAdManager>(rootQualifier, BannerAdManager::class, AppModuleDefinitions.bannerAdManagerDefinition, singleton, emptyParams)
                val bean6 = SingleFactories.create(bannerAdManagerFactory, module)
                if (module.a) module.b(bean6)
                val appOpenAdManagerFactory = g50<AppOpenAdManager>(rootQualifier, AppOpenAdManager::class, AppModuleDefinitions.appOpenAdManagerDefinition, singleton, emptyParams)
                val bean7 = SingleFactories.create(appOpenAdManagerFactory, module)
                if (module.a) module.b(bean7)
                val adsCoordinatorFactory = g50<AdsCoordinator>(rootQualifier, AdsCoordinator::class, AppModuleDefinitions.adsCoordinatorDefinition, singleton, emptyParams)
                val bean8 = SingleFactories.create(adsCoordinatorFactory, module)
                if (module.a) module.b(bean8)
                val billingClientLifecycleFactory = g50<BillingClientLifecycle>(rootQualifier, BillingClientLifecycle::class, AppModuleDefinitions.billingLifecycleDefinition, singleton, emptyParams)
                val bean9 = SingleFactories.create(billingClientLifecycleFactory, module)
                if (module.a) module.b(bean9)
                val localStorageFactory = g50<LocalStorage>(rootQualifier, LocalStorage::class, AppModuleDefinitions.contextProviderDefinition, singleton, emptyParams)
                val bean10 = SingleFactories.create(localStorageFactory, module)
                if (module.a) module.b(bean10)
                val appContextProviderFactory = g50<ApplicationInfoProvider>(rootQualifier, ApplicationInfoProvider::class, AppModuleDefinitions.appContextProviderDefinition, singleton, emptyParams)
                val bean11 = SingleFactories.create(appContextProviderFactory, module)
                if (module.a) module.b(bean11)
                val configRepositoryFactory = g50<ConfigRepository>(rootQualifier, ConfigRepository::class, AppModuleDefinitions.configRepositoryDefinition, singleton, emptyParams)
                val bean12 = SingleFactories.create(configRepositoryFactory, module)
                if (module.a) module.b(bean12)
                val purchaseRepositoryFactory = g50<ConsentChecker>(rootQualifier, ConsentChecker::class, AppModuleDefinitions.purchaseRepositoryDefinition, singleton, emptyParams)
                val bean13 = SingleFactories.create(purchaseRepositoryFactory, module)
                if (module.a) module.b(bean13)
            } 1 -> {
                val contextInfoFactory = g50<UserAgentInterceptor>(rootQualifier, UserAgentInterceptor::class, AppModuleDefinitions.contextInfoFactory, factory, emptyParams)
                val bean0 = a32(contextInfoFactory)
                module.a(bean0)
                val loggingInterceptorFactory = g50<hr2>(rootQualifier, hr2::class, AppModuleDefinitions.loggingInterceptorFactory, factory, emptyParams)
                val bean1 = a32(loggingInterceptorFactory)
                module.a(bean1)
                val authorizationInterceptorFactory = g50<TokenAuthInterceptor>(rootQualifier, TokenAuthInterceptor::class, AppModuleDefinitions.authorizationInterceptorFactory, factory, emptyParams)
                val bean2 = a32(authorizationInterceptorFactory)
                module.a(bean2)
                val gsonFactory = g50<Gson>(rootQualifier, Gson::class, AppModuleDefinitions.gsonFactory, factory, emptyParams)
                val bean3 = a32(gsonFactory)
                module.a(bean3)
                val gsonConverterFactoryFactory = g50<rm2>(rootQualifier, rm2::class, AppModuleDefinitions.gsonConverterFactoryDefinition, factory, emptyParams)
                val bean4 = a32(gsonConverterFactoryFactory)
                module.a(bean4)
                val okHttpClientFactory = g50<xn4>(rootQualifier, xn4::class, AppModuleDefinitions.okHttpClientDefinition, factory, emptyParams)
                val bean5 = a32(okHttpClientFactory)
                module.a(bean5)
                val retrofitFactory = g50<ju5>(rootQualifier, ju5::class, AppModuleDefinitions.retrofitDefinition, factory, emptyParams)
                val bean6 = a32(retrofitFactory)
                module.a(bean6)
                val apiServiceFactory = g50<ApiService>(rootQualifier, ApiService::class, AppModuleDefinitions.apiServiceDefinition, factory, emptyParams)
                val bean7 = a32(apiServiceFactory)
                module.a(bean7)
            } 2 -> {
                val appConfigDefinitionFactory = g50<AppConfig>(rootQualifier, AppConfig::class, AppModuleDefinitions.appConfigDefinition, singleton, emptyParams)
                val bean0 = SingleFactories.create(appConfigDefinitionFactory, module)
                if (module.a) module.b(bean0)
                val repositoryFactoryFactory = g50<PremiumPlanRepository>(rootQualifier, PremiumPlanRepository::class, ScreenLambda.repositoryFactory, singleton, emptyParams)
                val bean1 = SingleFactories.create(repositoryFactoryFactory, module)
                if (module.a) module.b(bean1)
                val clockFactoryFactory = g50<ClockRepository>(rootQualifier, ClockRepository::class, ScreenLambda.clockFactory, singleton, emptyParams)
                val bean2 = SingleFactories.create(clockFactoryFactory, module)
                if (module.a) module.b(bean2)
                val clockRepositoryFactoryFactory = g50<xj3>(rootQualifier, xj3::class, ScreenLambda.clockRepositoryFactory, singleton, emptyParams)
                val bean3 = SingleFactories.create(clockRepositoryFactoryFactory, module)
                if (module.a) module.b(bean3)
                val homeViewModelFactoryFactory = g50<TokenStorage>(rootQualifier, TokenStorage::class, ScreenLambda.homeViewModelFactory, singleton, emptyParams)
                val bean4 = SingleFactories.create(homeViewModelFactoryFactory, module)
                if (module.a) module.b(bean4)
            } else -> {
                val loginViewModelFactoryFactory = g50<SplashViewModel>(rootQualifier, SplashViewModel::class, ScreenLambda.loginViewModelFactory, factory, emptyParams)
                val bean0 = a32(loginViewModelFactoryFactory)
                module.a(bean0)
                val subscriptionViewModelFactoryFactory = g50<OnboardingViewModel>(rootQualifier, OnboardingViewModel::class, ScreenLambda.subscriptionViewModelFactory, factory, emptyParams)
                val bean1 = a32(subscriptionViewModelFactoryFactory)
                module.a(bean1)
                val startViewModelFactoryFactory = g50<SubscriptionViewModel>(rootQualifier, SubscriptionViewModel::class, ScreenLambda.startViewModelFactory, factory, emptyParams)
                val bean2 = a32(startViewModelFactoryFactory)
                module.a(bean2)
                val splashViewModelFactoryFactory = g50<SettingsViewModel>(rootQualifier, SettingsViewModel::class, ScreenLambda.splashViewModelFactory, factory, emptyParams)
                val bean3 = a32(splashViewModelFactoryFactory)
                module.a(bean3)
                val settingsViewModelFactoryFactory = g50<StartViewModel>(rootQualifier, StartViewModel::class, ScreenLambda.settingsViewModelFactory, factory, emptyParams)
                val bean4 = a32(settingsViewModelFactoryFactory)
                module.a(bean4)
                val resultViewModelFactoryFactory = g50<EraseObjectViewModel>(rootQualifier, EraseObjectViewModel::class, ScreenLambda.resultViewModelFactory, factory, emptyParams)
                val bean5 = a32(resultViewModelFactoryFactory)
                module.a(bean5)
                val historyViewModelFactoryFactory = g50<ResultViewModel>(rootQualifier, ResultViewModel::class, ScreenLambda.historyViewModelFactory, factory, emptyParams)
                val bean6 = a32(historyViewModelFactoryFactory)
                module.a(bean6)
                val processViewModelFactoryFactory = g50<HistoryViewModel>(rootQualifier, HistoryViewModel::class, ScreenLambda.processViewModelFactory, factory, emptyParams)
                val bean7 = a32(processViewModelFactoryFactory)
                module.a(bean7)
                val networkMonitorDefinitionFactory = g50<EditorViewModel>(rootQualifier, EditorViewModel::class, ScreenLambda.networkMonitorDefinitionAlt, factory, emptyParams)
                val bean8 = a32(networkMonitorDefinitionFactory)
                module.a(bean8)
                val editorViewModelFactoryFactory = g50<HomeViewModel>(rootQualifier, HomeViewModel::class, ScreenLambda.editorViewModelFactory, factory, emptyParams)
                val bean9 = a32(editorViewModelFactoryFactory)
                module.a(bean9)
                val mainViewModelFactoryFactory = g50<ArtGeneratorViewModel>(rootQualifier, ArtGeneratorViewModel::class, ScreenLambda.mainViewModelFactory, factory, emptyParams)
                val bean10 = a32(mainViewModelFactoryFactory)
                module.a(bean10)
            }
        }
    }

    /**
     * Only mf7 elements are accepted; any other gf7 throws ClassCastException at the cast.
     */
    fun typeName(element: gf7): CharSequence {
        return dn5.d((element as mf7).q0())
    }

    fun className(c: Class<*>): String {
        return nl5.b(c)
    }

    /**
     * The key must be a String and the value must not be null, or this throws. Primitive and
     * object arrays go through Arrays.toString so their contents print instead of an identity
     * hash. For example, key "k" with IntArray(1, 2) renders as "k=[1, 2]". Arrays nested inside
     * an Array still print by identity, because Arrays.toString is shallow.
     */
    private fun render(entry: Map.Entry<*, *>): String {
        val key = entry.key as String
        val value = entry.value
        return key + "=" + when (value) {
            is BooleanArray -> java.util.Arrays.toString(value)
            is CharArray -> java.util.Arrays.toString(value)
            is ByteArray -> java.util.Arrays.toString(value)
            is ShortArray -> java.util.Arrays.toString(value)
            is IntArray -> java.util.Arrays.toString(value)
            is FloatArray -> java.util.Arrays.toString(value)
            is LongArray -> java.util.Arrays.toString(value)
            is DoubleArray -> java.util.Arrays.toString(value)
            is Array<*> -> java.util.Arrays.toString(value)
            else -> value!!.toString()
        }
    }

    /**
     * The output is two renderings of the same descriptor joined by " | ".
     */
    private fun renderDescriptor(descriptor: ui2): String {
        return yl1.d.x(descriptor) + " | " + ry5.c(descriptor).J()
    }

    private fun renderProperty(descriptor: va5): String {
        return yl1.d.x(descriptor) + " | " + ry5.b(descriptor).g()
    }

    private fun renderType(method: Method): String {
        val returnType = method.getReturnType()
        return nl5.b(returnType)
    }

    /**
     * -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT values, so the placeholder fills the
     * parent's width and sizes its height to its content.
     */
    private fun createView(context: Context): View {
        val view: View = AdPlaceholderView(context)
        val layoutParams = ViewGroup.LayoutParams(-1, -2)
        view.setLayoutParams(layoutParams)
        return view
    }

    private fun getMaskId(otaModel: RemoveObjectDetectedModel): String {
        return otaModel.getMaskId()
    }

    private fun getResult(actorHolder: ResultHolder2): ResultHolder2 {
        return actorHolder
    }

    /**
     * Does nothing. The kinds that route here still cast their argument first, so a non-NativeAd
     * argument fails in invoke.
     */
    fun onAdReady(ad: NativeAd) {}

    fun onEvent(event: EventArgs) {}
    
    private fun onItemClick(item: ItemModel) {}
    
    private fun onFirstImageProcessed(success: Boolean) {}

    /**
     * A new view is built on every call; nothing is cached.
     */
    private fun setResId(context: Context): RemoveObjectEditPadView {
        return RemoveObjectEditPadView(context)
    }
}
