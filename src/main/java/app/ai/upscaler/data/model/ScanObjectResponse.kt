/*
 * Holds the result of an object scan, mapped from JSON by Gson through each SerializedName key:
 * event and session ids plus a list of detected objects.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ScanObjectResponse(
  @SerializedName("event_id") val eventId: String = "",
  @SerializedName("session_id") val sessionId: String = "",
  @SerializedName("detected_objects") val objects: List<DetectedModel> = emptyList(),
) {
  /**
   * Each detected object carries accuracy, mask id, mask, type, description and a box of floats;
   * box alone has no default, so code that builds one must pass it.
   */
  @Keep
  data class DetectedModel(@SerializedName("accuracy") val accuracy: String = "",
                           @SerializedName("mask_id") val maskId: String = "",
                           @SerializedName("mask") val mask: String = "",
                           @SerializedName("object_type") val type: String = "",
                           @SerializedName("object_description") val objectName: String = "",
                           @SerializedName("box") val box: List<Float>)
}
