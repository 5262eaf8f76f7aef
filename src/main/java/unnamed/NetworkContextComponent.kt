/*
 * An OkHttp interceptor that stamps every request with a User-Agent header before passing it down
 * the chain.
 */
package unnamed

import android.app.Application
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Interceptor.Chain
import okhttp3.Response

// Tells the server which app and device a request comes from: sets the User-Agent header to the app's
// package and version name with the Android version and device model. The app builds it with kind 0.
class NetworkContextComponent(val application: Application, val kind: Int) : Interceptor {

    /**
     * Built once, on first use, as for example "pkg/2.1 (Android 14; model)"; a missing
     * versionName leaves the part after the slash empty.
     */
    val userAgent: String by lazy {
        val versionName = application.packageManager.getPackageInfo(application.packageName, 0).versionName.orEmpty()
        "${application.packageName}/$versionName (Android ${Build.VERSION.RELEASE}; ${Build.MODEL})"
    }

    override fun intercept(chain: Chain): Response {
        // header replaces any User-Agent already set instead of adding a second one.
        val request = chain.request().newBuilder().header("User-Agent", userAgent).build()
        return chain.proceed(request)
    }
}
