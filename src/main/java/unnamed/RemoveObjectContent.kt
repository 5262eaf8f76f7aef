/*
 * Builds the object-removal screen from the view model's flows and wires its controls back to the
 * view model. An AndroidView hosts the edit pad: its factory hooks up the pad's callbacks once,
 * and its update step pushes the current mode, image and objects in on each recomposition.
 * showObjects turns the objects' pixel boxes into view positions and refreshes the drawing view's
 * lists, and fitImage calls it after layout changes. brushMask copies the strokes out as the
 * bitmap the erase button sends.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.ai.upscaler.customview.RemoveObjectDetectedModel
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

/**
 * The remove-object screen: a top bar with back, undo, redo and save, the zoomable edit pad with the
 * image, the brush strokes and the detected objects, the choice between brush and objects, the list of
 * objects found and the erase button, and the error dialog of a failed scan or erase.
 */
@Composable
fun RemoveObjectContent(viewModel: EraseObjectViewModel, onBack: () -> Unit, onSave: () -> Unit, onRetry: () -> Unit) {
    val uri by viewModel.uri.collectAsState()
    val mode by viewModel.tabSelection.collectAsState()
    val objects by viewModel.objects.collectAsState()
    // combinedState has no current value to start from, so listed is null until it first emits,
    // and the object list stays empty until then.
    val listed by viewModel.combinedState.collectAsState(initial = null)
    val busy by viewModel.isBusy.collectAsState()
    val canUndo by viewModel.hasJustEdited.collectAsState()
    val canRedo by viewModel.pendingApiCallInQueue.collectAsState()
    val hasStrokes by viewModel.drawingEnabled.collectAsState()
    val showError by viewModel.showErrorDialog.collectAsState()
    // The pad the factory created, kept so the erase button can reach it; it is null before the
    // factory runs.
    var editPad by remember { mutableStateOf<RemoveObjectEditPadView?>(null) }
    // The objects are being looked for until the scan answers.
    val scanning = mode == EraseMode.AUTO_AI && objects == null
    // Nothing can be erased while busy. Brush mode needs strokes, and objects mode needs one
    // object picked and not removed, so a null list, read as empty, keeps the button off.
    val canErase = !busy && if (mode == EraseMode.BRUSH) hasStrokes else objects.orEmpty().any { it.isSelectedAndNotRemoved() }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) {
                ContentLambda.BackIcon(currentComposer, 0)
            }
            Text(text = stringResource(R.string.remove_object), modifier = Modifier.weight(1f))
            TextButton(onClick = { viewModel.undo() }, enabled = canUndo && !busy) {
                Text(text = stringResource(R.string.undo))
            }
            TextButton(onClick = { viewModel.redo() }, enabled = canRedo && !busy) {
                Text(text = stringResource(R.string.redo))
            }
            TextButton(onClick = onSave, enabled = uri != null && !busy) {
                Text(text = stringResource(R.string.button_save))
            }
        }
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            AndroidView(
                factory = { context ->
                    (ActionDispatcher.editPadViewFactory(context) as RemoveObjectEditPadView).apply {
                        toggleMaskSelect = MediaPickerLambda(10, viewModel, this) as (String, Boolean) -> Unit
                        // A brushed or cleared stroke turns the draw button on or off as a picked mask does.
                        onBrushChange = { viewModel.setDrawingEnabled(binding.drawingView.maskPaths.isNotEmpty()) }
                        // Laid out at a new size, the pad draws the image elsewhere: the fit and the objects follow it.
                        addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) fitImage(viewModel)
                        }
                        editPad = this
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { pad ->
                    pad.tool = if (mode == EraseMode.BRUSH) DrawingTool.BRUSH else DrawingTool.NONE
                    pad.binding.vSnapEdit.showDetections = mode == EraseMode.AUTO_AI
                    uri?.let { current ->
                        pad.setImageUri(current)
                        // Once the new image is laid out, the strokes and objects are placed over it.
                        pad.post { pad.fitImage(viewModel) }
                    }
                    pad.showObjects(objects)
                },
            )
            // The spinner sits over the pad, centred by the Box, both while an erase is running
            // and while a scan has no answer yet.
            if (busy || scanning) {
                CircularProgressIndicator()
            }
        }
        // The tab index is the mode's ordinal, so EraseMode's BRUSH must come first and AUTO_AI
        // second to match the tabs below.
        TabRow(selectedTabIndex = mode.ordinal) {
            Tab(selected = mode == EraseMode.BRUSH, onClick = { viewModel.setMode(EraseMode.BRUSH) }) {
                Text(text = stringResource(R.string.remove_object_brush), modifier = Modifier.padding(12.dp))
            }
            Tab(selected = mode == EraseMode.AUTO_AI, onClick = { viewModel.setMode(EraseMode.AUTO_AI) }) {
                Text(text = stringResource(R.string.remove_object_objects), modifier = Modifier.padding(12.dp))
            }
        }
        if (mode == EraseMode.AUTO_AI) {
            LazyRow(
                contentPadding = PaddingValues(vertical = 8.dp),
                content = MultiplexLambda(27, listed.orEmpty(), viewModel) as LazyListScope.() -> Unit,
            )
        }
        // A click does nothing while the pad is not yet created or has no drawing bitmap.
        Button(
            onClick = {
                // The brushed strokes are the mask sent in brush mode, the pad's picked masks those in objects mode.
                editPad?.let { pad -> pad.brushMask?.let { MultiplexLambda(28, viewModel, pad)(it) } }
            },
            enabled = canErase,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(text = stringResource(R.string.remove_object_erase))
        }
    }
    // A failed scan or erase shows the error: Retry sends the request again, OK closes the dialog.
    if (showError) {
        // Tapping outside the dialog or pressing back hides it without retrying.
        AlertDialog(
            onDismissRequest = { viewModel.showErrorDialog.value = false },
            confirmButton = {
                TextButton(onClick = { viewModel.showErrorDialog.value = false; onRetry() }) {
                    Text(text = stringResource(R.string.retry))
                }
            },
            dismissButton = {
                TextButton(onClick = { viewModel.showErrorDialog.value = false }) {
                    UpgradeScreenContent.OkTextButton(this, currentComposer, 0)
                }
            },
            text = { ContentLambda.ErrorText(currentComposer, 0) },
        )
    }
}

// One detected object: its mask as a thumbnail and its name, framed while it is picked.
@Composable
fun DetectedObjectItem(model: RemoveObjectDetectedModel, onClick: () -> Unit) {
    val frame = if (model.isSelected) Color(0xFFFF3838) else Color.LightGray
    Column(
        modifier = Modifier.border(2.dp, frame).clickable(onClick = onClick).padding(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no maskImageBase64, the item shows only the name.
        model.maskImageBase64?.let {
            Image(bitmap = it.asImageBitmap(), contentDescription = null, modifier = Modifier.size(48.dp).background(Color.DarkGray))
        }
        Text(text = model.objectName)
    }
}

// Places the strokes and the view model's objects over where the image is drawn.
private fun RemoveObjectEditPadView.fitImage(viewModel: EraseObjectViewModel) {
    // Without a drawable nothing is fitted, yet showObjects still runs and clears the drawing
    // view's objects, since it needs the image's bitmap to place them.
    if (binding.imgMain.drawable != null) ActionDispatcher3(this, 4)()
    showObjects(viewModel.objects.value)
}

/**
 * Shows the detected objects on the drawing view, their boxes moved from image pixels to where the image
 * is drawn: the removed ones hidden, the picked ones with their masks over them.
 */
fun RemoveObjectEditPadView.showObjects(objects: List<RemoveObjectDetectedModel>?) {
    val drawingView = binding.vSnapEdit
    val bounds = drawingView.imageBounds
    val pixels = (binding.imgMain.drawable as? BitmapDrawable)?.bitmap
    // Cleared on every call, so objects from an earlier call never remain; with no list or no
    // bitmap, the view ends with none.
    drawingView.detectedModels.clear()
    drawingView.maskImages.clear()
    // With a zero-width drawn area every scale would be 0, collapsing each box to one corner, so
    // nothing is placed until layout gives real bounds.
    if (objects != null && pixels != null && bounds.width() > 0f) {
        // For example, a 1000 by 500 image drawn at left 20, top 100, at 500 by 250, gives scales
        // of 0.5, and the box [100, 50, 300, 150] becomes [70, 125, 170, 175].
        val scaleX = bounds.width() / pixels.width
        val scaleY = bounds.height() / pixels.height
        objects.forEach { model ->
            val box = model.box
            // A box without exactly four numbers is skipped: it is neither drawn nor given a mask
            // image.
            if (box.size != 4) return@forEach
            // copy changes only the box, so the view model's objects keep their image-pixel boxes
            // and the drawn copy keeps every other field.
            val shown = model.copy(box = listOf(
                bounds.left + box[0] * scaleX, bounds.top + box[1] * scaleY,
                bounds.left + box[2] * scaleX, bounds.top + box[3] * scaleY,
            ))
            drawingView.detectedModels.add(shown)
            // Keyed by maskId, so when two objects share an id, only the later one's mask and
            // rectangle remain.
            drawingView.maskImages[model.maskId] = model.mask to shown.rectF
        }
    }
    // The hidden and picked ids come from the whole list, including objects skipped above, and are
    // empty for a null list.
    drawingView.hiddenMaskIds = objects.orEmpty().filter { it.isRemoved }.map { it.maskId }
    drawingView.selectedIds = objects.orEmpty().filter { it.isSelectedAndNotRemoved() }.map { it.maskId }
    drawingView.invalidate()
}

// The brushed strokes as the erase mask: painted where the brush went, transparent elsewhere, over the
// whole image.
val RemoveObjectEditPadView.brushMask: Bitmap?
    get() = binding.vSnapEdit.drawingBitmap?.copy(Bitmap.Config.ARGB_8888, false)
