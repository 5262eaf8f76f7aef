package unnamed

import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle

// The premium screen's plans and purchase, over the billing lifecycle and the remote config's plans.
class SubscriptionViewModel(
    val clock: ClockRepository,
    val appConfig: AppConfig,
    val billingClient: BillingClientLifecycle,
    val adsCoordinator: AdsCoordinator,
    val remoteConfig: RemoteConfigSource,
) : ViewModel()

// The premium screen asks for it under this name.
typealias PremiumViewModel = SubscriptionViewModel
