package app.ai.upscaler.data.model

import androidx.annotation.Keep
import unnamed.JsonName

/**
 * Every field but box has a default, so a DetectedModel cannot be constructed without passing a
 * box list.
 */
@Keep
data class ScanObjectResponse(
  @JsonName("event_id") val eventId: String = "",
  @JsonName("session_id") val sessionId: String = "",
  @JsonName("detected_objects") val objects: List<DetectedModel> = emptyList(),
) {
  @Keep
  data class DetectedModel(@JsonName("accuracy") val accuracy: String = "",
                           @JsonName("mask_id") val maskId: String = "",
                           @JsonName("mask") val mask: String = "",
                           @JsonName("object_type") val type: String = "",
                           @JsonName("object_description") val objectName: String = "",
                           @JsonName("box") val box: List<Float>)
}
