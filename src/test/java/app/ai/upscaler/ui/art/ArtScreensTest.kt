/*
 * Drives the art style and art generator screens against an in-process AI server through Compose
 * semantics. Before each test, the app's `ApiService` is replaced with one aimed at that server,
 * and frames are made to advance only with the looper clock. Helpers walk a view tree into
 * semantics nodes, collect their text, and click an enabled node by its text or description once
 * it appears. The generator test wraps the service so the art answer is held back until the
 * generating card is seen and the sent style is recorded. It then checks the saved output's size
 * and the save flow into the media store.
 */
package app.ai.upscaler.ui.art

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.data.model.ArtResponse
import app.ai.upscaler.server.AiServer
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import kotlinx.coroutines.CompletableDeferred
import okhttp3.MultipartBody
import okio.Buffer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import retrofit2.Response
import unnamed.AdType
import unnamed.ApiService
import unnamed.ArtGeneratorViewModel
import unnamed.BannerAdManager
import unnamed.apiServiceFor
import unnamed.await
import unnamed.resumeComposeDispatch

@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ArtScreensTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * The server checks the same API key the app sends.
     */
    private val server = AiServer(app.getString(R.string.api_key))

    @Before
    fun pointTheAppAtTheServer() {
        // The app's ApiService goes to the in-process server; Compose frames run only as the clock moves.
        val api = apiServiceFor(app, server)
        // Loading a second `ApiService` definition replaces the application's, so screens created
        // afterwards talk to this server.
        loadKoinModules(module { single<ApiService> { api } })
        ShadowChoreographer.setPaused(true)
        resumeComposeDispatch()
    }

    @After
    fun tearDown() {
        // The frame that the last look at the nodes scheduled runs now; one left pending would stall Compose in the next test.
        frames()
        // Stopping the server and Koin after the final frame leaves the next test a fresh server
        // and application graph.
        server.stop()
        stopKoin()
    }

    /**
     * Each call moves the main clock 100 ms, running the frames and delayed work due in that time.
     */
    private fun frames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    // The semantics nodes of the Compose content under view, merged as a user sees them.
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodesOf(view: View): List<SemanticsNode> {
        // Compose's root view implements this interface, so only Compose hosts yield nodes; other
        // views are searched through their children.
        if (view is ViewRootForTest) {
            // As Compose's test rule does, the pending measure and layout run first (lazy lists place their items then).
            view.measureAndLayoutForTest()
            // Depth-first, parents before children, so the first match in a click is the outermost
            // matching node.
            fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
            return walk(view.semanticsOwner.rootSemanticsNode)
        }
        // A view that is not a group gives an empty range and contributes no nodes.
        return (0 until ((view as? ViewGroup)?.childCount ?: 0)).flatMap { nodesOf((view as ViewGroup).getChildAt(it)) }
    }

    /**
     * A node with several text parts becomes one string joined with ", ". Nodes without text are
     * dropped.
     */
    private fun List<SemanticsNode>.texts() = mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } }

    // Clicks the enabled node that shows text, or is described by it, in the Compose content under view, once there is one.
    private fun click(view: () -> View?, text: String) {
        // Advances a frame before each search, so a node that appears only after loading or
        // animation is still found.
        val node = await {
            frames()
            view()?.let { nodesOf(it) }?.firstOrNull { node ->
                val shown = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
                    node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
                // Both the click action and the absence of `Disabled` are required, so a
                // greyed-out button with the same label is skipped.
                text in shown && SemanticsActions.OnClick in node.config && SemanticsProperties.Disabled !in node.config
            }
        }
        // The action is invoked directly rather than through a touch event; `!!` fails if the
        // action has no handler.
        node.config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theStyleScreenListsTheServersStylesAndAPickedStyleOpensThePicker() {
        val activity = Robolectric.buildActivity(ArtStyleSelectionActivity::class.java).setup().get()
        val screen = activity.binding.composeView

        // The server's categories as chips, the first one's styles in the grid.
        val texts = await { frames(); nodesOf(screen).texts().takeIf { "Comic" in it } }
        assertTrue(texts.containsAll(listOf("Drawing", "Photo", "Graphic", "Pencil Sketch", "Comic")))
        click({ screen }, "Photo")
        val photo = await { frames(); nodesOf(screen).texts().takeIf { "Noir" in it } }
        // After switching to "Photo", the grid shows that category's styles and no longer shows
        // the first category's.
        assertTrue("Comic" !in photo && "Vintage" in photo)

        click({ screen }, "Noir")
        // The picker must be started with the chosen style's id, taken from the server's data.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals("app.ai.upscaler.ui.images.ImagePickerActivity", next.component?.className)
        assertEquals("noir", next.getStringExtra("STYLE_ID"))

        click({ screen }, "Close")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theStyleScreenTellsWhenTheServerIsDown() {
        // Stopped before the screen is built, so its first request to the server fails.
        server.stop()
        val activity = Robolectric.buildActivity(ArtStyleSelectionActivity::class.java).setup().get()
        // Passes once the error text is shown.
        await { frames(); nodesOf(activity.binding.composeView).texts().takeIf { app.getString(R.string.something_went_wrong) in it } }
    }

    @Test
    fun theGeneratorMakesArtFromThePickedImageAndSavesIt() {
        // The server's answer waits until the test has seen the generating card; the style sent is kept.
        val api = GlobalContext.get().get<ApiService>()
        val answer = CompletableDeferred<Unit>()
        var sentStyle: String? = null
        loadKoinModules(module {
            single<ApiService> {
                // Delegation forwards every other call unchanged; only `generateArt` is
                // intercepted.
                object : ApiService by api {
                    override suspend fun generateArt(
                        imageId: MultipartBody.Part?, inputImage: MultipartBody.Part?, style: MultipartBody.Part,
                        runConfig: MultipartBody.Part, nResults: MultipartBody.Part,
                    ): Response<ArtResponse> {
                        // Reads the style part's body as text, for example "vintage", before the
                        // call is held.
                        sentStyle = Buffer().also { style.body.writeTo(it) }.readUtf8()
                        // Suspends until the test completes `answer`, so the generating card stays
                        // on screen long enough to be seen.
                        answer.await()
                        return api.generateArt(imageId, inputImage, style, runConfig, nResults)
                    }
                }
            }
        })
        // A 128x64 picture, and the rewarded ad for saving that the style screen loads before (saving shows it).
        val image = BufferedImage(128, 64, BufferedImage.TYPE_INT_RGB).apply {
            // One solid colour, so the output is checked only for its size and not its pixels.
            createGraphics().apply { color = Color(240, 150, 40); fillRect(0, 0, 128, 64); dispose() }
        }
        val picked = Uri.fromFile(File(app.cacheDir, "picked.png").also { ImageIO.write(image, "png", it) })
        // The comment above says saving shows the rewarded ad, so this loads it before the
        // generator starts.
        GlobalContext.get().get<BannerAdManager>().onEvent(AdType.SaveArt)
        val intent = Intent(app, ArtGeneratorActivity::class.java).setData(picked)
            .putExtra("STYLE_ID", "vintage").putExtra("STYLE_NAME", "Vintage")
        val activity = Robolectric.buildActivity(ArtGeneratorActivity::class.java, intent).setup().get()

        val viewModel = activity.getViewModel<ArtGeneratorViewModel>()
        val generating = app.getString(R.string.label_generating_art)
        await { frames(); nodesOf(activity.binding.composeView).texts().takeIf { generating in it } }
        answer.complete(Unit)
        // An empty output URI means the art has not arrived; returning null keeps waiting.
        val art = await { frames(); viewModel.uiState.value.outputUri.ifEmpty { null } }
        assertEquals("vintage", sentStyle)
        // The output must keep the input's 128x64 size.
        ImageIO.read(File(art)).let { assertEquals(128 to 64, it.width to it.height) }
        await { frames(); nodesOf(activity.binding.composeView).texts().takeIf { generating !in it } }

        click({ activity.binding.composeView }, "Save")
        val prompt = await { frames(); ShadowDialog.getLatestDialog()?.window?.decorView?.let { nodesOf(it).texts() }?.takeIf { "Lose it" in it } }
        assertTrue(app.getString(R.string.save_art_title) in prompt)
        // The prompt also labels its button "Save", so the search is limited to the dialog's view
        // tree.
        click({ ShadowDialog.getLatestDialog()?.window?.decorView }, "Save")
        val next = await { frames(); shadowOf(activity).nextStartedActivity }
        assertEquals("app.ai.upscaler.ui.saved.ImageSavedActivity", next.component?.className)
        // The saved image is handed on as a media store content URI, not as the cache file.
        assertTrue(next.data.toString().startsWith("content://media/"))
    }
}

