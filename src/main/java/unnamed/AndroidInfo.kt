/*
 * Serializable holder for two optional identifiers, both null until set.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class AndroidInfo(
    var androidId: String? = null,
    var appSetId: String? = null,
){
    companion object
}
