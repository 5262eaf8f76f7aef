/*
 * Holds a CCPA status string as a serializable data class.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class CCPA(val status: String)
