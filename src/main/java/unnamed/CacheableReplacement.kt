/*
 * Serializable pair of an optional URL and file extension, both defaulting to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CacheableReplacement(
    val url: String? = null,
    val extension: String? = null
)
