/*
 * Wires the erase-object editor to its view model and to gallery saving. onCreate seeds the view
 * model with the picked image once, collects its events for the error dialog and sets the Compose
 * content. The content's back, save and retry actions call back into this activity. save decodes
 * the current image off the main thread, writes it to the gallery and opens the saved screen with
 * the returned URI.
 */
package app.ai.upscaler.ui.removeobject

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.ai.upscaler.ui.saved.ImageSavedActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.BaseActivity
import unnamed.DialogError
import unnamed.EraseObjectViewModel
import unnamed.ImageFileHelper
import unnamed.LambdaDispatcher
import unnamed.RemoveObjectContent
import unnamed.RetryError
import kotlinx.coroutines.Dispatchers

/**
 * The remove-object screen, opened by the image picker with the picked image as the intent's data. The
 * user marks what to erase with the brush or by picking the objects the server found, erases it through
 * the server, steps back and forth through the erases and saves the result to the gallery, which opens
 * the image-saved screen.
 */
class RemoveObjectComposeActivity : BaseActivity() {

    val viewModel: EraseObjectViewModel by viewModel()
    private val imageFileHelper: ImageFileHelper by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an image there is nothing to edit.
        val picked = intent.data
        if (picked == null) {
            finish()
            return
        }
        // With no erase yet the screen shows the picked image.
        if (viewModel.fallbackUri == null) {
            viewModel.fallbackUri = picked
            lifecycleScope.launch { viewModel.uploadPendingParam() }
        }
        // A failed scan or erase leaves the image as it was and shows the error dialog, whose Retry sends
        // the request again.
        lifecycleScope.launch {
            // Every emitted event, whatever it carries, shows DialogError through LambdaDispatcher
            // kind 15.
            viewModel.eventFlow.collect { LambdaDispatcher(15, this@RemoveObjectComposeActivity, DialogError)() }
        }
        setContent {
            RemoveObjectContent(
                viewModel = viewModel,
                onBack = { finish() },
                onSave = { save() },
                onRetry = { LambdaDispatcher(15, this, RetryError)() },
            )
        }
    }

    // Saves the image as it now is to the gallery and shows it on the image-saved screen.
    private fun save() {
        // With no current image, save does nothing.
        val current = viewModel.uri.value ?: return
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                // An image that fails to decode gives null here, and the gallery write is then
                // skipped.
                readBitmap(current)?.let { imageFileHelper.saveBitmapToGallery(it, getString(R.string.app_name)) }
            }
            // The toast runs back on the main thread, because withContext has already returned.
            if (saved == null) {
                Toast.makeText(this@RemoveObjectComposeActivity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
                return@launch
            }
            startActivity(Intent(this@RemoveObjectComposeActivity, ImageSavedActivity::class.java).setData(saved))
        }
    }

    // Erased images are plain file paths; the picked image is a file or content URI.
    private fun readBitmap(uri: Uri) = if (uri.scheme == null) {
        // A path such as /cache/a.png has no scheme, so it is decoded straight from the file.
        BitmapFactory.decodeFile(File(uri.toString()).path)
    } else {
        // A null stream leads to a null bitmap; use closes the stream once it has been decoded.
        contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
}
