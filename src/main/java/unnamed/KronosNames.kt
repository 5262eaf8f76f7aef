/*
 * Points the Kronos clock at a local NTP host and reads it for the token code: read() yields a
 * KronosTime only once a sync has succeeded, and timestamp gives that time in milliseconds since
 * the Unix epoch.
 */
package unnamed

import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime

// The NTP hosts the clock syncs with: this machine, in place of the library's public default hosts, so
// no sync leaves it.
object NtpSettings {
    val hosts: List<String> = listOf("localhost")
}

// The clock's NTP side as the token code reads it: the synchronised time, or null while no sync has succeeded
// (the fallback time carries no sync age).
val KronosClock.store: KronosClock get() = this
fun KronosClock.read(): KronosTime? = getCurrentTime().takeIf { it.timeSinceLastNtpSyncMs != null }
val KronosTime.timestamp: Long get() = posixTimeMs
