package unnamed

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// The remote config's parameter handler, which the instance's own getters serve.
val FirebaseRemoteConfig.handler: FirebaseRemoteConfig
    get() = this
