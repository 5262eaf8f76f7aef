/*
 * Draws the upscale screen from the view model's UI state and result path, both collected as
 * Compose state so that each change recomposes it. The after path is the result path when there is
 * one, and otherwise the processed path. It decides whether save is enabled, which compare mode
 * the image area uses, and whether the before/after view is drawn. That view decodes both files
 * off the main thread into size-capped bitmaps. Saving goes through viewModel.save, and the URI it
 * returns opens ImageSavedActivity; with ads enabled, a confirm dialog and then a rewarded ad
 * stand before that call.
 */
package app.ai.upscaler.ui.upscaler

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.IconButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ai.upscaler.ui.saved.ImageSavedActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import unnamed.ActionRowContent
import unnamed.AdType
import unnamed.ButtonContentLambda
import unnamed.CompareMode
import unnamed.ContentLambda
import unnamed.LazyItemRenderer
import unnamed.ProgressContentLambda
import unnamed.SaveButtonContent
import unnamed.SaveTracker
import unnamed.UpscalerViewModel

/**
 * The upscale screen: a top bar with back, title and the save action; the image area with the enhancing
 * card over it while the server upscales, and the image before and after, split by a divider the slider
 * moves; and the faces the server found, each laying its enhanced version over the result when picked.
 * While ads are on, saving asks first and shows the rewarded ad of the save; the saved image opens the
 * saved-result screen.
 */
@Composable
fun UpscalerContent(viewModel: UpscalerViewModel, onBack: () -> Unit) {
    // The State holder is kept alongside its delegated value because the face row's renderer takes
    // the holder itself.
    val uiStateHolder = viewModel.uiState.collectAsState()
    val uiState by uiStateHolder
    val resultPath by viewModel.resultPathFlow.collectAsState()
    val activity = LocalContext.current as ComponentActivity
    // Held in remember, so it survives recomposition but not a configuration change; true shows
    // the save dialog.
    var askToSave by remember { mutableStateOf(false) }
    // The result path wins when present; while it is null the processed path is used, and both
    // null leaves nothing to save or compare.
    val afterPath = resultPath ?: uiState.processedImagePath
    // The callback gets the saved URI and passes it as the saved screen's data, which that screen
    // needs or it finishes at once.
    val save = {
        viewModel.save { uri -> activity.startActivity(Intent(activity, ImageSavedActivity::class.java).setData(uri)) }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { ContentLambda.BackIcon(currentComposer, 0) }
            Box(modifier = Modifier.weight(1f)) { ContentLambda.TitleContent(currentComposer, 0) }
            // The save action: clickable, and its premium icon lit, only while there is a result.
            val onSave = { if (viewModel.adsCoordinator.remoteConfig.shouldEnableAdmob()) askToSave = true else save() }
            // Enabled needs a path and no running upscale, so a path that exists while isLoading
            // is true keeps it off. With ads on, a tap only raises the dialog; otherwise it saves
            // straight away.
            ButtonContentLambda(2, onSave, afterPath != null && !uiState.isLoading).invoke(this, currentComposer, 0)
        }
        // The image area, the same in either mode: the before and after images once both are there, the
        // result otherwise, and the enhancing card over them while the server upscales.
        val beforePath = uiState.originalImagePath
        // Comparing needs both paths. With either missing, for example before the upscale returns,
        // the area uses Result mode.
        val mode = if (beforePath != null && afterPath != null) CompareMode.BeforeAfter else CompareMode.Result
        val area = Modifier.weight(1f).fillMaxWidth()
        // isLoading is read when the overlay composes, so the enhancing card appears and goes with
        // the state; its back action is the screen's onBack.
        val overlay: @Composable BoxScope.() -> Unit = {
            if (uiState.isLoading) {
                Box(modifier = Modifier.align(Alignment.Center)) { ProgressContentLambda(onBack, 9).invoke(currentComposer, 0) }
            }
        }
        // Draws nothing unless both paths are set, matching the mode choice above.
        val image: @Composable () -> Unit = {
            if (beforePath != null && afterPath != null) {
                BeforeAfter(beforePath, afterPath)
            }
        }
        // The one area modifier is passed for both of the first two modifier slots, so both get
        // the same weight-1, full-width size.
        ActionRowContent(mode, area, area, Modifier.fillMaxSize(), overlay, image, 0).invoke(currentComposer, 0)
        // The faces, all drawn by one item of the row.
        if (uiState.faces.isNotEmpty()) {
            // The row is left out entirely when no faces were found, so it takes no height or
            // padding.
            LazyRow(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                item { LazyItemRenderer(6, uiStateHolder, viewModel).invoke(this, 0, currentComposer, 0) }
            }
        }
    }

    if (askToSave) {
        val dismiss = { askToSave = false }
        // The dialog is closed before the ad is requested, so it does not stay over the ad. The
        // tracker is fetched from Koin through the activity at tap time.
        val onSave = {
            askToSave = false
            // The result is saved only when the rewarded ad was watched to its reward.
            activity.get<SaveTracker>().show(activity, AdType.SaveUpscale) { earned -> if (earned) save() }
        }
        // The same dismiss handler goes to the Dialog and to SaveButtonContent, and it only clears
        // askToSave.
        Dialog(onDismissRequest = dismiss) {
            SaveButtonContent(stringResource(R.string.upscale_save_title), dismiss, onSave, true, 1).invoke(currentComposer, 0)
        }
    }
}

// The after image with the before image over its left part, up to the divider that the slider moves.
@Composable
private fun BeforeAfter(beforePath: String, afterPath: String) {
    // The divider's position as a fraction of the width, within the Slider's default range of 0 to
    // 1. It starts at the middle and resets if this leaves composition and comes back.
    var split by remember { mutableFloatStateOf(0.5f) }
    // Each image is null until its decode finishes, so for a moment either layer may be missing.
    // With only the before image ready, only its left part shows.
    val before = rememberImage(beforePath)
    val after = rememberImage(afterPath)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            after?.let { Image(bitmap = it, contentDescription = stringResource(R.string.upscale_after), modifier = Modifier.fillMaxSize()) }
            before?.let {
                Image(
                    bitmap = it,
                    contentDescription = stringResource(R.string.upscale_before),
                    modifier = Modifier.fillMaxSize().drawWithContent {
                        // Only the part left of width × split is kept; a 1000 px box at split 0.3
                        // shows the before image on 0–300 and the after image beyond. The line is
                        // drawn outside the clip, so it stays visible over both images.
                        clipRect(right = size.width * split) { this@drawWithContent.drawContent() }
                        drawLine(Color.White, center.copy(x = size.width * split, y = 0f), center.copy(x = size.width * split, y = size.height), 2.dp.toPx())
                    },
                )
            }
        }
        // The labels sit at the row's two ends, with before on the left, the side the before image
        // covers.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = stringResource(R.string.upscale_before), color = Color(0xFF42526D), fontSize = 12.sp)
            Text(text = stringResource(R.string.upscale_after), color = Color(0xFF42526D), fontSize = 12.sp)
        }
        // The slider writes split directly, and the next draw moves the clip and the line with it.
        Slider(value = split, onValueChange = { split = it }, modifier = Modifier.padding(horizontal = 16.dp))
    }
}

// The image at path, read off the main thread at most 2048 pixels on its longer side; null until read.
@Composable
private fun rememberImage(path: String): ImageBitmap? = produceState<ImageBitmap?>(null, path) {
    // produceState is keyed on path, so a new path cancels the running decode and starts another;
    // the decode runs on IO.
    value = withContext(Dispatchers.IO) {
        // This first pass reads only the size: the decoder fills outWidth and outHeight and
        // returns no bitmap.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        File(path).inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        // sample doubles until the longer side divided by it is at most 2048. For 6000 × 4000,
        // 6000/2 = 3000 is still too big and 6000/4 = 1500 is not, so sample is 4 and the result
        // is about 1500 × 1000. An unreadable header leaves the bounds at -1, so sample stays 1.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        // The file is opened again because the first pass consumed the stream. A failed decode
        // gives null, which the caller draws as nothing.
        File(path).inputStream().use { BitmapFactory.decodeStream(it, null, options) }?.asImageBitmap()
    }
}.value

// Reports a failed upscale or save and keeps the screen open.
fun Context.showToastFail() {
    // Uses the receiver context, so an activity or the application can call it.
    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
}
