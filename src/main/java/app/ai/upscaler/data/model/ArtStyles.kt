/*
 * Gson wrapper for the "styles" array, left null when the key is absent.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ArtStyles(
    @SerializedName("styles")
    val styles: List<Style>? = null,
)
