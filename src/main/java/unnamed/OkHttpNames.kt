package unnamed

import okhttp3.HttpUrl.Companion.toHttpUrl

typealias UserAgentInterceptor = okhttp3.Interceptor
typealias RealChain = okhttp3.internal.http.RealInterceptorChain

// OkHttp's client and its builder, and the logging interceptor and its levels.
typealias OkHttpClient = okhttp3.OkHttpClient
typealias xn4 = okhttp3.OkHttpClient
typealias HttpClientBuilder = okhttp3.OkHttpClient.Builder
typealias HttpLoggingInterceptor = okhttp3.logging.HttpLoggingInterceptor
typealias hr2 = okhttp3.logging.HttpLoggingInterceptor
typealias HttpLogLevel = okhttp3.logging.HttpLoggingInterceptor.Level

// HttpUrl, its parsing from a string, and its private table of hex digits (read by reflection).
typealias ParsedHttpUrl = okhttp3.HttpUrl

object UrlParsing {
    fun toHttpUrl(url: String): okhttp3.HttpUrl = url.toHttpUrl()
}

val okhttp3.HttpUrl.Companion.hexDigits: CharArray
    get() = okhttp3.HttpUrl::class.java.getDeclaredField("HEX_DIGITS").apply { isAccessible = true }.get(null) as CharArray
