package unnamed

/*
 * The names SplashFlowTask gives to the splash's state, view model and ad managers; each is the member
 * SplashLoadCoroutine uses at the same step of the sequence.
 */

// The state's flags: the native ad flag is the one that leads home when consent is refused, the open ad
// flag is the premium offer's and the progress flag is the loading overlay's before the splash ad.
fun SplashUiState.copy(
    showNativeAd: Boolean = navigateHome,
    showOpenAd: Boolean = showPremium,
    showProgress: Boolean = showAdLoading,
): SplashUiState = copy(navigateHome = showNativeAd, showPremium = showOpenAd, showAdLoading = showProgress)

// The device's connectivity service: connected while the active network has internet access.
val SplashViewModel.connectivity: android.net.ConnectivityManager
    get() = appConfig.context.getSystemService(android.net.ConnectivityManager::class.java)!!

fun android.net.ConnectivityManager.isConnected(): Boolean =
    getNetworkCapabilities(activeNetwork)?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

val SplashViewModel.nativeAds: NativeAdManager
    get() = nativeAdManager

fun NativeAdManager.showTitle(unitId: Int, screen: NativeScreen, style: NativeAdStyle) = preload(unitId, screen, style)

fun NativeAdManager.hide() = loadLanguageAd()

fun NativeAdManager.show() = loadLanguageDuplicateAd()

typealias NativeScreen = NativeAdScreen
typealias NativeAdStyle = NativeAdLayout

// Banners are preloaded per placement, interstitials per moment.
val SplashViewModel.placementRouter: AppOpenAdManager
    get() = bannerAdManager

fun AppOpenAdManager.enable(placement: BannerPlacement) = preload(placement)

val SplashViewModel.placement2Router: InterstitialAdManager
    get() = interstitialAdManager

fun InterstitialAdManager.enable(placement: InterstitialPlacement) = preload(placement)

// The two waits for the splash interstitial: until it is ready, then whether it is held.
class LoadTimeoutTask(private val viewModel: SplashViewModel) {
    suspend fun run() = viewModel.awaitInterstitialReady()
}

class AdTimeoutTask(private val viewModel: SplashViewModel) {
    suspend fun run(): Boolean = viewModel.loadSplashInterstitial()
}

// Null, from a timeout, counts as false.
fun Boolean?.isTrue(): Boolean = this == true

fun SplashViewModel.proceedToHome() = navigateHome()
