/*
 * Holds the art feature's state in two flows: uiState for generation and saving, and styleState
 * for the style picker. loadStyles fills styleState from the server, grouped by category, and
 * selects the first category; selectCategory only moves the selection. saveArt needs
 * uiState.outputUri to name a readable image file. It decodes that file on the IO dispatcher,
 * saves it to the gallery and writes savedUri or an error code back into uiState.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.graphics.BitmapFactory
import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle
import app.ai.upscaler.data.model.Style
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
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

// A category of art styles: its name and its styles, in the order the server lists them.
data class StyleCategory(val name: String?, val styles: List<Style>)

// The style screen's state: the server's styles by category, the category shown, and the error of the last load.
data class StyleUiState(
    val categories: List<StyleCategory> = emptyList(),
    val selected: StyleCategory? = null,
    val errorMessage: Int? = null,
)

class ArtGeneratorViewModel(
    val application: Application,
    val adsCoordinator: AdsCoordinator,
    val bitmapRepository: ImageFileHelper,
    val billingClient: BillingClientLifecycle,
    val appConfig: AppConfig,
    val repository: ApiService,
) : ViewModel() {
    /**
     * Public and mutable, but the methods here change it only through update, which applies each
     * copy against the latest value.
     */
    val uiState = MutableStateFlow(ArtUiState())

    // The server's id of the uploaded image; later generations send it instead of the image.
    var styleId = ""

    val styleState = MutableStateFlow(StyleUiState())

    // Loads the server's styles grouped by category, the first category shown.
    suspend fun loadStyles() {
        // A failure leaves the loaded categories and the current selection as they were.
        when (val result = AppsFlyerInitializer.safeApiCall { repository.getStyles() }) {
            is ApiSuccess -> {
                // groupBy keeps keys in first-seen order, so styles s1(A), s2(B), s3(A) give
                // A:[s1, s3] and B:[s2]. A null style list gives no categories, and styles with a
                // null category form their own group.
                val categories = result.data.styles.orEmpty().groupBy { it.category }.map { StyleCategory(it.key, it.value) }
                // Any earlier selection is replaced by the first category, or by null when there
                // are none.
                styleState.update { it.copy(categories = categories, selected = categories.firstOrNull(), errorMessage = null) }
            }
            is ApiFailure -> styleState.update { it.copy(errorMessage = result.errorMessage) }
        }
    }

    /**
     * The category is not checked against the loaded ones.
     */
    fun selectCategory(category: StyleCategory) = styleState.update { it.copy(selected = category) }

    // Saves the generated art to the gallery under the app's name; savedUri tells where, errorMessage 0 that it failed.
    suspend fun saveArt() = withContext(Dispatchers.IO) {
        // A missing or unreadable file throws out of saveArt instead of setting errorMessage.
        val bytes = File(uiState.value.outputUri).readBytes()
        // Null for bytes that are not an image, which takes the error branch below.
        val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        val saved = bitmap?.let { bitmapRepository.saveBitmapToGallery(it, application.getString(R.string.app_name)) }
        // Freed once the save call has returned; nothing after this line reads the bitmap.
        bitmap?.recycle()
        uiState.update { if (saved != null) it.copy(savedUri = saved) else it.copy(errorMessage = 0) }
    }
}

// The style screen's state as the category row and style grid read it (MultiplexLambda kinds 22
// and 23): the state held by the Compose state the screen collects; a category chip's click goes to the
// view model, which shows the category.
object ScreenStates {
    /**
     * A State holding any other type throws ClassCastException.
     */
    fun currentState(state: androidx.compose.runtime.State<*>): StyleUiState = state.value as StyleUiState
}
