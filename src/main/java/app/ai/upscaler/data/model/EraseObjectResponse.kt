/*
 * Gson-mapped erase result holding session and event ids and an edited image nested as id, image
 * and mask strings.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EraseObjectResponse(
    @SerializedName("session_id") val sessionId: String? = null,
    @SerializedName("event_id") val eventId: String? = null,
    @SerializedName("edited_image") val editedImage: Image? = null,
) {
    @Keep
    data class Image(
        @SerializedName("image_id") val imageId: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("mask") val mask: String?,
    )
}
