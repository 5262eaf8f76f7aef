package unnamed

import androidx.activity.ComponentActivity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The art screens' view model, from Koin for the activity's view model store (kind 0 is the generator
 * screen's, 1 the style screen's), so each call for one activity gives the same instance.
 */
class ArtViewModelInitializer(private val activity: ComponentActivity, val kind: Int) : () -> ArtGeneratorViewModel {
    override fun invoke(): ArtGeneratorViewModel = activity.getViewModel<ArtGeneratorViewModel>()
}

/**
 * An activity's injected service, from Koin, picked by kind: 2 and 6 the banner manager, 3 the native ad
 * manager, 4 and 7 the rewarded ad manager, 5 and 8 the remote config facade.
 */
class LazyInitializer<T>(private val activity: ComponentActivity, val kind: Int) : () -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): T {
        val type = when (kind) {
            2, 6 -> AppOpenAdManager::class
            3 -> NativeAdManager::class
            4, 7 -> BannerAdManager::class
            5, 8 -> PremiumPlanRepository::class
            else -> throw IllegalArgumentException("No service for kind $kind")
        }
        return activity.getKoin().get<Any>(type, null, null) as T
    }
}

// Whether the user is premium, as the settings hold it.
data class PremiumState(val isPremium: Boolean)

// The premium flag of the settings, with each change written to them.
val AppConfig.premiumState: Flow<PremiumState>
    get() = dataStoreOf(context).data.map { PremiumState(it[AppConfig.FLAG_KEY] == true) }
