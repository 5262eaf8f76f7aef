/*
 * Runs EraseObjectViewModel against a local AiServer through the app's real Retrofit and token
 * stack. setUp draws an 80x60 PNG into the cache directory, builds the view model with its real
 * collaborators and hands it that file through fallbackUri. Each test switches to AUTO_AI mode and
 * polls with await until objects is non-null. The second test then selects the red square, erases
 * it, checks pixels of the result and undoes. JUnit makes a new instance per test, so every test
 * gets its own server, and @After stops it.
 */
package unnamed

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.ai.upscaler.data.iap.BillingClientLifecycle
import app.ai.upscaler.server.AiServer
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EraseObjectViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The server checks bearer tokens against the app's own api_key string, so the tokens
     * TokenAuthInterceptor adds must verify under it.
     */
    private val server = AiServer(app.getString(R.string.api_key))
    private val lightGrey = Color(235, 235, 230)
    private val red = Color(200, 40, 40)
    private val blue = Color(30, 60, 140)
    private lateinit var picked: Uri
    private lateinit var viewModel: EraseObjectViewModel

    @Before
    fun setUp() {
        val api = apiServiceFor(app, server)

        // A red square and a blue square on a light grey 80x60 background.
        val image = BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB)
        // Right and bottom edges are exclusive. Red covers x and y 10..29 and blue covers x
        // 50..69, y 20..39, which gives the expected boxes 10,10,30,30 and 50,20,70,40.
        image.createGraphics().apply {
            color = lightGrey; fillRect(0, 0, 80, 60)
            color = red; fillRect(10, 10, 20, 20)
            color = blue; fillRect(50, 20, 20, 20)
            dispose()
        }
        val file = File(app.cacheDir, "picked.png").also { ImageIO.write(image, "png", it) }
        picked = Uri.fromFile(file)

        val appConfig = AppConfig(app)
        val remoteConfig = PremiumPlanRepository(appConfig)
        val ads = adsCoordinatorFor(app, remoteConfig)
        val billing = BillingClientLifecycle(app, remoteConfig)
        viewModel = EraseObjectViewModel(app, ads, ImageFileHelper(app), billing, appConfig, api)
        viewModel.fallbackUri = picked
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Sums the absolute channel differences and ignores alpha. Near means under 40, so
     * (236,234,231) matches lightGrey (distance 3), while red against lightGrey is 35+195+190 =
     * 420.
     */
    private fun near(pixel: Int, color: Color) =
        abs(((pixel shr 16) and 0xff) - color.red) + abs(((pixel shr 8) and 0xff) - color.green) + abs((pixel and 0xff) - color.blue) < 40

    @Test
    fun scanFindsBothSquaresWithTheirBoxesAndMasks() {
        viewModel.setMode(EraseMode.AUTO_AI)

        val objects = await { viewModel.objects.value }

        assertEquals(2, objects.size)
        // Compared as a set, so the order the scan lists the objects in does not matter.
        assertEquals(setOf(listOf(10f, 10f, 30f, 30f), listOf(50f, 20f, 70f, 40f)), objects.map {
            listOf(it.rectF.left, it.rectF.top, it.rectF.right, it.rectF.bottom)
        }.toSet())
        // Both squares are 20 pixels wide; a missing mask gives null and fails.
        assertTrue(objects.all { it.maskImageBase64?.width == 20 })
    }

    @Test
    fun erasingThePickedSquareChangesOnlyItsPixelsAndUndoBringsThePickedImageBack() {
        viewModel.setMode(EraseMode.AUTO_AI)
        val redSquare = await { viewModel.objects.value }.first { it.rectF.left == 10f }
        viewModel.toggleSelection(redSquare.maskId)

        viewModel.runEraseRequest()
        val edited = await { viewModel.uri.value }

        val image = ImageIO.read(File(edited.toString()))
        // Each point is checked in turn: the red square's centre must now be background, the blue
        // square must be untouched and the free background must stay grey.
        assertTrue(near(image.getRGB(20, 20), lightGrey))
        assertTrue(near(image.getRGB(60, 30), blue))
        assertTrue(near(image.getRGB(40, 50), lightGrey))
        assertTrue(viewModel.objects.value!!.first { it.maskId == redSquare.maskId }.isRemoved)
        assertTrue(viewModel.hasJustEdited.value)

        viewModel.undo()
        // undo may post work to the main looper, so it is drained before the state is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(picked, viewModel.uri.value)
        assertFalse(viewModel.objects.value!!.first { it.maskId == redSquare.maskId }.isRemoved)
        assertFalse(viewModel.hasJustEdited.value)
    }
}
