/*
 * Crops the chosen detected face out of the original image and overlays the selected face bitmap
 * onto the processed image, reading every input from the owning EditorViewModel. crop first writes
 * the saved crop's path to croppedFacePathFlow, then writes the cropOverlayBitmap result to
 * resultPathFlow. A missing image dimension or an unloadable face bitmap ends the call early with
 * neither flow changed.
 */
package unnamed

import android.graphics.Bitmap
import app.ai.upscaler.data.model.AdditionFaceResponse

class FaceCropCoroutine(val owner: EditorViewModel, val action: FaceSwapAction) {

    suspend fun crop() {
        // first throws NoSuchElementException when no detected face has the action's faceId, and
        // the action must be a SelectFaceAction or the cast fails.
        val face: AdditionFaceResponse = owner.detectedFaces.first {
            it.faceId == (action as SelectFaceAction).faceId
        }
        val list = ArrayList(face.box ?: emptyList())
        val originalImg = owner.originalImagePath ?: ""
        val originalPair = owner.fileHelper.getImageDimensionsFromPath(originalImg) ?: return
        val processedImg = owner.processedImagePath ?: ""
        val providerPair = owner.fileHelper.getImageDimensionsFromPath(processedImg) ?: return

        // An out-of-range selectedFaceIndex yields an empty path instead of throwing.
        val selectedFace = (face.faces ?: emptyList()).getOrNull(owner.selectedFaceIndex) as String? ?: ""
        val selectedFaceBitmap = owner.loadBitmap(selectedFace)

        // Example: processed width 2000, original width 1000 and scale 2 give 2000 / 1000 / 2 =
        // 1.0, so a box value of 300 maps to 300 / 1.0 = 300.
        val scaleX = (providerPair.first as Number).toFloat() / (originalPair.first as Number).toInt() / owner.scale
        if (selectedFaceBitmap == null) return
        val selectedImgWidth = selectedFaceBitmap.width
        val selectedImgHeight = selectedFaceBitmap.height
        val sourceFile = owner.originalImagePath ?: ""
        val newList = list.map { (it.toInt() / scaleX).toInt() }

        val helper = owner.fileHelper
        val sourceBitmap = ImageFileHelper.decodeFile(sourceFile)
        // The rescaled box values are read as x, y, width and height, so the box needs at least
        // four entries that lie inside the source bitmap.
        val croppedBitmap = Bitmap.createBitmap(
            sourceBitmap, newList[0], newList[1], newList[2], newList[3], null, false
        )
        val tempPath = helper.getImagesDirectory() + "Temp_image" + System.currentTimeMillis()
        ImageFileHelper.saveBitmapToFile(croppedBitmap, tempPath, Bitmap.CompressFormat.JPEG)
        // Both bitmaps are recycled only after the JPEG has been written.
        croppedBitmap.recycle()
        sourceBitmap.recycle()
        owner.croppedFacePathFlow.value = tempPath

        owner.resultPathFlow.value = helper.cropOverlayBitmap(
            owner.processedImagePath ?: "",
            selectedFaceBitmap,
            ArrayList(face.box ?: emptyList()),
            owner.scale,
            selectedImgWidth,
            selectedImgHeight
        )
    }
}
