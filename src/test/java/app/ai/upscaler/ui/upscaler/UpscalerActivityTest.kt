package app.ai.upscaler.ui.upscaler

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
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
import org.junit.After
import org.junit.Assert.assertEquals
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
    private val server = AiServer(app.getString(R.string.api_key))

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun thePickedImageIsUpscaledAndSavingWritesItToTheGalleryAndOpensTheSavedScreen() {
        loadKoinModules(module { single<ApiService> { apiServiceFor(app, server) } })
        // The picker hands over a 128x64 picture as the intent's data.
        val image = BufferedImage(128, 64, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().apply { color = Color(240, 150, 40); fillRect(0, 0, 128, 64); dispose() }
        }
        val picked = Uri.fromFile(File(app.cacheDir, "picked.png").also { ImageIO.write(image, "png", it) })
        val activity = Robolectric.buildActivity(UpscalerActivity::class.java, Intent(app, UpscalerActivity::class.java).setData(picked))
            .setup().get()
        val viewModel = activity.getViewModel<UpscalerViewModel>()

        await { viewModel.uiState.value.processedImagePath }
        // The after image shows once it has been read.
        await { compose.onAllNodesWithContentDescription(activity.getString(R.string.upscale_after)).fetchSemanticsNodes().firstOrNull() }

        // The gallery entry the save inserts is written to a file here.
        val saved = File(app.cacheDir, "gallery.jpg")
        shadowOf(app.contentResolver).registerOutputStreamSupplier(Uri.parse("content://media/external/images/media/1")) {
            FileOutputStream(saved)
        }
        // With ads on, saving asks first and saves once the rewarded ad has been watched.
        compose.onNodeWithText(activity.getString(R.string.button_save)).performClick()
        compose.onNode(hasText(activity.getString(R.string.button_save)) and hasAnyAncestor(isDialog())).performClick()
        // The rewarded ad and the save answer on the main looper.
        await { activity.takeIf { it.isFinishing } }

        val next = shadowOf(activity).nextStartedActivity
        assertEquals("app.ai.upscaler.ui.saved.ImageSavedActivity", next.component?.className)
        assertEquals("content://media/external/images/media/1", next.data.toString())
        assertEquals(256 to 128, ImageIO.read(saved).let { it.width to it.height })
    }
}
