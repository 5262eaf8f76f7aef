/*
 * Opens the saved-image screen on a plain blue PNG and checks that the screen actually paints it.
 * It then presses the top bar's share and home icons and a feature button. Each start is read back
 * from the Robolectric shadow, whose nextStartedActivity removes and returns the latest start.
 * Because of that, each check follows its click directly, and the feature check expects the picker
 * before home.
 */
package app.ai.upscaler.ui.saved

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.ai.upscaler.ui.home.HomeActivity
import app.ai.upscaler.ui.images.ImagePickerActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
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
import unnamed.Feature

/**
 * Native graphics make the decor view draw real pixels, so the sampled colour is the image's own.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageSavedActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun tearDown() = stopKoin()

    /**
     * Turns the extras into a map so two intents compare by content, since Bundle has no content
     * equality. It gives null when there are no extras.
     */
    private fun Intent.extrasMap() = extras?.let { extras -> extras.keySet().associateWith { extras.get(it) } }

    @Test
    fun theSavedImageIsShownSharedAndLeftForHomeOrAFeature() {
        // A plain blue saved picture.
        val saved = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        // PNG keeps Color.BLUE exactly, which the strict pixel check below needs.
        val file = File(app.cacheDir, "saved.png")
        FileOutputStream(file).use { saved.compress(Bitmap.CompressFormat.PNG, 100, it) }

        val intent = Intent(app, ImageSavedActivity::class.java).setData(Uri.fromFile(file))
        ActivityScenario.launch<ImageSavedActivity>(intent).use { scenario ->
            compose.waitUntil(10_000) {
                // The image loads asynchronously, so the test waits for its node before measuring
                // it.
                compose.onAllNodesWithContentDescription("Saved image").fetchSemanticsNodes().isNotEmpty()
            }
            // The node's bounds in root pixels are sampled from a render of the whole window,
            // which takes the Compose root to start at the window's top-left.
            val bounds = compose.onNodeWithContentDescription("Saved image").fetchSemanticsNode().boundsInRoot
            scenario.onActivity { activity ->
                val root = activity.window.decorView
                val screen = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(screen))
                // The centre of a uniformly blue image must be exactly blue on screen.
                assertEquals(Color.BLUE, screen.getPixel(bounds.center.x.toInt(), bounds.center.y.toInt()))
            }

            // The top bar's home and share icons carry an empty description, home first.
            val icons = compose.onAllNodes(
                hasClickAction() and hasContentDescription("") and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
            )
            // The matcher keeps only clickable nodes with an empty description and no text, which
            // leaves the two icons; index 1 is share.
            icons[1].performClick()
            scenario.onActivity {
                val chooser = shadowOf(it).nextStartedActivity
                assertEquals(Intent.ACTION_CHOOSER, chooser.action)
                // Uses the typed getParcelableExtra to pull the wrapped send intent out of the
                // chooser.
                val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
                assertEquals(Intent.ACTION_SEND, send.action)
                // The shared stream is the same file uri the screen was opened with.
                assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
                assertEquals("image/*", send.type)
            }

            icons[0].performClick()
            scenario.onActivity {
                assertEquals(HomeActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            }

            // Going on with a feature starts home first, then the feature's screen above it (the shadow hands
            // back the latest start first).
            compose.onNodeWithText(app.getString(R.string.saved_next_upscale)).performClick()
            scenario.onActivity {
                val picker = shadowOf(it).nextStartedActivity
                assertEquals(ImagePickerActivity::class.java.name, picker.component!!.className)
                // The picker must receive exactly the extras that newIntent builds for Upscale.
                assertEquals(ImagePickerActivity.newIntent(it, featureType = Feature.Upscale).extrasMap(), picker.extrasMap())
                // The second pop returns the earlier start, which is home.
                assertEquals(HomeActivity::class.java.name, shadowOf(it).nextStartedActivity.component!!.className)
            }
        }
    }
}
