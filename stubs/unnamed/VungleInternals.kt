// Stand-in for Vungle SDK internals that its library copies (ExpiredBeforePlayLogger, FileNameConstants,
// PrivacyConsent, VungleExt) name under invented names: the metric reporter, the settings file name and
// the serializable request parts. Metrics are logged here, never sent.
package unnamed

import android.util.Log
import kotlinx.serialization.Serializable

enum class MetricType {
    AD_EXPIRED_BEFORE_PLAY
}

class MetricEvent(val type: MetricType)

object MetricReporter {
    @JvmStatic
    fun logMetric(event: MetricEvent, placementId: String?, creativeId: String?, eventId: String?) {
        Log.i("MetricReporter", "${event.type} placement=$placementId creative=$creativeId event=$eventId")
    }
}

/**
 * The ad whose ids a metric reports.
 */
interface ExpiredAdContext {
    val placementId: String?
    val creativeId: String?
    val eventId: String?
}

object FileConfig {
    const val FILENAME = "ad_sdk_settings"
}

@Serializable
class GdprConsent

@Serializable
class CoppaConsent

@Serializable
class PlatformConfig
