/*
 * Shared setup for the Robolectric tests. It builds an ApiService aimed at an AiServer and
 * assembles the ad coordinator. It also polls for asynchronous results and re-posts pending
 * Compose dispatches between tests. It walks Compose semantics trees too. apiServiceFor starts the
 * server as a side effect, so every caller must stop that server itself.
 */
package unnamed

import android.app.Application
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ai.upscaler.ads.OpenAdsManager
import app.ai.upscaler.server.AiServer
import com.google.gson.GsonBuilder
import com.lyft.kronos.AndroidClockFactory
import okhttp3.OkHttpClient
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import kotlin.coroutines.ContinuationInterceptor

// The app's ApiService on the app's interceptor chain, pointed at a started AI server.
fun apiServiceFor(app: Application, server: AiServer): ApiService {
    // TokenStorage keeps time with the app's Kronos clock, built from the same NTP host list.
    val clock = AndroidClockFactory.createKronosClock(app, ntpHosts = NtpSettings.hosts)
    // TokenAuthInterceptor is the only interceptor, so each request carries just what it adds; the
    // server answers 401 without a valid bearer token.
    val client = OkHttpClient.Builder().addInterceptor(TokenAuthInterceptor(TokenStorage(clock, app))).build()
    // start(0) binds a free port and returns it. Retrofit rejects a base URL that does not end in
    // a slash.
    return Retrofit.Builder().baseUrl("http://localhost:${server.start(0)}/").client(client)
        .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        .build().create(ApiService::class.java)
}

// The ad managers as the app module builds them.
fun adsCoordinatorFor(app: Application, remoteConfig: PremiumPlanRepository): AdsCoordinator {
    // One OpenAdsManager instance is shared by every manager and by the coordinator.
    val openAds = OpenAdsManager(app, remoteConfig)
    return AdsCoordinator(
        app, AppOpenAdManager(app, openAds, remoteConfig), InterstitialAdManager(app, openAds, remoteConfig),
        NativeAdManager(app, openAds, remoteConfig), openAds, remoteConfig, ConsentChecker(app, remoteConfig),
    )
}

// Runs the main looper until read gives a value.
fun <T> await(read: () -> T?): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
        // Each pass drains the main looper, then reads. The first non-null value is returned, so a
        // value that is already set returns at once. The 20 ms sleep gives OkHttp and server
        // threads time to progress.
        shadowOf(Looper.getMainLooper()).idle()
        read()?.let { return it }
        Thread.sleep(20)
    }
    // An AssertionError makes JUnit report a failure rather than an error.
    throw AssertionError("no value within 30 s")
}

// Compose's main dispatcher asks the Choreographer (and its handler) for one dispatch at a time; Robolectric drops
// what is still asked for when a test ends, and the dispatcher would wait on it in the next test. This asks again.
fun resumeComposeDispatch() {
    val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    // Reads private fields by reflection. A Compose version that renames them makes
    // getDeclaredField throw NoSuchFieldException.
    fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }.get(dispatcher)
    val callback = field("dispatchCallback")
    // The same dispatchCallback object is posted as a frame callback, a Runnable or both, only for
    // the kinds whose scheduled flag is still true.
    if (field("scheduledFrameDispatch") == true) Choreographer.getInstance().postFrameCallback(callback as Choreographer.FrameCallback)
    if (field("scheduledTrampolineDispatch") == true) (field("handler") as Handler).post(callback as Runnable)
}

// The Compose root in a view tree, a semantics node with all its descendants, and a node's texts.
fun composeRoot(view: View): ViewRootForTest? =
    view as? ViewRootForTest ?: (view as? ViewGroup)?.let { group ->
        (0 until group.childCount).firstNotNullOfOrNull { composeRoot(group.getChildAt(it)) }
    }

/**
 * Pre-order: a node comes before its descendants, depth first.
 */
fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::nodes)

/**
 * A node without the Text property gives an empty list.
 */
fun texts(node: SemanticsNode): List<String> = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
