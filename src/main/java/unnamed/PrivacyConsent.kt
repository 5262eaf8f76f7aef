/*
 * Holds optional, mutable gdpr, ccpa and coppa consents, each null by default, in serializable
 * form.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class PrivacyConsent(
    var gdpr: GdprConsent? = null,
    var ccpa: CCPA? = null,
    var coppa: CoppaConsent? = null,
) {
    override fun toString(): String = "User(gdpr=$gdpr, ccpa=$ccpa, coppa=$coppa)"
}
