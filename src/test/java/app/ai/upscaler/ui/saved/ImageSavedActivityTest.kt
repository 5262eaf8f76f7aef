package app.ai.upscaler.ui.saved

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.io.FileOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSavedActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theSavedImageIsShownAndHomeIsOneTapAway() {
        // A plain blue saved picture.
        val saved = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val file = File(app.cacheDir, "saved.png")
        FileOutputStream(file).use { saved.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = Intent(app, ImageSavedActivity::class.java).setData(Uri.fromFile(file))
        ActivityScenario.launch<ImageSavedActivity>(intent).use { scenario ->
            compose.waitUntil(10_000) {
                compose.onAllNodesWithContentDescription("Saved image").fetchSemanticsNodes().isNotEmpty()
            }
            val bounds = compose.onNodeWithContentDescription("Saved image").fetchSemanticsNode().boundsInRoot
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(screen))
                assertEquals(Color.BLUE, screen.getPixel(bounds.center.x.toInt(), bounds.center.y.toInt()))
            }

            compose.onNodeWithContentDescription("Home").performClick()
            scenario.onActivity {
                assertEquals("app.ai.upscaler.ui.home.HomeActivity", shadowOf(it).nextStartedActivity.component!!.className)
            }
        }
    }
}
