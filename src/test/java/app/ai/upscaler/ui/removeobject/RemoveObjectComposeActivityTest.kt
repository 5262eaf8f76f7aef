package app.ai.upscaler.ui.removeobject

import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ai.upscaler.server.AiServer
import app.ai.upscaler.ui.saved.ImageSavedActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.io.File
import java.io.FileOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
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
import unnamed.apiServiceFor

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoveObjectComposeActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = AiServer(app.getString(R.string.api_key))

    @After
    fun tearDown() {
        server.stop()
        stopKoin()
    }

    @Test
    fun anObjectFoundByTheScanIsPickedAndErasedFromTheImage() {
        loadKoinModules(module { single<ApiService> { apiServiceFor(app, server) } })
        // A red square on a light grey 80x60 picture.
        val bitmap = android.graphics.Bitmap.createBitmap(80, 60, android.graphics.Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.rgb(235, 235, 230))
        for (x in 10 until 30) for (y in 10 until 30) bitmap.setPixel(x, y, Color.rgb(200, 40, 40))
        val file = File(app.cacheDir, "picked.png")
        FileOutputStream(file).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val picked = Uri.fromFile(file)

        // As the picker opens the screen: the picked image as the intent's data.
        val intent = Intent(app, RemoveObjectComposeActivity::class.java).setData(picked)
        ActivityScenario.launch<RemoveObjectComposeActivity>(intent).use { scenario ->
            compose.onNodeWithText("Objects").performClick()
            compose.waitUntil(30_000) { compose.onAllNodesWithText("Object 1").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Object 1").performClick()
            compose.onNodeWithText("Erase").performClick()

            var edited: Uri? = picked
            compose.waitUntil(30_000) {
                scenario.onActivity { edited = it.viewModel.uri.value }
                edited != picked
            }
            val red = BitmapFactory.decodeFile(edited.toString()).getPixel(20, 20)
            assertNotEquals(Color.rgb(200, 40, 40), red)
            assertEquals(235.0, Color.red(red).toDouble(), 20.0)
            assertEquals(230.0, Color.blue(red).toDouble(), 20.0)

            // Saving puts the edited image in the gallery and shows it on the image-saved screen.
            compose.onNodeWithText("Save").performClick()
            var next: Intent? = null
            compose.waitUntil(30_000) {
                scenario.onActivity { next = shadowOf(it).nextStartedActivity }
                next != null
            }
            assertEquals(ImageSavedActivity::class.java.name, next!!.component!!.className)
            assertNotNull(next!!.data)
        }
    }
}
