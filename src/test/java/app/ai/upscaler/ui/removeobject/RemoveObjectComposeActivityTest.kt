package app.ai.upscaler.ui.removeobject

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ai.upscaler.server.AiServer
import app.ai.upscaler.ui.saved.ImageSavedActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.FileOutputStream
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import unnamed.ApiService
import unnamed.RemoveObjectEditPadView
import unnamed.apiServiceFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectComposeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = AiServer(app.getString(R.string.api_key))
    private val grey = Color.rgb(235, 235, 230)
    private val red = Color.rgb(200, 40, 40)
    private val blue = Color.rgb(30, 60, 140)
    private lateinit var picked: Uri

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    // Opens the screen as the picker does, with the server as the app's API, on a red square at (10, 10) and a
    // blue square at (50, 20), both 20 pixels wide, on a light grey 80x60 picture.
    private fun launch(): ActivityScenario<RemoveObjectComposeActivity> {
        loadKoinModules(module { single<ApiService> { apiServiceFor(app, server) } })
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(grey)
        for (x in 10 until 30) for (y in 10 until 30) bitmap.setPixel(x, y, red)
        for (x in 50 until 70) for (y in 20 until 40) bitmap.setPixel(x, y, blue)
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        picked = Uri.fromFile(file)
        return ActivityScenario.launch(Intent(app, RemoveObjectComposeActivity::class.java).setData(picked))
    }

    private fun near(pixel: Int, color: Int) =
        abs(Color.red(pixel) - Color.red(color)) + abs(Color.green(pixel) - Color.green(color)) +
            abs(Color.blue(pixel) - Color.blue(color)) < 40

    // Waits for the image the screen shows to differ from the given one, and returns it.
    private fun awaitImageOtherThan(scenario: ActivityScenario<RemoveObjectComposeActivity>, shown: Uri?): Uri {
        var uri: Uri? = shown
        compose.waitUntil(30_000) {
            scenario.onActivity { uri = it.viewModel.uri.value }
            uri != shown
        }
        return uri!!
    }

    private fun shownImage(scenario: ActivityScenario<RemoveObjectComposeActivity>): Uri? {
        var uri: Uri? = null
        scenario.onActivity { uri = it.viewModel.uri.value }
        return uri
    }

    @Test
    fun aPickedObjectIsErasedUndoneRedoneAndTheResultSaved() {
        launch().use { scenario ->
            // The scan finds both squares and the row shows them.
            compose.onNodeWithText("Objects").performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Object 2").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Object 1").assertExists()
            var box = emptyList<Float>()
            scenario.onActivity { activity -> box = activity.viewModel.objects.value!!.first { it.objectName == "Object 1" }.box }
            val pickedRed = box[0] == 10f
            val (gone, kept) = if (pickedRed) Pair(20 to 20, 60 to 30) else Pair(60 to 30, 20 to 20)

            compose.onNodeWithText("Object 1").performClick()
            compose.onNodeWithText("Erase").performClick()
            val edited = awaitImageOtherThan(scenario, picked)
            val image = BitmapFactory.decodeFile(edited.toString())
            assertTrue(near(image.getPixel(gone.first, gone.second), grey))
            assertTrue(near(image.getPixel(kept.first, kept.second), if (pickedRed) blue else red))
            assertTrue(near(image.getPixel(40, 50), grey))

            // Undo shows the picked image again, redo the erased one.
            compose.onNodeWithText("Undo").performClick()
            compose.waitUntil(10_000) { shownImage(scenario) == picked }
            compose.onNodeWithText("Redo").performClick()
            compose.waitUntil(10_000) { shownImage(scenario) == edited }

            // Saving writes the erased image to the gallery and shows it on the image-saved screen.
            val saved = File(app.cacheDir, "gallery.jpg")
            shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.parse("content://media/external/images/media/1")) {
                FileOutputStream(saved)
            }
            compose.onNodeWithText("Save").performClick()
            var next: Intent? = null
            compose.waitUntil(30_000) {
                scenario.onActivity { next = shadowOf(it).nextStartedActivity }
                next != null
            }
            assertEquals(ImageSavedActivity::class.java.name, next!!.component!!.className)
            assertEquals("content://media/external/images/media/1", next!!.data.toString())
            assertTrue(near(BitmapFactory.decodeFile(saved.path).getPixel(gone.first, gone.second), grey))
        }
    }

    @Test
    fun aShapeBrushedOverIsErased() {
        launch().use { scenario ->
            // The brush is the first tool; the pad places its drawing over the image once it is laid out.
            var pad: RemoveObjectEditPadView? = null
            compose.waitUntil(10_000) {
                scenario.onActivity { pad = findPad(it.window.decorView) }
                (pad?.binding?.vSnapEdit?.imageBounds?.width() ?: 0f) > 0f
            }
            // A stroke over the red square, along its upper half and back along its lower half.
            val bounds = pad!!.binding.vSnapEdit.imageBounds
            val scale = bounds.width() / 80f
            fun touch(action: Int, imageX: Int, imageY: Int) {
                val x = (bounds.left + imageX * scale + pad!!.panX) * pad!!.realZoom
                val y = (bounds.top + imageY * scale + pad!!.panY) * pad!!.realZoom
                val now = SystemClock.uptimeMillis()
                scenario.onActivity { pad!!.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0)) }
            }
            touch(MotionEvent.ACTION_DOWN, 2, 12)
            for (imageX in 8..38 step 6) touch(MotionEvent.ACTION_MOVE, imageX, 12)
            touch(MotionEvent.ACTION_MOVE, 38, 20)
            for (imageX in 38 downTo 8 step 6) touch(MotionEvent.ACTION_MOVE, imageX, 28)
            touch(MotionEvent.ACTION_UP, 2, 28)
            // The host draws no frames by itself: the window is drawn once, as the screen would show the stroke.
            scenario.onActivity {
                val window = it.window.decorView
                window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            }

            compose.onNodeWithText("Erase").performClick()
            val image = BitmapFactory.decodeFile(awaitImageOtherThan(scenario, picked).toString())
            assertTrue(near(image.getPixel(20, 20), grey))
            assertTrue(near(image.getPixel(60, 30), blue))
        }
    }

    @Test
    fun anEraseThatFailsShowsTheErrorAndRetryErasesOnceTheServerAnswers() {
        launch().use { scenario ->
            compose.onNodeWithText("Objects").performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Object 1").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Object 1").performClick()

            // The server stops, to start again later on the port the app's API points at.
            val port = (AiServer::class.java.getDeclaredField("server").apply { isAccessible = true }.get(server) as HttpServer).address.port
            server.stop()
            compose.onNodeWithText("Erase").performClick()
            val error = app.getString(R.string.something_went_wrong)
            compose.waitUntil(30_000) { compose.onAllNodesWithText(error).fetchSemanticsNodes().isNotEmpty() }
            assertEquals(picked, shownImage(scenario))

            server.start(port)
            compose.onNodeWithText("Retry").performClick()
            awaitImageOtherThan(scenario, picked)
            compose.onNodeWithText(error).assertDoesNotExist()
        }
    }

    private fun findPad(view: View): RemoveObjectEditPadView? = when (view) {
        is RemoveObjectEditPadView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPad(view.getChildAt(it)) }
        else -> null
    }
}
