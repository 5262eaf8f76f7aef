/*
 * Gson-mapped output image entry carrying image and image_id strings, either of which may be null.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OutputImageResponse(
    @SerializedName("image")
    val image: String?,
    @SerializedName("image_id")
    val imageId: String?,
)
