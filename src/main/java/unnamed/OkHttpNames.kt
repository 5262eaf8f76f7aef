package unnamed

typealias UserAgentInterceptor = okhttp3.Interceptor
typealias RealChain = okhttp3.internal.http.RealInterceptorChain

typealias hr2 = okhttp3.logging.HttpLoggingInterceptor
typealias rm2 = retrofit2.converter.gson.GsonConverterFactory
typealias xn4 = okhttp3.OkHttpClient
typealias ju5 = retrofit2.Retrofit
