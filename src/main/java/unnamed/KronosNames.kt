@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

import android.content.SharedPreferences
import com.lyft.kronos.Clock
import com.lyft.kronos.DefaultParam
import com.lyft.kronos.KronosClock
import com.lyft.kronos.KronosTime
import com.lyft.kronos.SyncResponseCache
import com.lyft.kronos.internal.AndroidSystemClock
import com.lyft.kronos.internal.KronosClockImpl
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache
import com.lyft.kronos.internal.ntp.DatagramFactory
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl
import com.lyft.kronos.internal.ntp.DnsResolver
import com.lyft.kronos.internal.ntp.DnsResolverImpl
import com.lyft.kronos.internal.ntp.SntpClient
import com.lyft.kronos.internal.ntp.SntpResponseCache
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl
import com.lyft.kronos.internal.ntp.SntpService
import com.lyft.kronos.internal.ntp.SntpServiceImpl

// The NTP-synchronised clock; xj3(...) builds the library's implementation of it.
typealias xj3 = KronosClock
fun xj3(ntpService: SntpService, fallbackClock: Clock): KronosClock = KronosClockImpl(ntpService, fallbackClock)

// The device clock, the shared-preferences cache of the last sync, the SNTP client with its DNS and socket
// factories, and the response cache on top of the preferences.
fun m24(): Clock = AndroidSystemClock()
fun vc6(sharedPreferences: SharedPreferences): SyncResponseCache = SharedPreferenceSyncResponseCache(sharedPreferences)
fun jk6(clock: Clock, dnsResolver: DnsResolver, datagramFactory: DatagramFactory) = SntpClient(clock, dnsResolver, datagramFactory)
fun o66(): DnsResolver = DnsResolverImpl()
fun o23(): DatagramFactory = DatagramFactoryImpl()
fun kk6(syncResponseCache: SyncResponseCache, clock: Clock): SntpResponseCache = SntpResponseCacheImpl(syncResponseCache, clock)

// The SNTP service without a sync listener.
fun nk6(
    sntpClient: SntpClient, clock: Clock, responseCache: SntpResponseCache, ntpHosts: List<String>,
    requestTimeoutMs: Long, minWaitTimeBetweenSyncMs: Long, cacheExpirationMs: Long, maxNtpResponseTimeMs: Long,
): SntpService = SntpServiceImpl(
    sntpClient, clock, responseCache, null, ntpHosts,
    requestTimeoutMs, minWaitTimeBetweenSyncMs, cacheExpirationMs, maxNtpResponseTimeMs,
)

// The library's default settings, except that the NTP hosts point at this machine, so no sync leaves it.
typealias dg1 = DefaultParam
val DefaultParam.a: List<String> get() = listOf("localhost")
val DefaultParam.b: Long get() = CACHE_EXPIRATION_MS
val DefaultParam.c: Long get() = MIN_WAIT_TIME_BETWEEN_SYNC_MS
val DefaultParam.d: Long get() = TIMEOUT_MS
val DefaultParam.e: Long get() = MAX_NTP_RESPONSE_TIME_MS

// The clock's NTP side as the token code reads it: the synchronised time, or null while no sync has succeeded
// (the fallback time carries no sync age).
val KronosClock.store: KronosClock get() = this
fun KronosClock.read(): KronosTime? = getCurrentTime().takeIf { it.timeSinceLastNtpSyncMs != null }
val KronosTime.timestamp: Long get() = posixTimeMs
