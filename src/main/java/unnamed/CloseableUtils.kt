package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Helpers that several classes call through one holder.
object CloseableUtils {
    fun remoteConfig(): FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
}
