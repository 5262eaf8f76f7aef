package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle

// The home screen's feature choice, with the services its features and premium entry use.
class HomeViewModel(
    val apiService: ApiService,
    val application: Application,
    val appConfig: AppConfig,
    val billingClient: BillingClientLifecycle,
    val adsCoordinator: AdsCoordinator,
) : ViewModel()
