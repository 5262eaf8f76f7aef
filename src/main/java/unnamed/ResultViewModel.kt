package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle

// The saved-result screen's state, with the premium and ad services it shows.
class ResultViewModel(
    val clock: ClockRepository,
    val appConfig: AppConfig,
    val billingClient: BillingClientLifecycle,
    val application: Application,
    val adsCoordinator: AdsCoordinator,
) : ViewModel()
