package app.ai.upscaler.customview

import android.graphics.Bitmap
import android.graphics.RectF
import androidx.annotation.Keep
import unnamed.ActionDispatcher3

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
     * This is computed once, on first access. The box is read as [left, top, right, bottom].
     */
    val rectF: RectF by lazy { ActionDispatcher3(this, 3)() as RectF }

    /**
     * This is true only when the model is selected and not yet removed.
     */
    fun isSelectedAndNotRemoved(): Boolean {
        return !isRemoved && isSelected
    }
}
