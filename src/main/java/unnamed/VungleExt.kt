/*
 * Serializable pair of optional platform settings for android and amazon; fields missing from the
 * input decode as null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class VungleExt(
    val android: PlatformConfig? = null,
    val amazon: PlatformConfig? = null
)
