/*
 * Runs the whole app under Robolectric and saves a picture of every screen reached. An in-process
 * AI server is started on the port of the app's base endpoint, with the main clock paused. The
 * splash is launched, its premium offer is dismissed, and each activity it starts is followed
 * until one starts nothing. Home, plans, picker, styles and the three editors are then opened one
 * by one from fresh intents, the editors with a generated sample picture. `show` advances the
 * clock before drawing, so every saved PNG reflects a settled screen.
 */
package app.ai.upscaler

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import app.ai.upscaler.server.AiServer
import app.ai.upscaler.ui.art.ArtGeneratorActivity
import app.ai.upscaler.ui.art.ArtStyleSelectionActivity
import app.ai.upscaler.ui.home.HomeActivity
import app.ai.upscaler.ui.images.ImagePickerActivity
import app.ai.upscaler.ui.premium.PremiumActivity
import app.ai.upscaler.ui.removeobject.RemoveObjectComposeActivity
import app.ai.upscaler.ui.saved.ImageSavedActivity
import app.ai.upscaler.ui.splash.SplashActivity
import app.ai.upscaler.ui.upscaler.UpscalerActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.flow.update
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import unnamed.Feature
import unnamed.SplashViewModel
import java.io.File
import java.time.Duration

/**
 * The host driver of the README's start command (not part of the test run): the AI server stand-in on the app's
 * base endpoint, the app started from its manifest with the stand-ins, SplashActivity launched and each screen it
 * opens followed; then the screens a user reaches from home, with a sample picture where one is picked. Each
 * screen is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class, qualifiers = "w360dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppRun {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The directory is created when the class is instantiated, relative to the working directory
     * the runner starts in.
     */
    private val screens = File("target/screens").apply { mkdirs() }
    /**
     * Prefixes saved files so that they sort in the order the screens were opened.
     */
    private var count = 0

    // Runs the screen for a few seconds of its clock and saves what it draws.
    private fun show(activity: Activity) {
        // Thirty steps of 100 ms move the main clock 3 s, running the frames and delayed messages
        // due in that time.
        repeat(30) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }
        val view = activity.window.decorView
        // `createBitmap` rejects a zero width or height, so a view that never got laid out still
        // yields a 1x1 image instead of an exception.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example, the first screen becomes `01-SplashActivity.png`. The pre-increment makes
        // numbering start at 1.
        val file = File(screens, "%02d-%s.png".format(++count, activity.javaClass.simpleName))
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: ${activity.javaClass.name} -> $file")
    }

    /**
     * The intent must name an explicit component, or `!!` throws. `setup` drives the activity
     * through create, start and resume before the screen is shown and saved.
     */
    private fun open(intent: Intent): Activity =
        Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get().also { show(it) }

    @Test
    fun run() {
        // The server is given the same API key the app sends, so requests it receives are
        // accepted.
        val server = AiServer(app.getString(R.string.api_key))
        server.start(Uri.parse(app.getString(R.string.base_endpoint)).port)
        // Once this is paused, frames are produced only when the looper clock is advanced, which
        // `show` and the loops below do explicitly.
        ShadowChoreographer.setPaused(true)

        // The splash sequence; its premium offer is closed as a user would.
        val splash = open(Intent(app, SplashActivity::class.java))
        // Clearing `showPremium` is the state change the offer's close would make, letting the
        // splash sequence continue.
        splash.let { it as SplashActivity }.getViewModel<SplashViewModel>().uiState.update { it.copy(showPremium = false) }
        // Polls up to 50 times at 100 ms, that is 5 s. It stops at the first activity the splash
        // starts, or leaves `next` null and skips the loop below.
        var next = (1..50).firstNotNullOfOrNull { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(splash).nextStartedActivity }
        // Each screen's `nextStartedActivity` is taken once, so the chain ends when a screen
        // starts nothing during its `show` period.
        while (next != null) {
            val screen = open(next)
            next = shadowOf(screen).nextStartedActivity
        }

        // From home: the plans, the picker, the styles and the editors with a sample picture.
        val picture = File(app.cacheDir, "sample.png")
        // A 160x120 light background with a 50x50 red square covering x 40–89 and y 30–79, so
        // edits have a distinct region to act on.
        Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.rgb(235, 235, 230))
            for (x in 40 until 90) for (y in 30 until 80) setPixel(x, y, Color.rgb(200, 40, 40))
        }.let { bitmap -> picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        val sample = Uri.fromFile(picture)
        // Each intent is opened from the application context, not from the previous screen, so
        // these screens do not depend on one another's navigation.
        listOf(
            HomeActivity.newIntent(app),
            Intent(app, PremiumActivity::class.java),
            ImagePickerActivity.newIntent(app, Feature.Upscale),
            Intent(app, ArtStyleSelectionActivity::class.java),
            Intent(app, UpscalerActivity::class.java).setData(sample),
            Intent(app, ArtGeneratorActivity::class.java).setData(sample).putExtra("STYLE_ID", "vintage").putExtra("STYLE_NAME", "Vintage"),
            Intent(app, RemoveObjectComposeActivity::class.java).setData(sample),
            Intent(app, ImageSavedActivity::class.java).setData(sample),
        ).forEach { open(it) }
        server.stop()
    }
}
