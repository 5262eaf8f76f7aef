package unnamed

import android.os.Bundle
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.analytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

typealias RemoteConfigClient = FirebaseRemoteConfig
typealias FirebaseApp = com.google.firebase.FirebaseApp

// The remote config's parameter handler, which the instance's own getters serve.
val FirebaseRemoteConfig.handler: FirebaseRemoteConfig
    get() = this

// Firebase Analytics, as the ad code reaches it: Firebase.analytics.logEvent and the instance itself.
fun logEvent(name: String, params: Bundle?) = Firebase.analytics.logEvent(name, params)

object AdsUtils {
    val AnalyticsSource: FirebaseAnalytics
        get() = Firebase.analytics
}

object AnalyticsSource {
    val analytics: FirebaseAnalytics
        get() = Firebase.analytics
}
