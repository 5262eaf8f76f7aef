package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle

// The upscale editor: the image sent to the AI server and its result, with the premium and ad services.
class EditorViewModel(
    val fileHelper: ImageFileHelper,
    val application: Application,
    val apiService: ApiService,
    val repository: EditorRepository,
    val appConfig: AppConfig,
    val billingClient: BillingClientLifecycle,
    val adsCoordinator: AdsCoordinator,
) : ViewModel()

// The upscale screen asks for it under this name.
typealias UpscalerViewModel = EditorViewModel

// The editor's store of its source and result image paths.
class EditorRepository {
    var originalImagePath: String? = null
    var processedImagePath: String? = null
}
