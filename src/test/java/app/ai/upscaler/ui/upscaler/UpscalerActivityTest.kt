/*
 * Drives the upscaler screen under Robolectric with a local AiServer bound as the app's ApiService
 * through Koin. openWithPicture() writes an orange PNG with a blue square using AWT and starts the
 * activity on it, which begins the upscale at once. The first test holds the upscale behind a gate
 * so the waiting state can be checked. It then picks the found face, saves through the ad dialog,
 * and reads the gallery write and the next screen from Robolectric shadows. The second test uses a
 * server with a different key and expects a failure toast with the screen kept.
 */
package app.ai.upscaler.ui.upscaler

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertHasNoClickAction
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.server.AiServer
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import javax.imageio.ImageIO
import kotlinx.coroutines.CompletableDeferred
import okhttp3.MultipartBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.ApiService
import unnamed.UpscalerViewModel
import unnamed.apiServiceFor
import unnamed.await

@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class UpscalerActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Built with the app's api_key resource, so tokens the app signs are accepted.
     */
    private val server = AiServer(app.getString(R.string.api_key))

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    // A 128x64 orange picture with a blue square that stands out as a face, handed over as the intent's data.
    private fun openWithPicture(): UpscalerActivity {
        // The picture is drawn with AWT and written with ImageIO on the test JVM.
        val image = BufferedImage(128, 64, BufferedImage.TYPE_INT_RGB).apply {
            // Orange fills the whole 128x64 picture, and the blue square covers x 40..71 and y
            // 16..47.
            createGraphics().apply { color = Color(240, 150, 40); fillRect(0, 0, 128, 64); color = Color(30, 60, 220); fillRect(40, 16, 32, 32); dispose() }
        }
        val picked = Uri.fromFile(File(app.cacheDir, "picked.png").also { ImageIO.write(image, "png", it) })
        // Building and setting up the activity with the picture as intent data starts the upscale
        // straight away.
        return Robolectric.buildActivity(UpscalerActivity::class.java, Intent(app, UpscalerActivity::class.java).setData(picked))
            .setup().get()
    }

    @Test
    fun thePickedImageIsUpscaledItsFaceIsPickedAndSavingWritesItToTheGalleryAndOpensTheSavedScreen() {
        // The server's upscale answers once the test lets it.
        val gate = CompletableDeferred<Unit>()
        val api = apiServiceFor(app, server)
        loadKoinModules(module {
            single<ApiService> {
                // Delegation passes every call to the real client except upscaleImage. That call
                // suspends until the gate opens, so the waiting state stays on screen.
                object : ApiService by api {
                    override suspend fun upscaleImage(inputImage: MultipartBody.Part) = gate.await().let { api.upscaleImage(inputImage) }
                }
            }
        })
        val activity = openWithPicture()
        val viewModel = activity.getViewModel<UpscalerViewModel>()
        val save = activity.getString(R.string.button_save)

        compose.onNodeWithText(activity.getString(R.string.label_enhancing_please_wait)).assertExists()
        // While the upscale is pending, Save has no click action.
        compose.onNodeWithText(save).assertHasNoClickAction()
        gate.complete(Unit)
        // Polls until the after image is shown, which means the upscale has finished.
        await { compose.onAllNodesWithContentDescription(activity.getString(R.string.upscale_after)).fetchSemanticsNodes().firstOrNull() }
        compose.onNodeWithContentDescription(activity.getString(R.string.upscale_before)).assertExists()
        compose.onNodeWithText(activity.getString(R.string.label_enhancing_please_wait)).assertDoesNotExist()

        // The blue square is the server's one face; picking it lays its enhanced version over the result.
        compose.onNodeWithText(activity.getString(R.string.upscale_face_format, 1)).performClick()
        // Waits until picking the face produces a result path.
        val result = await { viewModel.resultPathFlow.value }

        // The gallery entry the save inserts is written to a file here.
        val saved = File(app.cacheDir, "gallery.jpg")
        // The save's gallery insert is answered with a stream to this file.
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.parse("content://media/external/images/media/1")) {
            FileOutputStream(saved)
        }
        // With ads on, saving asks first and saves once the rewarded ad has been watched.
        compose.onNodeWithText(save).performClick()
        // The confirmation must be inside a dialog; the second Save matched inside the dialog is
        // the one that confirms.
        compose.onNode(hasText(activity.getString(R.string.upscale_save_title)) and hasAnyAncestor(isDialog())).assertExists()
        compose.onNode(hasText(save) and hasAnyAncestor(isDialog())).performClick()
        // The rewarded ad and the save answer on the main looper.
        await { activity.takeIf { it.isFinishing } }

        // The saved screen is opened with the gallery uri the save wrote to.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("app.ai.upscaler.ui.saved.ImageSavedActivity", next.component?.className)
        assertEquals("content://media/external/images/media/1", next.data.toString())
        // Only the sizes are compared, because the gallery copy is a lossy JPEG.
        assertEquals(ImageIO.read(File(result)).let { it.width to it.height }, ImageIO.read(saved).let { it.width to it.height })
    }

    @Test
    fun aServerErrorReportsTheFailureAndKeepsTheScreen() {
        // A server under another key refuses the app's token.
        val stranger = AiServer("c29tZSBvdGhlciBrZXkgb2YgdGhpcnR5LXR3byBieXRlcyEh")
        try {
            loadKoinModules(module { single<ApiService> { apiServiceFor(app, stranger) } })
            val activity = openWithPicture()

            await { ShadowToast.getTextOfLatestToast() }
            // The refusal is reported with the generic error text.
            assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast())
            assertFalse(activity.isFinishing)
            compose.onNodeWithText(activity.getString(R.string.label_enhancing_please_wait)).assertDoesNotExist()
            // After the failure the screen stays open, the waiting label is gone, and Save still
            // cannot be clicked.
            compose.onNodeWithText(activity.getString(R.string.button_save)).assertHasNoClickAction()
        } finally {
            stranger.stop()
        }
    }
}
