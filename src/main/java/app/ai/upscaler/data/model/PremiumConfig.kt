/*
 * kotlinx.serialization model for a premium option; id and show are required, the rest may be
 * null.
 */
package app.ai.upscaler.data.model

import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Serializable
@Keep
data class PremiumConfig(
    val id: String,
    val show: Boolean,
    val discount: String?,
    val isBest: Boolean?,
    val index: String?,
    val type: String?,
    val shouldShowInConvertScreen: Boolean?,
) {
    /**
     * Case-insensitive match on "subscription", so "Subscription" gives true and a null type gives
     * false.
     */
    fun isSubscription(): Boolean = type?.equals("subscription", ignoreCase = true) == true
}
