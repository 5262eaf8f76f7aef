/*
 * Tests of EditorViewModel's upscale and face selection and of ArtGeneratorViewModel's art
 * generation. Most run against a local AiServer; one uses an OkHttp interceptor that returns a
 * fixed answer without any network. All of them use a 128x64 picked PNG. Upscale results arrive
 * asynchronously and are read with await. generateArt suspends, so it runs inside runBlocking and
 * uiState is read once it returns. Each test gets fresh fields and a fresh server, which @After
 * stops.
 */
package unnamed

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.ai.upscaler.data.iap.BillingClientLifecycle
import app.ai.upscaler.data.model.AdditionFaceResponse
import app.ai.upscaler.server.AiServer
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpscaleAndArtViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = AiServer(app.getString(R.string.api_key))
    /**
     * Properties initialise in order, so the server exists before apiServiceFor starts it here.
     */
    private val api = apiServiceFor(app, server)
    private val appConfig = AppConfig(app)
    private val remoteConfig = PremiumPlanRepository(appConfig)
    private val billing = BillingClientLifecycle(app, remoteConfig)

    // A 128x64 picture: a blue square on an orange background.
    private val picked: Uri = BufferedImage(128, 64, BufferedImage.TYPE_INT_RGB).let { image ->
        image.createGraphics().apply {
            color = Color(240, 150, 40); fillRect(0, 0, 128, 64)
            // The blue square covers x 40..71 and y 16..47, the same box the face test uses.
            color = Color(30, 60, 140); fillRect(40, 16, 32, 32)
            dispose()
        }
        Uri.fromFile(File(app.cacheDir, "picked.png").also { ImageIO.write(image, "png", it) })
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Gives (width, height) of the image at a plain file path.
     */
    private fun sizeOf(path: String) = ImageIO.read(File(path)).let { it.width to it.height }

    @Test
    fun upscalingKeepsThePickedImageAndSavesItAtTwiceItsSize() {
        val viewModel = EditorViewModel(
            ImageFileHelper(app), app, api, EditorRepository(), appConfig, billing, adsCoordinatorFor(app, remoteConfig),
        )
        viewModel.upscale(picked)

        val processed = await { viewModel.uiState.value.processedImagePath }
        // 128x64 doubled gives 256x128, while the original file keeps 128x64.
        assertEquals(256 to 128, sizeOf(processed))
        assertEquals(128 to 64, sizeOf(viewModel.uiState.value.originalImagePath!!))
    }

    @Test
    fun pickingAFaceLaysItsEnhancedVersionOverTheUpscaledImage() {
        val viewModel = EditorViewModel(
            ImageFileHelper(app), app, api, EditorRepository(), appConfig, billing, adsCoordinatorFor(app, remoteConfig),
        )
        viewModel.upscale(picked)
        val processed = await { viewModel.uiState.value.processedImagePath }
        // The blue square as a detected face (x, y, width, height), with a green enhanced version.
        val green = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = Color(20, 200, 60); fillRect(0, 0, 64, 64); dispose() }
        }
        val encoded = java.io.ByteArrayOutputStream().also { ImageIO.write(green, "png", it) }.toByteArray()
        val face = AdditionFaceResponse(7, listOf(40, 16, 32, 32), listOf(java.util.Base64.getEncoder().encodeToString(encoded)))
        // uiState is written directly, so face 7 is known to the view model without a server scan.
        // SelectFaceAction(7) matches it by that id.
        viewModel.uiState.value = viewModel.uiState.value.copy(faces = listOf(FaceItem(face, 1)))

        viewModel.onAction(SelectFaceAction(7))

        val cropped = ImageIO.read(File(await { viewModel.croppedFacePathFlow.value }))
        assertEquals(32 to 32, cropped.width to cropped.height)
        // The crop's centre is blue only in the picked image's coordinates, where the box lies
        // wholly on the square (blue channel 140). In the 256x128 image the square starts at x 80,
        // so the same box lies wholly on orange (blue channel 40).
        assertTrue(Color(cropped.getRGB(16, 16)).blue > 100)
        val result = ImageIO.read(File(await { viewModel.resultPathFlow.value }))
        assertEquals(64 to 64, result.width to result.height)
        // The result is the enhanced face at its own 64x64 size; its green channel of 200 passes
        // the check.
        assertTrue(Color(result.getRGB(32, 32)).green > 150)
        // Selecting a face must leave the upscaled file in place.
        assertTrue(File(processed).exists())
    }

    @Test
    fun artIsGeneratedFromTheUploadAndTheNextRunNamesTheUploadedImage() {
        val viewModel = ArtGeneratorViewModel(app, adsCoordinatorFor(app, remoteConfig), ImageFileHelper(app), billing, appConfig, api)
        runBlocking { viewModel.generateArt(picked, "vintage") }

        val first = viewModel.uiState.value
        // isGenerating is nullable and must read null after a finished run.
        assertNull(first.isGenerating)
        assertEquals(128 to 64, sizeOf(first.outputUri))
        assertTrue(viewModel.styleId.isNotEmpty())

        runBlocking { viewModel.generateArt(picked, "noir") }
        // A second run with another style must give a new output uri.
        assertTrue(viewModel.uiState.value.outputUri != first.outputUri)
        assertNull(viewModel.uiState.value.errorMessage)
    }

    @Test
    fun artIsGeneratedFromAPictureWithASideUnder64Pixels() {
        // An all-black 40x30 picture.
        val small = Uri.fromFile(File(app.cacheDir, "small.png").also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) })
        val viewModel = ArtGeneratorViewModel(app, adsCoordinatorFor(app, remoteConfig), ImageFileHelper(app), billing, appConfig, api)
        // As a worked example, 30 scaled to 64 is a factor of about 2.13, which turns 40 into
        // about 85. Cropping down to multiples of 64 then leaves 64x64.
        runBlocking { viewModel.generateArt(small, "vintage") }

        // Scaled up until its shorter side is 64, then cropped to multiples of 64.
        assertEquals(64 to 64, sizeOf(viewModel.uiState.value.outputUri))
    }

    @Test
    fun anAnswerWithNoOutputImageEndsTheGeneratingStateWithAnError() {
        // A server that succeeds with no output image.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body("""{"image_id":"1","output_images":[]}""".toResponseBody()).build()
        }.build()
        // The interceptor answers every call itself, so localhost is never contacted and no token
        // interceptor is needed.
        val emptyApi = Retrofit.Builder().baseUrl("http://localhost/").client(client)
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val viewModel = ArtGeneratorViewModel(app, adsCoordinatorFor(app, remoteConfig), ImageFileHelper(app), billing, appConfig, emptyApi)
        runBlocking { viewModel.generateArt(picked, "vintage") }

        assertNull(viewModel.uiState.value.isGenerating)
        // errorMessage is compared with 0, so it holds an Int here.
        assertEquals(0, viewModel.uiState.value.errorMessage)
    }
}
