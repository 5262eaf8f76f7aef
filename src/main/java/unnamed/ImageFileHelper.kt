/*
 * Manages image files on Android. It builds paths in the app's private images folder, reads an
 * image's size and EXIF rotation from a URI, shrinks and rotates a URI's image into a JPEG file,
 * overlays one bitmap on a cropped region of another, and saves bitmaps to the shared gallery.
 * Temp paths all come from getImagesDirectory, which creates the folder if missing.
 * compressUriToFile opens the same URI several times, including through getExifRotation. The
 * gallery code fills its MediaStore rows from buildImageContentValues.
 */
package unnamed

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import kotlin.Pair

class ImageFileHelper(context: Application) {
    val context: Context = context

    /**
     * Get the images directory path
     */
    fun getImagesDirectory(): String {
        // The returned path ends with a slash, so callers append a bare file name.
        var targetUrl = ""

        context.filesDir.let {
            val locationPath = it.absolutePath

            targetUrl = locationPath + "/images/"
            val imagesDir = File(targetUrl)
            if (!imagesDir.exists()) {
                imagesDir.mkdir()
            }
        }

        return targetUrl
    }

    /**
     * Get temp image path
     */
    fun getTempImagePath(): String {
        val imageDir = getImagesDirectory()
        // The name is fixed, so every call returns the same path and each new temp image
        // overwrites the last one.
        return imageDir + "temp_image.jpg"
    }

    /**
     * Get temp image file
     */
    fun getTempImageFile(): File {
        return File(getTempImagePath())
    }

    /**
     * Compress image from URI to target size and save to file
     */
    fun compressUriToFile(uri: Uri, maxDimension: Int, outputFile: File) {
        val format = Bitmap.CompressFormat.JPEG
        // This stream feeds the full decode further down, while the bounds pass and the EXIF read
        // open their own streams, since a consumed stream cannot be rewound; if the URI cannot be
        // opened, nothing is written.
        context.contentResolver.openInputStream(uri)?.use { streamForRotation ->
            val rotation = getExifRotation(uri)
            var decodedBitmap: Bitmap?
            var targetWidth = maxDimension
            var targetHeight = maxDimension
            // 第一步，仅解码边界
            BitmapFactory.Options().apply {
                inJustDecodeBounds = true
                context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, this) }
            }.let {
                val originalWidth = it.outWidth
                val originalHeight = it.outHeight
                // For a 4000x3000 image with maxDimension 1024 the ratio is 1.333, giving
                // 1024x768; a 3000x4000 image gives 768x1024.
                val aspectRatio = originalWidth.toFloat() / originalHeight

                // Landscape caps the width and portrait or square caps the height, and neither
                // side is raised above the original size.
                if (aspectRatio > 1) {
                    if (targetWidth > originalWidth) targetWidth = originalWidth
                    targetHeight = (targetWidth / aspectRatio).toInt()
                } else {
                    if (targetHeight > originalHeight) targetHeight = originalHeight
                    targetWidth = (targetHeight * aspectRatio).toInt()
                }
            }

            decodedBitmap = BitmapFactory.decodeStream(streamForRotation)

            if (decodedBitmap != null) {
                decodedBitmap = Bitmap.createScaledBitmap(
                    decodedBitmap,
                    targetWidth,
                    targetHeight,
                    true
                )
            }

            // Rotation runs after scaling, so it works on the smaller bitmap; for 90 or 270
            // degrees the result has width and height swapped.
            if (rotation != 0 && decodedBitmap != null) {
                val matrix = Matrix().apply {
                    postRotate(rotation.toFloat())
                }
                decodedBitmap = Bitmap.createBitmap(
                    decodedBitmap,
                    0,
                    0,
                    targetWidth,
                    targetHeight,
                    matrix,
                    true
                )
            }

            // PNG 背景填充白色处理
            val extension = MimeTypeMap.getSingleton()
                .getExtensionFromMimeType(context.contentResolver.getType(uri))
            // JPEG has no alpha channel, so transparent PNG pixels are first composited onto
            // white; the test uses the URI's MIME type, so other transparent formats are not
            // flattened.
            if (extension == "png" && decodedBitmap?.hasAlpha() == true && format != Bitmap.CompressFormat.PNG) {
                decodedBitmap = decodedBitmap?.flattenToWhite()
            }

            decodedBitmap?.let { bitmap -> FileOutputStream(outputFile).use { bitmap.compress(format, 80, it) } }
            decodedBitmap?.recycle()
        }
    }

    /**
     * Get EXIF orientation and return rotation degrees
     */
    fun getExifRotation(uri: Uri): Int {
        // Reads the tag from a fresh stream; a URI that cannot be opened counts as no rotation.
        val exif = context.contentResolver.openInputStream(uri)?.use { ExifInterface(it) } ?: return 0
        // Only the three plain rotations map to degrees; flipped, transposed, normal or missing
        // orientations all give 0.
        return when (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    }

    /**
     * Get image dimensions from URI (width, height)
     */
    fun getImageDimensions(uri: Uri?): Pair<Int, Int>? {
        if (uri == null) return null
        return try {
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            val inputStream = context.contentResolver.openInputStream(uri) ?: return null
            inputStream.use { BitmapFactory.decodeStream(it, null, options) }
            // An undecodable image leaves both sizes at -1.
            if (options.outWidth < 0) null else Pair(options.outWidth, options.outHeight)
        } catch (e: Exception) {
            null
        }
    }

    fun getImageDimensionsFromPath(filePath: String): Pair<Int, Int>? {
        // Wraps the path as a file URI for the content resolver; a missing file ends in the catch
        // and yields null.
        return getImageDimensions(Uri.fromFile(File(filePath)))
    }

    /**
     * Save a bitmap to a temporary file and return the file path
     */
    fun saveTempBitmap(bitmap: Bitmap): String? {
        val format = Bitmap.CompressFormat.JPEG
        val extension = if (format == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
        val fileName = "temp_${System.currentTimeMillis()}_$extension"
        val imageDir = getImagesDirectory()
        val filePath = imageDir + fileName

        return saveBitmapToFile(bitmap, filePath, format)
    }

    /**
     * Crop and scale the source image, draw the target bitmap on it,
     * save the result as a temp file and return its path
     */
    fun cropOverlayBitmap(
        sourceFile: String,
        targetBitmap: Bitmap,
        positions: ArrayList<Number>,
        scale: Int,
        targetWidth: Int,
        targetHeight: Int
    ): String {
        val paint = Paint().apply {
            isAntiAlias = true
            isFilterBitmap = true
            isDither = true
        }
        // decodeFile throws if the file is missing or cannot be decoded, so no output file is made
        // in that case.
        val bitmap = decodeFile(sourceFile)
        // positions holds x, y, width and height, multiplied by scale after truncation to Int;
        // e.g. [10, 20, 100, 50] with scale 2 crops 200x100 pixels starting at (20, 40).
        var croppedBitmap = Bitmap.createBitmap(
            bitmap,
            positions[0].toInt() * scale,
            positions[1].toInt() * scale,
            positions[2].toInt() * scale,
            positions[3].toInt() * scale,
            null,
            false
        )
        // Resizes the crop to the requested size, which may change its aspect ratio.
        croppedBitmap = Bitmap.createScaledBitmap(
            croppedBitmap,
            targetWidth,
            targetHeight,
            true
        )

        // 将 targetBitmap 绘制到裁剪缩放后的图片上
        val overlayWithBitmap = croppedBitmap.copy(Bitmap.Config.ARGB_8888, true)
        // Canvas needs a mutable bitmap, hence the ARGB_8888 copy; the overlay is drawn at its own
        // size from the top-left corner, and anything beyond the target size is cut off.
        val canvas = Canvas(overlayWithBitmap)
        canvas.drawBitmap(targetBitmap, 0f, 0f, paint)

        // 保存 overlayWithBitmap 到文件
        val fileName = "Temp_image${System.currentTimeMillis()}"
        val targetPath = getImagesDirectory() + fileName
        // The path is returned even if this save fails, since its result is not checked.
        saveBitmapToFile(overlayWithBitmap, targetPath, Bitmap.CompressFormat.JPEG)

        // targetBitmap stays owned by the caller and is not recycled here.
        overlayWithBitmap.recycle()
        bitmap.recycle()

        return targetPath
    }

    /**
     * Save bitmap to gallery and return Uri
     */
    fun saveBitmapToGallery(bitmap: Bitmap, folderName: String): android.net.Uri? {
        val format = Bitmap.CompressFormat.JPEG
        var result: android.net.Uri? = null

        // On Android 10 (Q) and later the image goes through MediaStore into Pictures/folderName;
        // earlier versions write a file under external storage and then register it.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            val contentValues = ImageFileHelper.buildImageContentValues(format).apply {
                put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/$folderName")
                // IS_PENDING keeps the row hidden from other apps until it is cleared by the
                // update below.
                put(MediaStore.Images.Media.IS_PENDING, true)
            }
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
            if (uri != null) {
                val stream: OutputStream? = context.contentResolver.openOutputStream(uri)
                if (stream != null) {
                    try {
                        // A compression failure is swallowed; the row is still un-pended and its
                        // Uri returned.
                        bitmap.compress(format, 90, stream)
                    } catch (e: Exception) {
                        // 压缩失败时忽略
                    } finally {
                        stream.close()
                    }
                }
                contentValues.put(MediaStore.Images.Media.IS_PENDING, false)
                context.contentResolver.update(uri, contentValues, null, null)
                result = uri
            }
        } else {
            val targetDir = File(Environment.getExternalStorageDirectory().toString() + File.separator + folderName)
            if (!targetDir.exists()) targetDir.mkdirs()
            val extension = if (format == Bitmap.CompressFormat.PNG) ".png" else ".jpg"
            val fileName = "${System.currentTimeMillis()}$extension"
            // Only IOException is caught here, for example from opening the output stream, and it
            // leaves result null.
            try {
                val targetFile = File(targetDir, fileName)
                val stream = FileOutputStream(targetFile)
                try {
                    bitmap.compress(format, 90, stream)
                } catch (e: Exception) {
                    // 压缩失败时忽略
                } finally {
                    stream.close()
                }
                targetFile.absolutePath?.let { path ->
                    val values = ImageFileHelper.buildImageContentValues(format).apply {
                        put(MediaStore.Images.Media.DATA, path)
                    }
                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }
                // The result is a FileProvider content Uri, not the MediaStore row inserted above;
                // a path outside the provider's roots makes this call throw past the IOException
                // catch.
                val providerUri = FileProvider.getUriForFile(
                    context,
                    "com.enhancer.photoeditor.aiart.remover.sharpenimage.fileprovider",
                    targetFile
                )
                result = providerUri
            } catch (e: IOException) {
                // ignore
            }
        }

        return result
    }

    companion object {
        /**
         * Write a bitmap to the given path, returning the path or null on failure
         */
        fun saveBitmapToFile(
            bitmap: Bitmap,
            filePath: String,
            compressFormat: Bitmap.CompressFormat
        ): String? {
            // use closes the stream even if compress throws; the path is returned whenever no
            // IOException occurs, whatever compress reports.
            return try {
                FileOutputStream(filePath).use { out ->
                    bitmap.compress(compressFormat, 90, out)
                }
                filePath
            } catch (e: IOException) {
                e.printStackTrace()
                null
            }
        }

        /**
         * Decode a bitmap from a file path
         */
        fun decodeFile(path: String): Bitmap {
            // A missing file throws FileNotFoundException, and undecodable data makes the !!
            // throw.
            val fis = FileInputStream(path)
            val bitmap = BitmapFactory.decodeStream(fis)
            fis.close()
            return bitmap!!
        }

        /**
         * Build ContentValues for image saving
         */
        fun buildImageContentValues(format: Bitmap.CompressFormat): ContentValues {
            val extension = if (format == Bitmap.CompressFormat.PNG) "image/png" else "image/jpeg"
            val values = ContentValues()
            values.put(MediaStore.Images.ImageColumns.MIME_TYPE, extension)
            // DATE_ADDED is stored in seconds and DATE_TAKEN in milliseconds, the units MediaStore
            // uses for each column.
            values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000)
            values.put(MediaStore.Images.ImageColumns.DATE_TAKEN, System.currentTimeMillis())
            return values
        }

        /**
         * Return bitmap with white background for transparency
         */
        fun Bitmap.flattenToWhite(): Bitmap {
            // The white layer shows through transparent areas; the source bitmap is left untouched
            // and not recycled.
            val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            output.eraseColor(Color.WHITE)
            val canvas = Canvas(output)
            canvas.drawBitmap(this, 0f, 0f, null)
            return output
        }
    }
}

