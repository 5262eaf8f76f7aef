/*
 * Adds a freshly signed HS256 JWT as a bearer Authorization header to each outgoing request,
 * except those whose URL contains the assets host, then passes the request down the chain. The
 * token is rebuilt for every request and signed with the api_key string resource.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import io.jsonwebtoken.Jwts
import io.jsonwebtoken.SignatureAlgorithm
import java.util.Date
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

class TokenAuthInterceptor(val tokenRepository: TokenStorage) : Interceptor {
    override fun intercept(chain: Chain): Response {
        // Requires the chain to be RealChain; any other Chain throws ClassCastException.
        val realChain = chain as RealChain
        val originalRequest = realChain.request
        val newRequest = originalRequest.newBuilder()

        // Only add Authorization header if the request is not directed to the assets host
        val requestUrl = originalRequest.url.toUrl().toString()
        if (!requestUrl.contains("assets.imagehost.example")) {
            var token: AuthToken? = null
            try {
                val serverTime = tokenRepository.timeSource.store.read()
                // Expiry is the stored server time, or the device clock when none is stored, plus
                // 300000 ms; a timestamp of 1000000 gives 1300000.
                val expiration = (serverTime?.timestamp ?: System.currentTimeMillis()) + 300000L
                val jwt = Jwts.builder()
                    .setSubject("ignore")
                    .claim("platform", "android")
                    .claim("version", "1.10.0")
                    .setExpiration(Date(expiration))
                    .signWith(SignatureAlgorithm.HS256, tokenRepository.context.getString(R.string.api_key))
                    .compact()
                token = AuthToken(jwt!!, expiration)
            } catch (e: Exception) {
                // A token that cannot be built leaves the bearer value empty
            }
            // addHeader appends, so an Authorization header already on the request stays alongside
            // this one.
            newRequest.addHeader(
                "Authorization",
                "Bearer " + (token?.token ?: "")
            )
        }

        return realChain.proceed(newRequest.build())
    }
}
