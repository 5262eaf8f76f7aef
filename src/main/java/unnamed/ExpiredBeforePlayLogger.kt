/*
 * When invoked, logs an expired-before-play metric with the expired ad's placement, creative and
 * event identifiers.
 */
package unnamed

class ExpiredBeforePlayLogger(private val expiredAd: ExpiredAdContext) : Function0<Unit> {

    override fun invoke() {
        MetricReporter.logMetric(
            MetricEvent(MetricType.AD_EXPIRED_BEFORE_PLAY),
            expiredAd.placementId,
            expiredAd.creativeId,
            expiredAd.eventId
        )
    }
}
