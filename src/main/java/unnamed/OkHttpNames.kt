package unnamed

typealias UserAgentInterceptor = okhttp3.Interceptor
typealias RealChain = okhttp3.internal.http.RealInterceptorChain
