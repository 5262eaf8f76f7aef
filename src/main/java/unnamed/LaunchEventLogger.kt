/*
 * Logs one fixed analytics event with no parameters.
 */
package unnamed

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics

fun LaunchEventLogger() {
    val event = "convert_cmp_2_launch"
    Firebase.analytics.logEvent(event, null)
}
