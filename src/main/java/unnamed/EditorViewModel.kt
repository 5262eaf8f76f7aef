/*
 * Drives the upscale screen. upscale compresses the picked image, posts it to the server with
 * retries, and decodes the first returned base64 image into a temp file. It then publishes both
 * paths and the found faces in uiState and copies the paths into EditorRepository. Face picks hand
 * the action to FaceCropCoroutine on the IO dispatcher. save prefers resultPathFlow over the plain
 * upscaled path. Outcomes reach the screen as one-shot UiEvents on resultEvent.
 */
package unnamed

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai.upscaler.data.iap.BillingClientLifecycle
import app.ai.upscaler.data.model.AdditionFaceResponse
import app.ai.upscaler.ui.upscaler.UiEvent
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * The upscale screen's state: whether the upscale runs, the source and the upscaled image's paths (before
 * and after), and the faces the server found in the image.
 */
data class UpscaleUiState(
    val isLoading: Boolean = false,
    val originalImagePath: String? = null,
    val processedImagePath: String? = null,
    val faces: List<FaceItem> = emptyList(),
)

// The upscale editor: sends the picked image to the AI server and keeps the result for before and after.
class EditorViewModel(
    val fileHelper: ImageFileHelper,
    val application: Application,
    val apiService: ApiService,
    val repository: EditorRepository,
    val appConfig: AppConfig,
    val billingClient: BillingClientLifecycle,
    val adsCoordinator: AdsCoordinator,
) : ViewModel() {

    val uiState = MutableStateFlow(UpscaleUiState())

    // The screen closes on each back event and reacts to each result event.
    val backEvent = MutableSharedFlow<Unit>()
    /**
     * One buffer slot lets emit return at once while a subscriber has not yet taken the last
     * event; backEvent has no buffer, so its emit waits for subscribers.
     */
    val resultEvent = MutableSharedFlow<UiEvent>(extraBufferCapacity = 1)

    // The server's upscale factor, and which of a face's enhanced versions the user picked.
    val scale = 2
    var selectedFaceIndex = 0

    // The crop of the selected face from the source, and the upscaled image with the enhanced face laid over.
    val croppedFacePathFlow = MutableStateFlow<String?>(null)
    val resultPathFlow = MutableStateFlow<String?>(null)

    /**
     * Derived from uiState on every read, so it always matches the latest state.
     */
    val detectedFaces: List<AdditionFaceResponse>
        get() = uiState.value.faces.map { it.response }
    val originalImagePath: String?
        get() = uiState.value.originalImagePath
    val processedImagePath: String?
        get() = uiState.value.processedImagePath

    // A face's enhanced version as the server sends it, a base64 image.
    fun loadBitmap(encoded: String): Bitmap? = BitmapUtils.fromBase64(encoded)

    // Picking a face lays its enhanced version over the upscaled image.
    fun onAction(action: FaceSwapAction) {
        // Runs on the IO dispatcher so the crop work stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) { FaceCropCoroutine(this@EditorViewModel, action).crop() }
    }

    /**
     * Copies the image at most 2048 pixels on its longer side into the temp file, upscales it through the
     * server and saves the result beside it; a failed call reports ShowToast.
     */
    fun upscale(uri: Uri) {
        // Set before launching so the screen shows progress at once.
        uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            val source = fileHelper.getTempImageFile()
            // compressUriToFile writes into source and the part then reads that file, so the two
            // must run in this order.
            val result = withContext(Dispatchers.IO) {
                fileHelper.compressUriToFile(uri, 2048, source)
                callWithRetry { apiService.upscaleImage(Extensions.toImagePart(source, "input_image")) }
            }
            // A failed call, a null data or outputImages, or an empty list all give null here;
            // only the first output image is used.
            val image = (result as? ApiSuccess)?.data?.outputImages?.firstOrNull()
            val processedPath = image?.let {
                withContext(Dispatchers.IO) {
                    val bytes = Base64.decode(it, Base64.DEFAULT)
                    // A null from decodeByteArray, for bytes that are no image, leaves
                    // processedPath null and takes the failure branch.
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.let { bitmap -> fileHelper.saveTempBitmap(bitmap) }
                }
            }
            // On any failure only isLoading changes; the paths from an earlier upscale stay.
            if (processedPath == null) {
                uiState.update { it.copy(isLoading = false) }
                resultEvent.emit(UiEvent.ShowToast)
                return@launch
            }
            // Reaching here means result was an ApiSuccess, so the cast below cannot fail.
            repository.originalImagePath = source.absolutePath
            repository.processedImagePath = processedPath
            // Face numbers start at 1: the first returned face gets 1, the second 2.
            val faces = (result as ApiSuccess).data.additionalFaces.orEmpty().mapIndexed { index, face -> FaceItem(face, index + 1) }
            // The whole state is replaced, not copied, so faces from an earlier upscale are gone.
            uiState.update { UpscaleUiState(false, source.absolutePath, processedPath, faces) }
        }
    }

    /**
     * Saves the shown result (the upscaled image, with the picked face laid over when there is one) to the
     * gallery. onSaved hears the saved image's Uri, then OpenAndFinishScreen closes the screen; a failure
     * reports ShowToast.
     */
    fun save(onSaved: (Uri) -> Unit) {
        // Takes the face-applied result first, then the plain upscaled image; with neither,
        // nothing is saved and no event is emitted.
        val path = resultPathFlow.value ?: processedImagePath ?: return
        viewModelScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // Both the decode and the gallery write run on the IO dispatcher.
                fileHelper.saveBitmapToGallery(ImageFileHelper.decodeFile(path), application.getString(R.string.app_name))
            }
            if (saved == null) {
                resultEvent.emit(UiEvent.ShowToast)
                return@launch
            }
            // Runs back on viewModelScope's main dispatcher, before OpenAndFinishScreen, so the
            // caller has the Uri before the screen closes.
            onSaved(saved)
            resultEvent.emit(UiEvent.OpenAndFinishScreen)
        }
    }
}

// The upscale screen asks for it under this name.
typealias UpscalerViewModel = EditorViewModel

// What the face picker asks the editor to do: lay the enhanced version of one face over the result.
sealed class FaceSwapAction

data class SelectFaceAction(val faceId: Int?) : FaceSwapAction()

// The editor's store of its source and result image paths.
class EditorRepository {
    /**
     * Set by upscale after a successful call; null until then.
     */
    var originalImagePath: String? = null
    var processedImagePath: String? = null
}
