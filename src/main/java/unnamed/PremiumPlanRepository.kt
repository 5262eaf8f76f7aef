package unnamed

import app.ai.upscaler.data.model.PremiumConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class PremiumPlanRepository(
    val appDataStore: AppConfig
) {
    /**
     * Starts as false, meaning not loading.
     */
    val loadingState = MutableStateFlow(false)

    companion object {
        // Any failure, whether a fetch error or malformed JSON, yields an empty list. Each call
        // fetches and decodes again.
        fun loadPremiumPlans(): List<PremiumConfig> {
            return try {
                val jsonString = FirebaseRemoteConfig.getInstance().getString("PREMIUM_PLANS")
                Json.decodeFromString<List<PremiumConfig>>(jsonString)
            } catch (e: Exception) {
                emptyList()
            }
        }

        fun getOneTimePlanIds(): List<String> {
            val plans = loadPremiumPlans()
            // Plans with isSubscription false count as one-time purchases.
            return plans.filter { !it.isSubscription }.map { it.id }
        }

        fun getSubscriptionPlanIds(): List<String> {
            val plans = loadPremiumPlans()
            return plans.filter { it.isSubscription }.map { it.id }
        }

        fun isOnboardingNavBarHidden(): Boolean {
            return CloseableUtils.remoteConfig().getBoolean("HIDE_ONBOARDING_NAVIGATION_BAR")
        }

        // Weights are 100, 10 and 1, and parts after the third are added unweighted. "1.10.0"
        // gives 100 + 100 + 0 = 200. Non-numeric parts and "" count as 0.
        fun parseVersion(version: String): Int {
            val parts = version.split(".").mapIndexed { index, part ->
                when (index) {
                    0 -> (part.toIntOrNull() ?: 0) * 100
                    1 -> (part.toIntOrNull() ?: 0) * 10
                    else -> part.toIntOrNull() ?: 0
                }
            }
            return parts.sum()
        }
    }

    fun shouldEnableAdmob(): Boolean {
        val minVersion = "1.10.0"
        val remoteVersion = CloseableUtils.remoteConfig().handler.getString("VERSION_ENABLE_ADMOB")

        // Ads run when the remote version reaches the minimum and the user is not premium.
        return parseVersion(minVersion) <= parseVersion(remoteVersion) && !appDataStore.isPremium()
    }

    // Callers read the ad switch and the navigation bar flag as properties and as functions on an
    // instance; every form reaches the members above.
    val shouldEnableAdmob: Boolean
        get() = shouldEnableAdmob()

    fun isEnabled(): Boolean = shouldEnableAdmob()

    val isOnboardingNavBarHidden: Boolean
        @JvmName("onboardingNavBarHidden") get() = Companion.isOnboardingNavBarHidden()

    fun isOnboardingNavBarHidden(): Boolean = Companion.isOnboardingNavBarHidden()

    fun getBoolean(key: String): Boolean = CloseableUtils.remoteConfig().getBoolean(key)
}

// The plan filters read the subscription check as a property.
private val PremiumConfig.isSubscription: Boolean
    get() = isSubscription()

// The other names callers give this class: the remote config facade, and the holder of the settings
// that a premium sync writes.
typealias RemoteConfigSource = PremiumPlanRepository
typealias AdConfig = PremiumPlanRepository
typealias PremiumSyncHost = PremiumPlanRepository
