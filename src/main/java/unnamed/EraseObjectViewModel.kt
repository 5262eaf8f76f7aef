package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Vibrator
import android.util.Base64
import androidx.lifecycle.viewModelScope
import app.ai.upscaler.customview.RemoveObjectDetectedModel
import app.ai.upscaler.data.iap.BillingClientLifecycle
import app.ai.upscaler.data.model.EraseObjectResponse
import app.ai.upscaler.data.model.MaskObject
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.combine

/**
 * Holds the erase screen's state; each applied erase is pushed onto the undo stack of
 * _pendingParams.
 */
class EraseObjectViewModel(
    private val context: Context,
    adsManager: AdsCoordinator,
    private val bitmapHandler: ImageFileHelper,
    billingClientLifecycle: BillingClientLifecycle,
    appData: AppConfig,
    val call: ApiService,
) : BasePremiumViewModel(billingClientLifecycle, appData, adsManager) {

    var bitmap: Bitmap? = null

    var sessionId = ""
    
    // Core Data State
    private val _objects = MutableStateFlow<List<RemoveObjectDetectedModel>?>(null)
    val objects: StateFlow<List<RemoveObjectDetectedModel>?> = _objects
    
    private val _isProtectedState = MutableStateFlow(false)
    val isProtected: StateFlow<Boolean> = _isProtectedState.asStateFlow()
    
    private val _hasJustEdited = MutableStateFlow(false)
    val hasJustEdited: StateFlow<Boolean> = _hasJustEdited.asStateFlow()
    
    private val _pendingApiCallInQueue = MutableStateFlow(false)
    val pendingApiCallInQueue: StateFlow<Boolean> = _pendingApiCallInQueue.asStateFlow()
    
    private val _tabSelection = MutableStateFlow(EraseMode.BRUSH)
    val tabSelection: StateFlow<EraseMode> = _tabSelection.asStateFlow()
    
    private val _artStyle = MutableStateFlow(DrawingTool.BRUSH)
    val artStyle: StateFlow<DrawingTool> = _artStyle.asStateFlow()

    private val _isUploading = MutableStateFlow(false)
    // True while an erase is on its way to the server and back.
    val isBusy: StateFlow<Boolean> = _isUploading.asStateFlow()
    private val _pendingParams = EditHistory()
    private val _uri = MutableStateFlow<Uri?>(null)
    val uri: StateFlow<Uri?> = _uri.asStateFlow()

    // The remove-object UI state that ActionDispatcher3 tag 7 resets; only its source is kept.
    val uiState = MutableStateFlow(RemoveObjectUiState())

    val combinedState = combine(
        objects,
        _isUploading.asStateFlow(),
        ObjectsStateTransform()
    )

    // Shown when the edit history is empty
    var fallbackUri: Uri? = null

    private val _brushSize = MutableStateFlow(70f)
    val brushSize: StateFlow<Float> = _brushSize.asStateFlow()

    // True while the screen is to show its error dialog.
    val showErrorDialog = MutableStateFlow(false)

    // The last request sent to the server (the object scan or an erase), which retry sends again.
    private var lastRequest: (() -> Unit)? = null

    /**
     * Top of the undo stack; with no edits, fallback params with fallbackUri and no applied masks.
     * Emptiness is checked first so peek only runs on a non-empty stack.
     */
    val currentParams: EraseParams
        get() {
            val stack = _pendingParams.undoStack
            return (if (stack.isEmpty()) null else stack.peek())
                ?: EraseParams("", fallbackUri, null, emptyList())
        }
    /**
     * The fallback params use an empty imageId, which this set contains, so isProtected is false
     * until an edit is pushed.
     */
    private val excludeObject: MutableSet<String> = linkedSetOf("")
    
    /**
     * One buffer slot lets a single event wait for a slow collector; a further emit suspends until
     * it is taken.
     */
    private val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Any> = _events.asSharedFlow()

    private val _showOverlay = MutableStateFlow(false)
    val showOverlay: StateFlow<Boolean> = _showOverlay.asStateFlow()

    private val _autoSaveEnabled = MutableStateFlow(false)
    val autoSaveEnabled: StateFlow<Boolean> = _autoSaveEnabled.asStateFlow()
    
    private val _zoomLocked = MutableStateFlow(false)
    val zoomLocked: StateFlow<Boolean> = _zoomLocked.asStateFlow()
    
    private val _drawingEnabled = MutableStateFlow(false)
    val drawingEnabled: StateFlow<Boolean> = _drawingEnabled.asStateFlow()

    fun setZoomLocked(locked: Boolean) {
        _zoomLocked.update { locked }
    }

    fun setDrawingEnabled(enabled: Boolean) {
        _drawingEnabled.update { enabled }
    }

    // Interactions
    fun toggleSelection(objectId: String) {
        // Before detection has produced a list there is nothing to toggle.
        val list = _objects.value ?: return
        // An unknown id leaves the list untouched and emits nothing.
        if (list.any { it.maskId == objectId }) {
            val updated = list.map { m ->
                if (m.maskId == objectId) m.copy(isSelected = !m.isSelected) else m
            }
            _objects.update { updated }
        }
    }

    private fun markMasksProcessed(ids: List<*>) {
        _objects.update { current ->
            current?.map { m ->
                if (ids.contains(m.maskId)) m.copy(isRemoved = true) else m
            }
        }
    }

    fun runEraseRequest() {
        viewModelScope.launch(block = EraseObjectsTask(this))
    }

    // Sends the last request again: a failed scan scans again (its list is still null), a failed erase
    // erases the same masks again.
    fun retry() {
        lastRequest?.invoke()
    }

    // Goes back to the picked image: every erase is dropped, from the undo and the redo stack, and the
    // objects they took away can be picked again.
    fun reset() {
        _pendingParams.undoStack.clear()
        _pendingParams.redoStack.clear()
        _objects.update { current -> current?.map { m -> m.copy(isRemoved = false) } }
        viewModelScope.launch { uploadPendingParam() }
    }

    fun setMode(mode: EraseMode) {
        _tabSelection.update { mode }
        if (mode == EraseMode.AUTO_AI) fetchObjectsIfNeeded()
    }

    fun fetchObjectsIfNeeded() {
        // Any non-null list, even an empty one, means detection already ran, so it is not
        // repeated.
        if (objects.value != null) return
        lastRequest = ::fetchObjectsIfNeeded
        viewModelScope.launch(Dispatchers.IO, block = DetectObjectsTask(this))
    }

    fun refreshStates() {
        // Protected when the current image id is not in excludeObject; the two stack flags follow
        // the undo and redo stacks.
        _isProtectedState.update { currentParams.imageId !in excludeObject }
        _hasJustEdited.update { _pendingParams.undoStack.isNotEmpty() }
        _pendingApiCallInQueue.update { _pendingParams.redoStack.isNotEmpty() }
    }

    fun setBusy(busy: Boolean) { _isUploading.update { busy } }

    suspend fun handleEraseResponse(response: EraseObjectResponse, appliedMasks: List<*>) {
        // The session id is stored even when the response carries no usable image.
        sessionId = response.sessionId ?: ""
        
        val editedImage = response.editedImage
        // Each early return below leaves the history, the masks and the busy flag unchanged.
        val upscaledImageStr = editedImage?.image ?: return
        val editedBitmap = BitmapUtils.fromBase64(upscaledImageStr) ?: return

        val savedEditedBitmap = bitmapHandler.saveTempBitmap(editedBitmap) ?: return
        val finalEditedUri = Uri.parse(savedEditedBitmap)

        // A blank mask is treated as absent, so maskBitmap stays null.
        val remoteMaskBase64 = editedImage.mask?.takeIf { !it.isBlank() }

        val finalMaskFile = remoteMaskBase64?.let { mask ->
            val decodedMaskBytes = Base64.decode(mask, Base64.DEFAULT)
            // getImagesDirectory() must end with a separator. The "temp_" prefix lets clearTempFiles
            // delete it, and the millisecond suffix keeps successive masks apart.
            val savedMaskFilePath = bitmapHandler.getImagesDirectory() + "temp_mask_base_" + System.currentTimeMillis()

            FileOutputStream(savedMaskFilePath).use { it.write(decodedMaskBytes) }
            File(savedMaskFilePath)
        }

        val newParams = EraseParams(
            imageId = editedImage.imageId ?: response.sessionId ?: "",
            editedBitmap = finalEditedUri,
            maskBitmap = finalMaskFile,
            appliedMasksIds = appliedMasks,
        )

        // The push comes before refreshStates runs in uploadPendingParam, so the new edit becomes
        // currentParams.
        _pendingParams.undoStack.add(newParams)
        // A new edit drops the entries that could be redone
        if (_pendingParams.clearRedoOnPush) {
            _pendingParams.redoStack.clear()
        }
        markMasksProcessed(appliedMasks)
        uploadPendingParam()

        // Vibrate to indicate success
        val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // API 26 and later take a VibrationEffect; older devices take a duration of 20 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(HapticEffects.oneShot())
        } else {
            vibrator.vibrate(20)
        }
    }

    suspend fun uploadPendingParam() {
        val params = currentParams
        // With an empty history this emits fallbackUri.
        _uri.emit(params.editedBitmap)
        setBusy(false)
        refreshStates()
    }

    // Takes back the latest erase: the image before it shows again and its objects can be picked again.
    fun undo() {
        val undone = _pendingParams.undo() ?: return
        _objects.update { current ->
            current?.map { m ->
                if (undone.appliedMasksIds.contains(m.maskId)) m.copy(isRemoved = false) else m
            }
        }
        viewModelScope.launch { uploadPendingParam() }
    }

    // Applies the latest taken-back erase again.
    fun redo() {
        val redone = _pendingParams.redo() ?: return
        markMasksProcessed(redone.appliedMasksIds)
        viewModelScope.launch { uploadPendingParam() }
    }

    override fun clearTempFiles() {
        File(bitmapHandler.getImagesDirectory()).listFiles()
            .filter { it.name.startsWith("temp_") }
            .forEach { it.deleteRecursively() }
    }

    // Sends the current image to the server's object scan and keeps the objects found, each with its mask
    // decoded. A failed scan leaves the list null, so the next fetch tries again, and is reported as an event.
    class DetectObjectsTask(private val viewModel: EraseObjectViewModel) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            val image = viewModel.readImage(viewModel.currentParams.editedBitmap) ?: return
            when (val result = callWithRetry { viewModel.call.scanObjects(imagePart(image)) }) {
                is ApiSuccess -> {
                    viewModel.sessionId = result.data.sessionId
                    viewModel._objects.update {
                        result.data.objects.map { detected ->
                            RemoveObjectDetectedModel(
                                maskId = detected.maskId,
                                mask = detected.mask,
                                objectName = detected.objectName,
                                box = detected.box,
                                maskImageBase64 = BitmapUtils.fromBase64(detected.mask),
                            )
                        }
                    }
                }
                is ApiFailure -> viewModel._events.emit(result)
            }
        }
    }

    // Sends the current image to the server's erase call with what to erase: in AUTO_AI mode the picked
    // objects that are still there, in BRUSH mode the brushed mask in bitmap (white where painted) over the
    // whole image. The answer goes to handleEraseResponse; a failure is reported as an event.
    // Given selected mask ids, the objects erased in AUTO_AI mode are those of them still there.
    class EraseObjectsTask(
        private val viewModel: EraseObjectViewModel,
        private val selectedIds: List<*>? = null,
    ) : suspend (CoroutineScope) -> Unit {
        override suspend fun invoke(scope: CoroutineScope) {
            // Retry runs this erase again, with the same mask ids and the brush mask the view model then holds.
            viewModel.lastRequest = { viewModel.viewModelScope.launch(block = this) }
            val image = withContext(Dispatchers.IO) {
                viewModel.readImage(viewModel.currentParams.editedBitmap)
            } ?: return
            val autoAi = viewModel.tabSelection.value == EraseMode.AUTO_AI
            val picked = if (autoAi) {
                viewModel.objects.value.orEmpty().filter {
                    if (selectedIds != null) it.maskId in selectedIds && !it.isRemoved else it.isSelectedAndNotRemoved()
                }
            } else {
                emptyList()
            }
            val masks = if (autoAi) {
                picked.map { MaskObject(it.box.map { value -> value.toInt() }, it.mask) }
            } else {
                val brushed = viewModel.bitmap ?: return
                val size = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                BitmapFactory.decodeByteArray(image, 0, image.size, size)
                val png = ByteArrayOutputStream().also { brushed.compress(Bitmap.CompressFormat.PNG, 100, it) }
                listOf(MaskObject(listOf(0, 0, size.outWidth, size.outHeight), Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)))
            }
            if (masks.isEmpty()) return
            viewModel.setBusy(true)
            try {
                val masksPart = MultipartBody.Part.createFormData("masks", masks.toString())
                val result = callWithRetry { viewModel.call.eraseObjects(imagePart(image), masksPart) }
                when (result) {
                    is ApiSuccess -> withContext(Dispatchers.IO) {
                        viewModel.handleEraseResponse(result.data, picked.map { it.maskId })
                    }
                    is ApiFailure -> viewModel._events.emit(result)
                }
            } finally {
                viewModel.setBusy(false)
            }
        }
    }

    // The bytes of the image at uri: a file path (as saved edits are) or a file or content URI.
    private fun readImage(uri: Uri?): ByteArray? {
        if (uri == null) return null
        return try {
            if (uri.scheme == null) File(uri.toString()).readBytes()
            else context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        } catch (e: IOException) {
            null
        }
    }
}

// The image as the server's "input_image" part.
private fun imagePart(image: ByteArray): MultipartBody.Part =
    MultipartBody.Part.createFormData("input_image", "image", image.toRequestBody("image/*".toMediaType()))

// ActionDispatcher3 tag 6 launches the erase request as runEraseRequest does: the erase task
// (completion is the continuation the compiled lambda was made with, which launch replaces).
fun LaunchedWork(
    viewModel: EraseObjectViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
): suspend (CoroutineScope) -> Unit = EraseObjectViewModel.EraseObjectsTask(viewModel)

/**
 * Erases with a brushed mask and the selected mask ids, as the view model's erase request does
 * (EraseObjectsTask): the bitmap becomes the view model's brush mask, and in AUTO_AI mode the
 * selected objects still there are erased. Launched in the view model's scope as a compiled suspend
 * lambda; completion is the continuation it reports to.
 */
class ProcessBitmapJob(
    @JvmField val viewModel: EraseObjectViewModel,
    @JvmField val bitmap: Bitmap,
    @JvmField val selectedIds: List<*>,
    completion: Continuation<Any?>?,
) : SuspendLambdaBase(2, completion), Function2<Any?, Any?, Any?> {

    @JvmField
    var label = 0

    private var scope: CoroutineScope? = null

    override fun create(value: Any?, completion: Continuation<Any?>?): Continuation<Any?> {
        return ProcessBitmapJob(viewModel, bitmap, selectedIds, completion).also { it.scope = value as CoroutineScope? }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<Any?>?) as ProcessBitmapJob).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (label) {
            0 -> {
                ResultChecks.throwOnFailure(result)
                viewModel.bitmap = bitmap
                val task = EraseObjectViewModel.EraseObjectsTask(viewModel, selectedIds)
                val scope = scope ?: CoroutineScope(context)
                // The label is set before the task starts, so that a resumption enters the second branch.
                label = 1
                @Suppress("UNCHECKED_CAST")
                val outcome = (suspend { task(scope) }).startCoroutineUninterceptedOrReturn(this as Continuation<Unit>)
                if (outcome === COROUTINE_SUSPENDED) return outcome
            }
            1 -> ResultChecks.throwOnFailure(result)
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}

// How the remove-object screen answers a failed request: send it again, show the error dialog, or go
// back to the picked image.
sealed class ErrorState

object RetryError : ErrorState()

object DialogError : ErrorState()

object ResetError : ErrorState()
