/*
 * Runs one art-generation request for the view model. Without a stored style id, it decodes the
 * picked image, downscales it, crops and rotates it, and writes it as a JPEG to the repository's
 * temp file, which is then uploaded as a multipart part. With a style id, only that id is sent.
 * The UI state is marked as generating before the request. Afterwards it receives either the saved
 * first output image and a new style id, or an error.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.util.Base64
import android.webkit.MimeTypeMap

import app.ai.upscaler.data.model.ArtResponse

import java.io.FileOutputStream

import kotlinx.coroutines.flow.update
import unnamed.ImageFileHelper.Companion.flattenToWhite

suspend fun ArtGeneratorViewModel.generateArt(imageUri: Uri, generatedKey: String?) {
    // An empty styleId counts as absent, which selects the upload path.
    val imageId = styleId.takeIf { it.isNotEmpty() }
    val imageIdParam = imageId?.let { FormParts.field("image_id", it) }

    if (imageIdParam == null) {
        // Preprocess: downscale when width + height exceeds 1280, center-crop to multiples of 64, apply EXIF rotation
        val tempFile = bitmapRepository.getTempImageFile()
        val inputStream = bitmapRepository.context.contentResolver.openInputStream(imageUri)
        if (inputStream != null) {
            val exifRotation = bitmapRepository.getExifRotation(imageUri)

            // Read the source dimensions without decoding the pixels
            val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            // The bounds pass uses its own stream, leaving inputStream unread for the full decode.
            bitmapRepository.context.contentResolver.openInputStream(imageUri)?.use { BitmapFactory.decodeStream(it, null, opts) }
            val srcW = opts.outWidth
            val srcH = opts.outHeight
            val ar = srcW.toFloat() / srcH
            val maxDim = 1280

            var bmp: Bitmap = inputStream.use { BitmapFactory.decodeStream(it) }
            var scaledW: Int
            var scaledH: Int
            if (srcW + srcH > maxDim) {
                // Scales so that width plus height fits in 1280 while keeping the aspect ratio.
                // For example, 1920x1080 gives ar 1.78, scaledH 1280/2.78 = 460 and scaledW 817.
                scaledH = (maxDim / (1f + ar)).toInt()
                scaledW = (ar * scaledH).toInt()
                bmp = Bitmap.createScaledBitmap(bmp, scaledW, scaledH, true)
            } else {
                scaledW = srcW
                scaledH = srcH
            }

            // A side under 64 would crop to nothing, so the image is first scaled up until its shorter
            // side is 64. Example: 1249x31 becomes 2578x64.
            val shortSide = minOf(scaledW, scaledH)
            if (shortSide < 64) {
                scaledW = scaledW * 64 / shortSide
                scaledH = scaledH * 64 / shortSide
                bmp = Bitmap.createScaledBitmap(bmp, scaledW, scaledH, true)
            }

            // Center-crop to multiples of 64
            if (scaledW % 64 != 0 || scaledH % 64 != 0) {
                // Trims each side down to a multiple of 64 and centres the crop. For example,
                // 817x460 becomes 768x448 at offsets 24 and 6.
                val finalW = scaledW / 64 * 64
                val finalH = scaledH / 64 * 64
                val xOff = (scaledW - finalW) / 2
                val yOff = (scaledH - finalH) / 2
                bmp = Bitmap.createBitmap(bmp, xOff, yOff, finalW, finalH)
            }

            // EXIF rotation is applied after resizing
            if (exifRotation != 0) {
                // Both sides are already multiples of 64, so a rotation that swaps them keeps that
                // property.
                bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.width, bmp.height, Matrix().apply { postRotate(exifRotation.toFloat()) }, true)
            }

            // PNG images with alpha are flattened before JPEG encoding
            val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(bitmapRepository.context.contentResolver.getType(imageUri))
            if (ext == "png" && bmp.hasAlpha()) {
                bmp = bmp.flattenToWhite()
            }

            AppsFlyerInitializer.consumeResult(FileOutputStream(tempFile).use { bmp.compress(Bitmap.CompressFormat.JPEG, 80, it) })
            // The bitmap is released once written; only the temp file is used from here on.
            bmp.recycle()
        }
    }
    // inputUri always points at the temp file, and any earlier savedUri is cleared while the
    // request runs.
    uiState.update {
        it.copy(
            inputUri = bitmapRepository.getTempImageFile(),
            isGenerating = true,
            isInterstitialAdReady = false,
            savedUri = null
        )
    }
    val imagePart = if (imageIdParam == null) {
        // The image part is sent only when no image_id field is sent.
        Extensions.toImagePart(bitmapRepository.getTempImageFile(), "input_image")
    } else null
    // A null key is sent as an empty style value.
    val promptParam = FormParts.field("style", generatedKey ?: "")
    val generationConfig = FormParts.field("run_config", "simple")
    val nResults = FormParts.field("n_results", "1")

    // Each result is either ApiSuccess or ApiFailure, and both branches end with isGenerating set
    // to null.
    when (val result = AppsFlyerInitializer.safeApiCall {
        repository.generateArt(imageIdParam, imagePart, promptParam, generationConfig, nResults)
    }) {
        is ApiSuccess<*> -> {
            // Only the first output image is used, and it is expected as base64 text.
            val imageBytes = (result.data as ArtResponse).outputImages?.firstOrNull()?.image
            val bitmap = imageBytes?.let {
                val bytes = Base64.decode(it, Base64.DEFAULT)
                // Null when the bytes are not an image.
                val decoded: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
                decoded
            }
            // A missing or undecodable image sets errorMessage to 0 and leaves styleId unchanged.
            if (bitmap == null) {
                uiState.update { current ->
                    current.copy(isGenerating = null, errorMessage = 0)
                }
                return
            }
            val outputUri = bitmapRepository.saveTempBitmap(bitmap)
            bitmap.recycle()
            // Storing the returned id makes the next call send image_id instead of uploading the
            // image again.
            styleId = (result.data as ArtResponse).imageId.orEmpty()
            uiState.update { current ->
                current.copy(
                    outputUri = outputUri.orEmpty(),
                    isGenerating = null
                )
            }
        }
        is ApiFailure -> {
            uiState.update { current ->
                current.copy(
                    isGenerating = null,
                    errorMessage = result.errorMessage
                )
            }
        }
    }
}
