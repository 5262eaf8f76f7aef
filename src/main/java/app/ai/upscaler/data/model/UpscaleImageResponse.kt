package app.ai.upscaler.data.model

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * Only outputImages can be reassigned; faces defaults to empty, the other fields to null.
 */
@Keep
data class UpscaleImageResponse(
  @JsonName("output_images") var outputImages: List<String>? = null,
  @JsonName("faces") val additionalFaces: List<AdditionFaceResponse>? = emptyList(),
  @JsonName("num_face_models") val numOfModels: Int? = null,
  @JsonName("num_total_faces") val numOfTotalFace: Int? = null,
  @JsonName("error") val error: String? = null,
)
