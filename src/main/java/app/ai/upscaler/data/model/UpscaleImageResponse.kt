/*
 * Upscale result read from JSON: output image strings, extra faces, face counts and an error text,
 * all nullable; only outputImages can be reassigned.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UpscaleImageResponse(
  @SerializedName("output_images") var outputImages: List<String>? = null,
  @SerializedName("faces") val additionalFaces: List<AdditionFaceResponse>? = emptyList(),
  @SerializedName("num_face_models") val numOfModels: Int? = null,
  @SerializedName("num_total_faces") val numOfTotalFace: Int? = null,
  @SerializedName("error") val error: String? = null,
)
