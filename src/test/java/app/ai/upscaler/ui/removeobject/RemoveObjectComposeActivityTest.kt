/*
 * Runs the object-removal screen end to end under Robolectric against a local AiServer, which the
 * app's ApiService is bound to through Koin. Each screen test calls launch() to open the screen on
 * a generated picture. It then clicks Compose nodes by their text and polls the view model's uri
 * until the shown image changes. Finally it decodes that file and checks pixels with near(). The
 * server and Koin are stopped after every test, so launch() has to bind the ApiService afresh each
 * time. One test exercises the drawing view on its own, with no activity.
 */
package app.ai.upscaler.ui.removeobject

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.RectF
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
import app.ai.upscaler.customview.RemoveObjectDrawingView
import unnamed.ApiService
import unnamed.RemoveObjectEditPadView
import unnamed.apiServiceFor

/**
 * Native graphics make bitmap encoding, decoding and drawing produce real pixels, which every
 * pixel check below depends on.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectComposeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server is built with the app's own api_key resource, so the tokens the app's client
     * signs are accepted. A fresh instance comes with each test object and is stopped in tearDown.
     */
    private val server = AiServer(app.getString(R.string.api_key))
    private val grey = Color.rgb(235, 235, 230)
    private val red = Color.rgb(200, 40, 40)
    private val blue = Color.rgb(30, 60, 140)
    /**
     * Set by launch(). It is also the first uri the screen shows, so the waits below compare
     * against it.
     */
    private lateinit var picked: Uri

    @After
    fun tearDown() {
        server.stop()
        // Koin's context is global, so stopping it keeps one test's ApiService binding from
        // leaking into the next.
        stopKoin()
    }

    // Opens the screen as the picker does, with the server as the app's API, on a red square at (10, 10) and a
    // blue square at (50, 20), both 20 pixels wide, on a light grey 80x60 picture.
    private fun launch(): ActivityScenario<RemoveObjectComposeActivity> {
        // The binding is loaded before the activity starts, so whatever the screen resolves for
        // ApiService reaches the local server.
        loadKoinModules(module { single<ApiService> { apiServiceFor(app, server) } })
        val bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(grey)
        // The ranges are end-exclusive. The red square covers pixels 10..29 on both axes, and the
        // blue one covers x 50..69 and y 20..39.
        for (x in 10 until 30) for (y in 10 until 30) bitmap.setPixel(x, y, red)
        for (x in 50 until 70) for (y in 20 until 40) bitmap.setPixel(x, y, blue)
        val file = File(app.cacheDir, "picked.png")
        // PNG is lossless, so the colours read back exactly; the quality value is ignored for PNG.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        picked = Uri.fromFile(file)
        return ActivityScenario.launch(Intent(app, RemoveObjectComposeActivity::class.java).setData(picked))
    }

    /**
     * Sums the absolute red, green and blue differences and ignores alpha. For example, (240, 238,
     * 228) against grey gives 5 + 3 + 2 = 10, which is near, while red against grey gives 35 + 195
     * + 190 and is not. A tolerance is needed because the erased area is filled in, not restored
     * exactly.
     */
    private fun near(pixel: Int, color: Int) =
        abs(Color.red(pixel) - Color.red(color)) + abs(Color.green(pixel) - Color.green(color)) +
            abs(Color.blue(pixel) - Color.blue(color)) < 40

    // Waits for the image the screen shows to differ from the given one, and returns it.
    private fun awaitImageOtherThan(scenario: ActivityScenario<RemoveObjectComposeActivity>, shown: Uri?): Uri {
        var uri: Uri? = shown
        // Polls for up to 30 seconds and reads the live value on the main thread each time. If the
        // value never changes, waitUntil throws a timeout.
        compose.waitUntil(30_000) {
            scenario.onActivity { uri = it.viewModel.uri.value }
            uri != shown
        }
        // If the value changed to null from a non-null uri, this throws.
        return uri!!
    }

    /**
     * Reads once, without waiting, and returns null if the view model holds no uri.
     */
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
            // The row lists names only once the scan has answered, so waiting for the second label
            // means both squares were found.
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Object 2").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Object 1").assertExists()
            var box = emptyList<Float>()
            // The box is [left, top, right, bottom] in image pixels. Which square is named Object
            // 1 is not fixed, so its box is read here to decide that below.
            scenario.onActivity { activity -> box = activity.viewModel.objects.value!!.first { it.objectName == "Object 1" }.box }
            // With the row shown the pad is shorter, and each box on it still covers its object where the image is drawn.
            compose.waitForIdle()
            scenario.onActivity { activity ->
                val pad = findPad(activity.window.decorView)!!
                // The imageMatrix maps image pixels to view coordinates. Its inverse brings each
                // box drawn on the overlay back to image pixels.
                val toImage = Matrix().also { pad.binding.imgMain.imageMatrix.invert(it) }
                val found = activity.viewModel.objects.value!!.associate { it.maskId to it.box }
                // The overlay holds one detected model per object the scan found.
                assertEquals(2, pad.binding.vSnapEdit.detectedModels.size)
                for (shown in pad.binding.vSnapEdit.detectedModels) {
                    val inImage = RectF(shown.rectF).also { toImage.mapRect(it) }
                    // getValue throws if the overlay shows a maskId that the view model's list
                    // lacks.
                    val expected = found.getValue(shown.maskId)
                    // Compares the edges in the order left, top, right, bottom, each within 1
                    // pixel.
                    listOf(inImage.left, inImage.top, inImage.right, inImage.bottom).zip(expected).forEach { (at, want) ->
                        assertEquals(want, at, 1f)
                    }
                }
            }
            // Red starts at x 10 and blue at x 50, so a left edge of 10 means Object 1 is the red
            // square.
            val pickedRed = box[0] == 10f
            // Gone is the centre of the picked square and kept is the centre of the other. If red
            // is picked, (20, 20) must turn grey and (60, 30) must stay blue.
            val (gone, kept) = if (pickedRed) Pair(20 to 20, 60 to 30) else Pair(60 to 30, 20 to 20)

            compose.onNodeWithText("Object 1").performClick()
            compose.onNodeWithText("Erase").performClick()
            val edited = awaitImageOtherThan(scenario, picked)
            // The uri's string is used directly as a file path to decode.
            val image = BitmapFactory.decodeFile(edited.toString())
            assertTrue(near(image.getPixel(gone.first, gone.second), grey))
            assertTrue(near(image.getPixel(kept.first, kept.second), if (pickedRed) blue else red))
            // (40, 50) lies outside both squares, so the background there must be left as it was.
            assertTrue(near(image.getPixel(40, 50), grey))

            // Undo shows the picked image again, redo the erased one.
            compose.onNodeWithText("Undo").performClick()
            // Uri equality compares the string form, so undo must bring back exactly the picked
            // uri.
            compose.waitUntil(10_000) { shownImage(scenario) == picked }
            compose.onNodeWithText("Redo").performClick()
            compose.waitUntil(10_000) { shownImage(scenario) == edited }

            // Saving writes the erased image to the gallery and shows it on the image-saved screen.
            val saved = File(app.cacheDir, "gallery.jpg")
            // Saving inserts a gallery row. The shadow resolver answers writes to that row's uri
            // with a stream to this file, so the saved bytes can be decoded afterwards.
            shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.parse("content://media/external/images/media/1")) {
                FileOutputStream(saved)
            }
            compose.onNodeWithText("Save").performClick()
            var next: Intent? = null
            compose.waitUntil(30_000) {
                // nextStartedActivity removes what it returns, so the loop polls until the start
                // has been recorded and keeps it.
                scenario.onActivity { next = shadowOf(it).nextStartedActivity }
                next != null
            }
            assertEquals(ImageSavedActivity::class.java.name, next!!.component!!.className)
            assertEquals("content://media/external/images/media/1", next!!.data.toString())
            // The gallery copy is a JPEG, which is lossy, so only a near match is checked.
            assertTrue(near(BitmapFactory.decodeFile(saved.path).getPixel(gone.first, gone.second), grey))
        }
    }

    @Test
    fun aShapeBrushedOverIsErased() {
        launch().use { scenario ->
            // Back to the brush once the objects row has shown and gone, the pad as tall as at first.
            compose.onNodeWithText("Objects").performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Object 2").fetchSemanticsNodes().isNotEmpty() }
            // Switching back to the brush hides the objects row.
            compose.onNodeWithText("Brush").performClick()
            compose.waitForIdle()
            var pad: RemoveObjectEditPadView? = null
            scenario.onActivity { pad = findPad(it.window.decorView) }
            // A stroke over the red square where the image is drawn, just wide enough to cover it: along its upper part,
            // down its right side and back along its lower part.
            fun touch(action: Int, imageX: Int, imageY: Int) {
                // Maps an image pixel to pad coordinates the way the pad draws: through the
                // imageMatrix, then plus the pan, then times the zoom. With pan 0 and zoom 1, a
                // mapped point of (16, 30) is touched at (16, 30).
                val at = floatArrayOf(imageX.toFloat(), imageY.toFloat()).also { pad!!.binding.imgMain.imageMatrix.mapPoints(it) }
                val x = (at[0] + pad!!.panX) * pad!!.realZoom
                val y = (at[1] + pad!!.panY) * pad!!.realZoom
                val now = SystemClock.uptimeMillis()
                // Down time and event time are equal and the meta state is 0. The event is
                // dispatched on the main thread.
                scenario.onActivity { pad!!.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0)) }
            }
            // The stroke starts at x 8, two pixels left of the square's edge at 10, so the brush
            // also covers the left side.
            touch(MotionEvent.ACTION_DOWN, 8, 15)
            // The stroke runs x 15, 20, 25 along y 15, then down to (25, 20), then x 25, 20, 15
            // along y 25.
            for (imageX in 15..25 step 5) touch(MotionEvent.ACTION_MOVE, imageX, 15)
            touch(MotionEvent.ACTION_MOVE, 25, 20)
            for (imageX in 25 downTo 15 step 5) touch(MotionEvent.ACTION_MOVE, imageX, 25)
            touch(MotionEvent.ACTION_UP, 15, 25)
            // The host draws no frames by itself: the window is drawn once, as the screen would show the stroke.
            scenario.onActivity {
                val window = it.window.decorView
                // The throwaway bitmap is sized to the decor view, so the whole window is drawn.
                window.draw(Canvas(Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)))
            }

            compose.onNodeWithText("Erase").performClick()
            val image = BitmapFactory.decodeFile(awaitImageOtherThan(scenario, picked).toString())
            // The whole square is gone, its corners as well as its middle.
            for (x in listOf(10, 20, 29)) for (y in listOf(10, 20, 29)) assertTrue(near(image.getPixel(x, y), grey))
            // The blue square was not brushed, so it must survive the erase.
            assertTrue(near(image.getPixel(60, 30), blue))
        }
    }

    @Test
    fun aBrushPointShowsInTheFrameDrawnAfterIt() {
        // The view is used outside any layout. Its bounds are given by hand and its bitmaps are
        // made before a point is added.
        val view = RemoveObjectDrawingView(app)
        view.imageBounds = RectF(0f, 0f, 100f, 100f)
        view.ensureBitmaps()
        view.addPoint(50f, 50f)
        val frame = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(frame))
        // A single brush point must be painted white at its own position in the very next draw.
        assertEquals(Color.WHITE, frame.getPixel(50, 50))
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
            // A failed erase leaves the picked image on screen.
            assertEquals(picked, shownImage(scenario))

            // The server is started on the same port again.
            server.start(port)
            compose.onNodeWithText("Retry").performClick()
            awaitImageOtherThan(scenario, picked)
            // A successful retry removes the error text.
            compose.onNodeWithText(error).assertDoesNotExist()
        }
    }

    /**
     * Searches depth-first in child order and returns the first pad found, or null if none is
     * found.
     */
    private fun findPad(view: View): RemoveObjectEditPadView? = when (view) {
        is RemoveObjectEditPadView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findPad(view.getChildAt(it)) }
        else -> null
    }
}
