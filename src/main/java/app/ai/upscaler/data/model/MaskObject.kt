/*
 * Pairs an integer box with a mask string and renders both as JSON text.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MaskObject(
    @SerializedName("box") val box: List<Int>,
    @SerializedName("mask") val mask: String,
) {
    /**
     * JSON is built by interpolation, e.g. box [1, 2] and mask m give {"box":[1, 2],"mask":"m"}.
     */
    override fun toString(): String {
        return "{\"box\":$box,\"mask\":\"$mask\"}"
    }
}
