@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ai.upscaler.ads.OpenAdsManager
import app.ai.upscaler.data.iap.BillingClientLifecycle
import kotlin.Unit
import com.lyft.kronos.DefaultParam
import com.lyft.kronos.KronosClock
import com.lyft.kronos.internal.AndroidSystemClock
import com.lyft.kronos.internal.KronosClockImpl
import com.lyft.kronos.internal.SharedPreferenceSyncResponseCache
import com.lyft.kronos.internal.ntp.DatagramFactoryImpl
import com.lyft.kronos.internal.ntp.DnsResolverImpl
import com.lyft.kronos.internal.ntp.SntpClient
import com.lyft.kronos.internal.ntp.SntpResponseCacheImpl
import com.lyft.kronos.internal.ntp.SntpServiceImpl
import org.koin.android.ext.koin.androidApplication
import org.koin.android.ext.koin.androidContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import kotlin.jvm.functions.Function2

// One instance per dependency definition or composable content; index picks which one.
class ScreenLambda(@JvmField val index: Int) : Lambda<Any?>(2),
    Function2<Any?, Any?, Any?> {

    /**
     * Indices 0 to 14 expect a Scope and a ParametersHolder and return a newly constructed object
     * on every call.
     * Indices 15 and above expect a Composer and a Number and always return Unit. Passing the other
     * pair, or a null where a cast target is non-null, throws in the cast before anything is
     * built.
     */
    override fun invoke(o: Any?, o2: Any?): Any {
        when (index) {
            0 -> {
                // Casting o2 to ParametersHolder throws for null or for any other type, even though this branch
                // never reads params. The same holds in every branch up to 14.
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // The AppConfig is fetched again on each call, so a new RemoteConfigSource wraps
                // whatever scope returns for AppConfig at that moment.
                return RemoteConfigSource(
                    scope.get<AppConfig>()
                )
            }
            1 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // ClockRepository takes only the application that Koin was started with.
                return ClockRepository(scope.androidApplication())
            }
            2 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                val androidContext: Context = scope.androidContext()
                // SntpServiceImpl takes these five values by position, after the three objects
                // built below. Reordering them in the call changes which setting each parameter
                // receives.
                val ntpHosts = NtpSettings.hosts
                val requestTimeoutMs = DefaultParam.TIMEOUT_MS
                val minWaitTimeBetweenSyncMs = DefaultParam.MIN_WAIT_TIME_BETWEEN_SYNC_MS
                val cacheExpirationMs = DefaultParam.CACHE_EXPIRATION_MS
                val maxNtpResponseTimeMs = DefaultParam.MAX_NTP_RESPONSE_TIME_MS
                // This single AndroidSystemClock is passed to the SNTP client, the SNTP service,
                // the response cache and the returned KronosClock, so all of them read the same
                // base clock.
                val localClock = AndroidSystemClock()
                // The file name is a fixed literal, so renaming it starts from a new, empty
                // preferences file and drops the entries the sync response cache reads from the
                // old one.
                val sharedPreferences: SharedPreferences = androidContext.getSharedPreferences(
                    "com.lyft.kronos.shared_preferences",
                    Context.MODE_PRIVATE
                )
                // The SNTP response cache gets both the preferences-backed cache and the same
                // local clock as the other parts.
                val syncResponseCache = SharedPreferenceSyncResponseCache(sharedPreferences)
                // The local clock must be a plain clock, not an already synchronized one.
                if ((localClock as Any) is KronosClock) {
                    throw IllegalArgumentException("Local clock should implement Clock instead of KronosClock")
                }
                // The guard above runs first, so a KronosClock is never built on top of another
                // KronosClock as its local clock. The SNTP service has no sync listener.
                return KronosClockImpl(
                    SntpServiceImpl(
                        SntpClient(
                            localClock, DnsResolverImpl(), DatagramFactoryImpl()
                        ),
                        localClock,
                        SntpResponseCacheImpl(syncResponseCache, localClock),
                        null,
                        ntpHosts,
                        requestTimeoutMs,
                        minWaitTimeBetweenSyncMs,
                        cacheExpirationMs,
                        maxNtpResponseTimeMs
                    ),
                    localClock
                )
            }
            3 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // TokenStorage requires scope to return a KronosClock, the type index 2 builds. It
                // also receives the Android context as its second argument.
                return TokenStorage(
                    scope.get<KronosClock>(),
                    scope.androidContext()
                )
            }
            4 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // Arguments go by position, in this order: ApiService, the application,
                // AppConfig, BillingClientLifecycle, AdsCoordinator.
                return HomeViewModel(
                    scope.get<ApiService>(),
                    scope.androidApplication(),
                    scope.get<AppConfig>(),
                    scope.get<BillingClientLifecycle>(),
                    scope.get<AdsCoordinator>()
                )
            }
            5 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // The dependencies are fetched in one order but passed to ArtGeneratorViewModel in
                // another. Only their positions in the constructor call below decide which
                // parameter each one fills.
                val apiService = scope.get<ApiService>()
                val application: Application = scope.androidApplication()
                val imageFileHelper = scope.get<ImageFileHelper>()
                val appConfig = scope.get<AppConfig>()
                val billingClientLifecycle = scope.get<BillingClientLifecycle>()
                val adsCoordinator = scope.get<AdsCoordinator>()
                return ArtGeneratorViewModel(
                    application,
                    adsCoordinator,
                    imageFileHelper,
                    billingClientLifecycle,
                    appConfig,
                    apiService
                )
            }
            6 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // SplashViewModel takes nine dependencies, all fetched from scope in the order its
                // constructor lists them.
                return SplashViewModel(
                    scope.get<RemoteConfigSource>(),
                    scope.get<AppConfig>(),
                    scope.get<OpenAdsManager>(),
                    scope.get<NativeAdManager>(),
                    scope.get<AdsCoordinator>(),
                    scope.get<InterstitialAdManager>(),
                    scope.get<AppOpenAdManager>(),
                    scope.get<ConsentChecker>(),
                    scope.get<BillingClientLifecycle>()
                )
            }
            7 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // OnboardingViewModel needs a ConfigRepository, not the RemoteConfigSource that
                // index 0 builds.
                return OnboardingViewModel(
                    scope.get<ConfigRepository>(),
                    scope.get<NativeAdManager>()
                )
            }
            8 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                return SubscriptionViewModel(
                    scope.get<ClockRepository>(),
                    scope.get<AppConfig>(),
                    scope.get<BillingClientLifecycle>(),
                    scope.get<AdsCoordinator>(),
                    scope.get<RemoteConfigSource>()
                )
            }
            9 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                return SettingsViewModel(
                    scope.get<AppConfig>()
                )
            }
            10 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // StartViewModel takes no dependencies, so the scope is cast but never queried.
                return StartViewModel()
            }
            11 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                val imageFileHelper = scope.get<ImageFileHelper>()
                // Unlike the other branches, the Context here comes from scope.get with Context as
                // the key, not from androidContext().
                val context = scope.get<Context>()
                val apiService = scope.get<ApiService>()
                val appConfig = scope.get<AppConfig>()
                val billingClientLifecycle = scope.get<BillingClientLifecycle>()
                val adsCoordinator = scope.get<AdsCoordinator>()
                return EraseObjectViewModel(
                    context,
                    adsCoordinator,
                    imageFileHelper,
                    billingClientLifecycle,
                    appConfig,
                    apiService
                )
            }
            12 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // The application goes in fourth position, between BillingClientLifecycle
                // and AdsCoordinator.
                return ResultViewModel(
                    scope.get<ClockRepository>(),
                    scope.get<AppConfig>(),
                    scope.get<BillingClientLifecycle>(),
                    scope.androidApplication(),
                    scope.get<AdsCoordinator>()
                )
            }
            13 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // HistoryViewModel is the only consumer of LocalStorage in this class.
                return HistoryViewModel(
                    scope.get<RemoteConfigSource>(),
                    scope.get<BillingClientLifecycle>(),
                    scope.get<AppConfig>(),
                    scope.get<LocalStorage>(),
                    scope.get<AdsCoordinator>()
                )
            }
            14 -> {
                val scope = o as Scope
                val params = o2 as ParametersHolder
                // EditorViewModel takes seven arguments. The application is second, and
                // EditorRepository is needed only here.
                return EditorViewModel(
                    scope.get<ImageFileHelper>(),
                    scope.androidApplication(),
                    scope.get<ApiService>(),
                    scope.get<EditorRepository>(),
                    scope.get<AppConfig>(),
                    scope.get<BillingClientLifecycle>(),
                    scope.get<AdsCoordinator>()
                )
            }
            15 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                val modifier = Modifier
                // Only the bits of changed that 0xB keeps are compared. For example, 2 and 6 both
                // mask to 2, while 3 masks to 3 and 0 masks to 0. The text is emitted unless the
                // masked value is 2 and scope.skipping is true. In that case skipToGroupEnd() is called
                // instead, and every composable branch below follows this rule.
                if (changed and 0xB != 2 || !scope.skipping) {
                    val title = StringResources.stringResource(
                        com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.title_activity_ai_art,
                        scope
                    )
                    val sp = 20.sp
                    val sp2 = 30.sp
                    val fontWeight = FontWeight(800)
                    val c = PackedColors.fromArgb(4278787650L)
                    // The same two sp sizes and FontWeight(800) weight appear again in the else branch,
                    // which passes 0L in place of this color and a different final argument.
                    val titleStyle = TextStyleWithDefaults(
                        c,
                        sp,
                        fontWeight,
                        null,
                        0L,
                        null,
                        null,
                        sp2,
                        16646136
                    )
                    TextComposables.text(
                        title,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        scope,
                        0,
                        0,
                        65534
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    // Identical to index 20. Keep both in step if the back icon or its "Back"
                    // description changes.
                    IconComposables.icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", null, 0L, scope, 48, 12)
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            17 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                val modifier7 = Modifier
                if (changed and 0xB != 2 || !scope.skipping) {
                    // Identical to index 19: a 24f size, a background with shape CircleShape, then 4f
                    // applied to that chain. The modifier calls are nested, so their order is part
                    // of the result.
                    IconComposables.icon(
                        Icons.Filled.Close,
                        "Close",
                        LayoutModifiers.padding(
                            FoundationModifiers.background(
                                SizeModifiers.size(
                                    modifier7,
                                    24f
                                ),
                                PackedColors.fromArgb(1711276032),
                                CircleShape
                            ), 4f
                        ),
                        Color.white,
                        scope,
                        3120,
                        0
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    val title = StringResources.stringResource(com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.app_name, scope)
                    val defaultStyle = TextStyle.Default
                    val tileMode = TileMode.Clamp
                    // All three slots must be filled before asList reads the array, or a null entry
                    // would be passed on. colorArr, colorArr2 and colorArr3 all refer to this same
                    // array.
                    val arrayOfNulls = arrayOfNulls<Color>(3)
                    val d = PackedColors.fromArgb(4279107583L)
                    val colorArr = arrayOfNulls
                    colorArr[0] = Color.fromPacked(d)
                    val d2 = PackedColors.fromArgb(4280446463L)
                    val colorArr2 = arrayOfNulls
                    colorArr2[1] = Color.fromPacked(d2)
                    val d3 = PackedColors.fromArgb(4292879615L)
                    val colorArr3 = arrayOfNulls
                    colorArr3[2] = Color.fromPacked(d3)
                    val asList = arrayOfNulls.asList()
                    val gradient = GradientBrushes.linearGradient(asList)
                    val sp2 = 20.sp
                    val bold = FontWeight.Bold
                    // This style takes the gradient in place of a single color, unlike the styles
                    // in index 15 and the else branch.
                    val titleStyle = TextStyleWithDefaults(
                        gradient,
                        sp2,
                        bold,
                        33554418
                    )
                    TextComposables.text(
                        title,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        scope,
                        0,
                        1572864,
                        65534
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                val modifier = Modifier
                if (changed and 0xB != 2 || !scope.skipping) {
                    // Identical to index 17.
                    IconComposables.icon(
                        Icons.Filled.Close,
                        "Close",
                        LayoutModifiers.padding(
                            FoundationModifiers.background(
                                SizeModifiers.size(
                                    modifier,
                                    24f
                                ),
                                PackedColors.fromArgb(1711276032),
                                CircleShape
                            ), 4f
                        ),
                        Color.white,
                        scope,
                        3120,
                        0
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    // Identical to index 16.
                    IconComposables.icon(Icons.AutoMirrored.Filled.ArrowBack, "Back", null, 0L, scope, 48, 12)
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    val title = StringResources.stringResource(
                        com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.title_activity_language_selection,
                        scope
                    )
                    val bold = FontWeight.Bold
                    // Unlike index 15, the color Color.black and weight FontWeight.Bold go straight to Text, and no
                    // style object is built. Index 26 uses the same layout with a different
                    // string.
                    TextComposables.text(
                        title,
                        null,
                        Color.black,
                        0L,
                        null,
                        bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        scope,
                        196992,
                        0,
                        131034
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            22 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    // The drawable comes from painterResource with the ic_check resource, and null is passed
                    // as its description.
                    IconComposables.icon(
                        PainterResources.painterResource(com.enhancer.photoeditor.aiart.remover.sharpenimage.R.drawable.ic_check, scope),
                        null,
                        null,
                        0L,
                        scope,
                        56,
                        12
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            23 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                val modifier = Modifier
                if (changed and 0xB != 2 || !scope.skipping) {
                    // One 16f value serves both as the argument after modifier2 and as the
                    // argument to Shapes.rounded, so changing pi changes both.
                    val modifier2 = SizeModifiers.wrapContentSize(modifier, null, 3)
                    val pi = 16.toFloat()
                    // The card body is the shared ScreenSingletons.cardContent, not content built
                    // in this branch.
                    val content = ScreenSingletons.cardContent
                    Material3Components.card(
                        LayoutModifiers.padding(modifier2, pi),
                        Shapes.rounded(pi),
                        null,
                        null,
                        null,
                        content,
                        scope,
                        196614,
                        28
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            24 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    // Indices 24 and 28 differ only in the color passed, Color.white here and Color.black
                    // there.
                    IconComposables.icon(
                        Icons.Filled.Share,
                        "",
                        null,
                        Color.white,
                        scope,
                        3120,
                        4
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            25 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                val modifier = Modifier
                if (changed and 0xB != 2 || !scope.skipping) {
                    // This is the only icon branch that passes the bare Modifier modifier rather than
                    // null.
                    IconComposables.icon(
                        Icons.AutoMirrored.Filled.ArrowForward,
                        "",
                        modifier,
                        Color.black,
                        scope,
                        3504,
                        0
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    val title = StringResources.stringResource(
                        com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.title_activity_image_saved,
                        scope
                    )
                    val bold = FontWeight.Bold
                    TextComposables.text(
                        title,
                        null,
                        Color.black,
                        0L,
                        null,
                        bold,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        null,
                        scope,
                        196992,
                        0,
                        131034
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            27 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    // Both a non-null empty description and Color.black are passed here, unlike index
                    // 22.
                    IconComposables.icon(
                        PainterResources.painterResource(com.enhancer.photoeditor.aiart.remover.sharpenimage.R.drawable.ic_home, scope),
                        "",
                        null,
                        Color.black,
                        scope,
                        3128,
                        4
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                if (changed and 0xB != 2 || !scope.skipping) {
                    IconComposables.icon(
                        Icons.Filled.Share,
                        "",
                        null,
                        Color.black,
                        scope,
                        3120,
                        4
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val scope = o as Composer
                val changed = (o2 as Number).toInt()
                // The else branch covers index 29 and any other unmatched index. Any such index
                // therefore expects a Composer and a Number.
                if (changed and 0xB != 2 || !scope.skipping) {
                    val title = StringResources.stringResource(com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.common_settings, scope)
                    val sp = 20.sp
                    val sp2 = 30.sp
                    val fontWeight = FontWeight(800)
                    val titleStyle = TextStyleWithDefaults(
                        0L,
                        sp,
                        fontWeight,
                        null,
                        0L,
                        null,
                        null,
                        sp2,
                        16646137
                    )
                    TextComposables.text(
                        title,
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        titleStyle,
                        scope,
                        0,
                        0,
                        65534
                    )
                } else {
                    (scope as ComposerImpl).skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * The comment on each field states what its index produces in invoke.
     */
    companion object {
        /**
         * Index 0 builds a RemoteConfigSource from AppConfig.
         */
        @JvmField
        val remoteConfigSourceFactory: ScreenLambda = ScreenLambda(0)
        /**
         * Index 1 builds a ClockRepository.
         */
        @JvmField
        val clockRepositoryFactory: ScreenLambda = ScreenLambda(1)
        /**
         * Index 2 builds the KronosClock on top of an AndroidSystemClock and the shared-preferences
         * cache.
         */
        @JvmField
        val kronosClockFactory: ScreenLambda = ScreenLambda(2)
        /**
         * Index 3 builds a TokenStorage.
         */
        @JvmField
        val tokenStorageFactory: ScreenLambda = ScreenLambda(3)
        /**
         * Index 4 builds a HomeViewModel.
         */
        @JvmField
        val homeViewModelFactory: ScreenLambda = ScreenLambda(4)
        /**
         * Index 5 builds an ArtGeneratorViewModel.
         */
        @JvmField
        val artGeneratorViewModelFactory: ScreenLambda = ScreenLambda(5)
        /**
         * Index 6 builds a SplashViewModel.
         */
        @JvmField
        val splashViewModelFactory: ScreenLambda = ScreenLambda(6)
        /**
         * Index 7 builds an OnboardingViewModel.
         */
        @JvmField
        val onboardingViewModelFactory: ScreenLambda = ScreenLambda(7)
        /**
         * Index 8 builds a SubscriptionViewModel.
         */
        @JvmField
        val subscriptionViewModelFactory: ScreenLambda = ScreenLambda(8)
        /**
         * Index 9 builds a SettingsViewModel.
         */
        @JvmField
        val settingsViewModelFactory: ScreenLambda = ScreenLambda(9)
        /**
         * Index 10 builds a StartViewModel.
         */
        @JvmField
        val startViewModelFactory: ScreenLambda = ScreenLambda(10)
        /**
         * Index 11 builds an EraseObjectViewModel.
         */
        @JvmField
        val eraseObjectViewModelFactory: ScreenLambda = ScreenLambda(11)
        /**
         * Index 12 builds a ResultViewModel.
         */
        @JvmField
        val resultViewModelFactory: ScreenLambda = ScreenLambda(12)
        /**
         * Index 13 builds a HistoryViewModel.
         */
        @JvmField
        val historyViewModelFactory: ScreenLambda = ScreenLambda(13)
        /**
         * Index 14 builds an EditorViewModel.
         */
        @JvmField
        val editorViewModelFactory: ScreenLambda = ScreenLambda(14)
        /**
         * Index 15 shows the title_activity_ai_art string in a custom style.
         */
        @JvmField
        val aiArtTitle: ScreenLambda = ScreenLambda(15)
        /**
         * Index 16 shows the "Back" icon.
         */
        @JvmField
        val backButton: ScreenLambda = ScreenLambda(16)
        /**
         * Index 17 shows the "Close" icon on a sized background.
         */
        @JvmField
        val closeButton: ScreenLambda = ScreenLambda(17)
        /**
         * Index 18 shows app_name with a three-color gradient style.
         */
        @JvmField
        val appNameTitle: ScreenLambda = ScreenLambda(18)
        /**
         * Index 19 shows the "Close" icon, the same as index 17.
         */
        @JvmField
        val closeButtonAlt: ScreenLambda = ScreenLambda(19)
        /**
         * Index 20 shows the "Back" icon, the same as index 16.
         */
        @JvmField
        val backButtonAlt: ScreenLambda = ScreenLambda(20)
        /**
         * Index 21 shows the title_activity_language_selection string.
         */
        @JvmField
        val languageSelectionTitle: ScreenLambda = ScreenLambda(21)
        /**
         * Index 22 shows the ic_check drawable.
         */
        @JvmField
        val checkIcon: ScreenLambda = ScreenLambda(22)
        /**
         * Index 23 shows a card with ScreenSingletons.cardContent.
         */
        @JvmField
        val emptyStateCard: ScreenLambda = ScreenLambda(23)
        /**
         * Index 24 shows the Icons.Filled.Share icon in Color.white.
         */
        @JvmField
        val shareIcon: ScreenLambda = ScreenLambda(24)
        /**
         * Index 25 shows the Icons.AutoMirrored.Filled.ArrowForward icon.
         */
        @JvmField
        val forwardIcon: ScreenLambda = ScreenLambda(25)
        /**
         * Index 26 shows the title_activity_image_saved string.
         */
        @JvmField
        val imageSavedTitle: ScreenLambda = ScreenLambda(26)
        /**
         * Index 27 shows the ic_home drawable.
         */
        @JvmField
        val homeIcon: ScreenLambda = ScreenLambda(27)
        /**
         * Index 28 shows the Icons.Filled.Share icon in Color.black.
         */
        @JvmField
        val shareIconAlt: ScreenLambda = ScreenLambda(28)
        /**
         * Index 29 reaches the else branch and shows the common_settings string.
         */
        @JvmField
        val settingsTitle: ScreenLambda = ScreenLambda(29)
    }
}
