package unnamed

fun LaunchEventLogger() {
    val event = "convert_cmp_2_launch"
    // Logs the fixed event name with null parameters.
    AnalyticsSource.analytics.logEvent(event, null)
}
