/*
 * Checks that the real application starts dependency injection and that every definition it
 * registers resolves. It reads Koin's instance registry, collects each definition's primary type,
 * and gets each one from the container. A fixed list of types that screens and services inject is
 * then resolved by name, so a dropped definition fails with that type's simple name. Koin is
 * stopped after each test, because the global context outlives a single test.
 */
package app.ai.upscaler

import app.ai.upscaler.ads.OpenAdsManager
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.AdConfig
import unnamed.AdStateHolder
import unnamed.AppConfig
import unnamed.AppOpenAdManager
import unnamed.BannerAdManager
import unnamed.ConfigRepository
import unnamed.ConsentManager
import unnamed.EventTracker
import unnamed.NativeAdManager
import unnamed.NotificationHelper
import unnamed.PremiumPlanRepository
import unnamed.PremiumViewModel
import unnamed.RemoteConfigSource
import unnamed.SaveTracker
import unnamed.Settings
import unnamed.SplashViewModel
import unnamed.StartupTask
import unnamed.UpscalerViewModel

@RunWith(RobolectricTestRunner::class)
class UpscalerApplicationTest {
    @After
    fun tearDown() {
        // A global Koin left running would make the next application start fail, because Koin is
        // already started.
        stopKoin()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun theApplicationStartsKoinAndEveryRegisteredAndInjectedTypeResolves() {
        // Without a `@Config` application, Robolectric creates the manifest's application class,
        // whose startup is what this test checks.
        assertTrue(RuntimeEnvironment.getApplication() is UpscalerApplication)
        val koin = GlobalContext.get()

        // Mapping to a set removes types that several definitions share, so the count is of
        // distinct primary types.
        val registered = koin.instanceRegistry.instances.values.map { it.beanDefinition.primaryType }.toSet()
        // Guards against a registry that is empty or only partly loaded, which would let the loop
        // below pass trivially.
        assertTrue("only ${registered.size} definitions", registered.size >= 40)
        // Each lookup constructs the definition together with its dependencies, so a missing
        // dependency anywhere in the chain fails here.
        registered.forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }

        listOf(
            AdConfig::class, AdStateHolder::class, AppConfig::class, AppOpenAdManager::class, BannerAdManager::class,
            ConsentManager::class, EventTracker::class, ConfigRepository::class, NativeAdManager::class,
            NotificationHelper::class, OpenAdsManager::class, PremiumPlanRepository::class, PremiumViewModel::class,
            RemoteConfigSource::class, SaveTracker::class, Settings::class, SplashViewModel::class, StartupTask::class,
            UpscalerViewModel::class,
        ).forEach { assertNotNull(it.simpleName, koin.get<Any>(it)) }
    }
}
