/*
 * Gson-mapped art result with an image id and a list of output images, either possibly null.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArtResponse(
    @SerializedName("image_id")
    val imageId: String?,
    @SerializedName("output_images")
    val outputImages: List<OutputImageResponse>?,
)
