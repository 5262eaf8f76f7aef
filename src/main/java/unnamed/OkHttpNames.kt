@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_RECEIVER_TYPE",
)

package unnamed

import java.io.Closeable
import java.io.File
import okhttp3.CipherSuite
import okhttp3.TlsVersion
import okhttp3.internal.closeQuietly
import okhttp3.internal.hasIntersection
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.PushObserver
import okio.BufferedSink
import okio.Path
import okio.Path.Companion.toPath
import okio.buffer
import okio.source
import okhttp3.HttpUrl.Companion.toHttpUrl

typealias RealChain = okhttp3.internal.http.RealInterceptorChain
typealias RealInterceptorChain = okhttp3.internal.http.RealInterceptorChain
typealias Chain = okhttp3.Interceptor.Chain
typealias Response = okhttp3.Response
typealias ResponseBuilder = okhttp3.Response.Builder
typealias HttpMethod = okhttp3.internal.http.HttpMethod
typealias ConnectionShutdownException = okhttp3.internal.http2.ConnectionShutdownException
typealias Exchange = okhttp3.internal.connection.Exchange
typealias TaskScheduler = okhttp3.internal.concurrent.TaskRunner
typealias ConnectionListener = Http2Connection.Listener
typealias PushHandler = PushObserver
typealias PushHandlers = PushObserver
typealias CipherSuite = okhttp3.CipherSuite
typealias TlsVersion = okhttp3.TlsVersion

// Okio types under the names the copies give them.
typealias Timeout = okio.Timeout
typealias Sink = okio.Sink
typealias Source = okio.Source
typealias Buffer = okio.Buffer
typealias BufferedSink = okio.BufferedSink
typealias SourceBuffer = okio.BufferedSource
typealias SinkBuffer = okio.BufferedSink
typealias RealBufferedSink = okio.RealBufferedSink
typealias SegmentPool = okio.SegmentPool
typealias ForwardingSource = okio.ForwardingSource
typealias FileSystemPath = Path
typealias FileMetadata = okio.FileMetadata
// The JVM file system that the NIO one extends.
typealias FileSystem = okio.JvmSystemFileSystem

// The body that a web-socket upgrade response gets.
val EMPTY_RESPONSE: okhttp3.ResponseBody get() = okhttp3.internal.EMPTY_RESPONSE

// Okio's buffered view of a sink.
fun okio.Sink.buffered(): BufferedSink = buffer()

// The HTTP/2 builder's defaults: refuse pushed streams and cancel pushes.
val Http2Connection.Listener.Companion.DEFAULT: Http2Connection.Listener get() = Http2Connection.Listener.REFUSE_INCOMING_STREAMS
val PushObserver.Companion.DEFAULT: PushObserver get() = PushObserver.CANCEL

// The call and the event listener of an exchange.
val okhttp3.internal.connection.Exchange.a: okhttp3.Call get() = call
val okhttp3.internal.connection.Exchange.b: okhttp3.EventListener get() = eventListener

// A connection's TLS handshake, null for a cleartext connection.
val okhttp3.internal.connection.RealConnection.handshake: okhttp3.Handshake? get() = handshake()

// CipherSuite's companion (b), its forJavaName (o) and its name-order comparator (c).
val CipherSuite.Companion.b: CipherSuite.Companion get() = this
fun CipherSuite.Companion.o(javaName: String?): CipherSuite = forJavaName(javaName!!)
val CipherSuite.Companion.c: Comparator<String> get() = ORDER_BY_NAME

// The cipher suites of OkHttp's restricted and modern TLS specs, in the order those specs list them.
val CipherSuite.Companion.r: CipherSuite get() = CipherSuite.TLS_AES_128_GCM_SHA256
val CipherSuite.Companion.s: CipherSuite get() = CipherSuite.TLS_AES_256_GCM_SHA384
val CipherSuite.Companion.t: CipherSuite get() = CipherSuite.TLS_CHACHA20_POLY1305_SHA256
val CipherSuite.Companion.l: CipherSuite get() = CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256
val CipherSuite.Companion.n: CipherSuite get() = CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256
val CipherSuite.Companion.m: CipherSuite get() = CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384
val CipherSuite.Companion.o: CipherSuite get() = CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384
val CipherSuite.Companion.q: CipherSuite get() = CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256
val CipherSuite.Companion.p: CipherSuite get() = CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256
val CipherSuite.Companion.j: CipherSuite get() = CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA
val CipherSuite.Companion.k: CipherSuite get() = CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA
val CipherSuite.Companion.h: CipherSuite get() = CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256
val CipherSuite.Companion.i: CipherSuite get() = CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384
val CipherSuite.Companion.f: CipherSuite get() = CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA
val CipherSuite.Companion.g: CipherSuite get() = CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA
val CipherSuite.Companion.e: CipherSuite get() = CipherSuite.TLS_RSA_WITH_3DES_EDE_CBC_SHA

// OkHttp's array intersection check, with the comparator first.
object StringArrays {
    fun hasIntersection(comparator: Comparator<in String>, array: Array<String?>, other: Array<String>): Boolean =
        @Suppress("UNCHECKED_CAST") (array as Array<String>).hasIntersection(other, comparator)
}

// TlsVersion.forJavaName.
object PathUtils {
    fun tlsVersionForName(javaName: String?): TlsVersion = TlsVersion.forJavaName(javaName!!)
}

// Okio's bounds check of an offset and a count against a size.
object Checks {
    fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) = okio.checkOffsetAndCount(size, offset, byteCount)
}

// OkHttp's shared empty byte array.
object Util {
    val EMPTY: ByteArray get() = okhttp3.internal.EMPTY_BYTE_ARRAY
}

// The directory separator and the string-to-path parser of okio's Path.
val Path.Companion.separator: String get() = Path.DIRECTORY_SEPARATOR
object PathParsing {
    fun toPath(path: String, normalize: Boolean): Path = path.toPath(normalize)
}

// OkHttp's client and its builder, and the logging interceptor and its levels.
typealias OkHttpClient = okhttp3.OkHttpClient
typealias xn4 = okhttp3.OkHttpClient
typealias HttpClientBuilder = okhttp3.OkHttpClient.Builder
typealias HttpLoggingInterceptor = okhttp3.logging.HttpLoggingInterceptor
typealias hr2 = okhttp3.logging.HttpLoggingInterceptor
typealias HttpLogLevel = okhttp3.logging.HttpLoggingInterceptor.Level

// HttpUrl parsed from a string.
object UrlParsing {
    fun toHttpUrl(url: String): okhttp3.HttpUrl = url.toHttpUrl()
}

// ActionDispatcher3's names.
// Okio's buffered view of a source.
object Buffers {
    fun buffer(source: okio.Source): okio.BufferedSource = source.buffer()
}

// Okio's PeekSource: reads ahead of a buffered source without consuming it (what
// BufferedSource.peek buffers).
fun PeekingSource(upstream: okio.BufferedSource): okio.Source = okio.PeekSource(upstream)
