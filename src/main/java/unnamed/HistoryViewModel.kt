package unnamed

import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle

// The history of saved results, kept in local storage.
class HistoryViewModel(
    val remoteConfig: RemoteConfigSource,
    val billingClient: BillingClientLifecycle,
    val appConfig: AppConfig,
    val localStorage: LocalStorage,
    val adsCoordinator: AdsCoordinator,
) : ViewModel()
