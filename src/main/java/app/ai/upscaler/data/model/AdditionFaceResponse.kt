/*
 * Gson-mapped face entry whose faces list is read from the JSON key "png".
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AdditionFaceResponse(
    @SerializedName("face_id") val faceId: Int?,
    @SerializedName("box") val box: List<Int>?,
    @SerializedName("png") val faces: List<String>?,
)
