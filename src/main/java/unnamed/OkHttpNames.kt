/*
 * Gives short names to OkHttp and Okio types, and the file's suppressions let it reach some of
 * their internal members from outside the libraries. Each object is a thin forwarder that hands
 * its arguments straight to the library function, reordering or unwrapping them where the
 * library's signature differs.
 */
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
typealias HttpMethod = okhttp3.internal.http.HttpMethod
typealias ConnectionShutdownException = okhttp3.internal.http2.ConnectionShutdownException
typealias Exchange = okhttp3.internal.connection.Exchange
typealias CipherSuite = okhttp3.CipherSuite
typealias TlsVersion = okhttp3.TlsVersion

// Okio types under the names the copies give them.
typealias Timeout = okio.Timeout
typealias Sink = okio.Sink
typealias Source = okio.Source
typealias Buffer = okio.Buffer
typealias BufferedSink = okio.BufferedSink
typealias RealBufferedSink = okio.RealBufferedSink
typealias SegmentPool = okio.SegmentPool
typealias ForwardingSource = okio.ForwardingSource
typealias FileMetadata = okio.FileMetadata

// The body that a web-socket upgrade response gets.
val EMPTY_RESPONSE: okhttp3.ResponseBody get() = okhttp3.internal.EMPTY_RESPONSE

// OkHttp's array intersection check, with the comparator first.
object StringArrays {
    /**
     * True as soon as one element of array equals one of other under the comparator; an empty
     * array on either side gives false.
     */
    fun hasIntersection(comparator: Comparator<in String>, array: Array<String?>, other: Array<String>): Boolean =
        @Suppress("UNCHECKED_CAST") (array as Array<String>).hasIntersection(other, comparator)
}

// CipherSuite.forJavaName and TlsVersion.forJavaName over a name that must not be null.
object TlsNames {
    /**
     * A null name throws NullPointerException at the !!. An unknown cipher suite name yields a new
     * suite, while an unknown TLS version name makes forJavaName throw IllegalArgumentException.
     */
    fun cipherSuiteForName(javaName: String?): CipherSuite = CipherSuite.forJavaName(javaName!!)

    fun tlsVersionForName(javaName: String?): TlsVersion = TlsVersion.forJavaName(javaName!!)
}

// The string-to-path parser of okio's Path.
object PathParsing {
    /**
     * With normalize true, "." and ".." segments are resolved, so "a/./b/../c" becomes "a/c".
     */
    fun toPath(path: String, normalize: Boolean): Path = path.toPath(normalize)
}

// OkHttp's client and its builder, and the logging interceptor and its levels.
typealias OkHttpClient = okhttp3.OkHttpClient
typealias HttpLoggingInterceptor = okhttp3.logging.HttpLoggingInterceptor

// HttpUrl parsed from a string.
object UrlParsing {
    /**
     * A string that is not a well-formed http or https url throws IllegalArgumentException.
     */
    fun toHttpUrl(url: String): okhttp3.HttpUrl = url.toHttpUrl()
}

// ActionDispatcher3's names.
// Okio's buffered view of a source.
object Buffers {
    /**
     * Once it is wrapped, the source must be read only through the buffer, which may already hold
     * bytes taken from it.
     */
    fun buffer(source: okio.Source): okio.BufferedSource = source.buffer()
}

// Okio's PeekSource: reads ahead of a buffered source without consuming it (what
// BufferedSource.peek buffers).
fun PeekingSource(upstream: okio.BufferedSource): okio.Source = okio.PeekSource(upstream)
