/*
 * Gives the splash a connectivity check. The device counts as connected only when the active
 * network reports internet capability.
 */
package unnamed

// The device's connectivity service, as SplashFlowTask checks it: connected while the active network has
// internet access.
val SplashViewModel.connectivity: android.net.ConnectivityManager
    get() = appConfig.context.getSystemService(android.net.ConnectivityManager::class.java)!!

/**
 * With no active network the capabilities are null, so this returns false.
 */
fun android.net.ConnectivityManager.isConnected(): Boolean =
    getNetworkCapabilities(activeNetwork)?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
