package app.ai.upscaler.customview

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.annotation.Keep

@Keep
data class RemoveObjectDetectedModel(
    val maskId: String = "",
    val mask: String = "",
    val objectName: String = "",
    val box: List<Float>,
    val maskImageBase64: Bitmap?,
    val isSelected: Boolean = false,
    val isRemoved: Boolean = false,
) {
    /**
     * This is computed once, on first access. The box is read as [left, top, right, bottom]. Any
     * other size gives an empty RectF.
     */
    val rectF: RectF by lazy {
        if (box.size == 4) {
            val x1 = box[0]
            val y1 = box[1]
            val x2 = box[2]
            val y2 = box[3]
            RectF(x1, y1, x2, y2)
        } else RectF()
    }

    /**
     * This is true only when the model is selected and not yet removed.
     */
    fun isSelectedAndNotRemoved(): Boolean {
        return !isRemoved && isSelected
    }
}
