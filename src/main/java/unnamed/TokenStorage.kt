package unnamed

import android.content.Context
import com.lyft.kronos.KronosClock

// What the auth interceptor signs its tokens with: the server-synchronised clock the expiry counts from and
// the context that holds the signing key.
class TokenStorage(val timeSource: KronosClock, val context: Context)

// A signed bearer token and the time in milliseconds at which it expires.
data class AuthToken(val token: String, val expiresAt: Long)
