package unnamed

import android.app.Application
import android.net.Uri
import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle
import kotlinx.coroutines.flow.MutableStateFlow
import java.io.File

/**
 * The art screen's state: the uploaded input, whether a generation runs (null when it has ended), the
 * result's path, and the error of the last call.
 */
data class ArtUiState(
    val inputUri: File? = null,
    val isGenerating: Boolean? = null,
    val isInterstitialAdReady: Boolean = false,
    val savedUri: Uri? = null,
    val errorMessage: Int? = null,
    val outputUri: String = "",
)

class ArtGeneratorViewModel(
    val application: Application,
    val adsCoordinator: AdsCoordinator,
    val bitmapRepository: ImageFileHelper,
    val billingClient: BillingClientLifecycle,
    val appConfig: AppConfig,
    val repository: ApiService,
) : ViewModel() {
    val uiState = MutableStateFlow(ArtUiState())

    // The server's id of the uploaded image; later generations send it instead of the image.
    var styleId = ""
}

typealias ArtViewModel = ArtGeneratorViewModel
