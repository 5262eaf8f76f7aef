/*
 * Exercises the image picker against a fake MediaStore. A ContentProvider registered under
 * MediaStore's authority serves image rows from an in-memory SQLite table. The activity is built
 * through Robolectric with Choreographer frames paused, and the Picker helper reads the Compose
 * semantics tree directly to find cells and album rows and fire their click and scroll actions.
 * Each tap on a cell is checked through the editor intent it starts, whose data uri names the
 * picked image, so ordering, paging and album filtering are all asserted through those uris.
 */
package app.ai.upscaler.ui.images

import unnamed.resumeComposeDispatch
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.provider.MediaStore
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.android.controller.ActivityController
import app.ai.upscaler.ui.removeobject.RemoveObjectComposeActivity
import unnamed.Feature
import unnamed.await
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImagePickerActivityTest {

    // MediaStore's image table: rows in an in-memory database, queried with the selection, sort, limit
    // and offset that MediaStore takes as query arguments.
    class MediaImages : ContentProvider() {
        /**
         * The table keeps MediaStore's column names so the picker's projections and selections run
         * against it unchanged. The database lives only as long as this provider.
         */
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, date_added INTEGER, _data TEXT, bucket_display_name TEXT, mime_type TEXT)")
        }

        fun add(id: Long, name: String, dateAdded: Long, album: String) {
            db.insert("images", null, ContentValues().apply {
                put("_id", id); put("_display_name", name); put("date_added", dateAdded)
                // _data is a path under an album folder, and every row is stored as JPEG whatever
                // its file name says.
                put("_data", "/sdcard/$album/$name"); put("bucket_display_name", album); put("mime_type", "image/jpeg")
            })
        }

        override fun onCreate() = true

        /**
         * Callers of this form pass selection and sort order directly, and they go straight to
         * SQLite with no limit.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            db.query("images", projection, selection, selectionArgs, null, null, sortOrder)

        /**
         * In the Bundle form, sort columns are required: a query without them throws on the !!. A
         * missing direction reads as 0, which sorts ascending.
         */
        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            val args = queryArgs ?: Bundle.EMPTY
            val descending = args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            val order = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)!!.joinToString() + if (descending) " DESC" else ""
            // SQLite reads a limit of "a, b" as offset a, then row count b. A page with offset 100
            // and limit 50 becomes "100, 50" and yields rows 101 to 150 in sort order.
            return db.query(
                "images", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, order,
                "${args.getInt(ContentResolver.QUERY_ARG_OFFSET)}, ${args.getInt(ContentResolver.QUERY_ARG_LIMIT)}",
            )
        }

        /**
         * Type lookups and writes return nothing and change no rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    /**
     * Null until a Picker is built; kept so tearDown can end the activity.
     */
    private var picker: ActivityController<ImagePickerActivity>? = null

    // The started activity would count as the app in the foreground in later tests, and a frame left
    // pending would stall Compose's frame clock, which outlives the test.
    @After
    fun tearDown() {
        picker?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }

    // The picker as the program starts it for removing objects, with the screen's nodes: the title and
    // album rows by their text, the grid's shown cells (clickable, with no text) in reading order; cells
    // composed ahead of the scroll have no bounds, and cells kept for reuse are not placed.
    @OptIn(ExperimentalComposeUiApi::class)
    private inner class Picker(add: MediaImages.() -> Unit) {
        /**
         * Init blocks and property initializers run in declaration order, so the rows are in the
         * provider before the activity below is built and first queries it.
         */
        init {
            Robolectric.setupContentProvider(MediaImages::class.java, MediaStore.AUTHORITY).add()
        }

        val activity: ImagePickerActivity = run {
            val intent = ImagePickerActivity.newIntent(RuntimeEnvironment.getApplication(), Feature.RemoveObject)
            // Compose frames run only as the test moves the clock.
            ShadowChoreographer.setPaused(true)
            resumeComposeDispatch()
            // setup takes the activity through create, start and resume, and the controller is
            // kept for tearDown.
            Robolectric.buildActivity(ImagePickerActivity::class.java, intent).also { picker = it }.setup().get()
        }

        /**
         * Each round idles the looper and gives null until the ComposeView holds a child that is a
         * ViewRootForTest.
         */
        private val root = await {
            idle()
            activity.findViewById<ComposeView>(R.id.composeView)!!.getChildAt(0) as? ViewRootForTest
        }

        /**
         * Advances the paused main looper by 100 ms of clock, running the messages and frame
         * callbacks due in that span.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

        // Nothing draws the screen here, so the test runs the layout passes that drawing would.
        fun nodes(): List<SemanticsNode> = root.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(true)

        /**
         * Every text of every node in the merged tree, in tree order. A node with several texts
         * gives each one.
         */
        fun texts(): List<String> = nodes().flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

        /**
         * Sorting by top before left reads row by row: a cell at top 0, left 120 comes before one
         * at top 120, left 0.
         */
        fun cells(): List<SemanticsNode> = nodes()
            .filter { SemanticsActions.OnClick in it.config && SemanticsProperties.Text !in it.config && it.layoutInfo.isPlaced && !it.boundsInRoot.isEmpty }
            .sortedWith(compareBy({ it.boundsInRoot.top }, { it.boundsInRoot.left }))

        /**
         * Finds the first node whose texts include exactly this string. The tree is merged, so a
         * row's text sits on its clickable node, and a node without OnClick makes config[...]
         * throw.
         */
        fun click(text: String) {
            nodes().first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
                .config[SemanticsActions.OnClick].action!!.invoke()
            idle()
        }

        // Taps a cell, checks that the tap opened the feature's editor and gives the image uri it opened.
        fun pick(cell: SemanticsNode): Uri {
            // Invokes the click action directly, with no need for the cell to be drawn or
            // hit-tested.
            cell.config[SemanticsActions.OnClick].action!!.invoke()
            // Idles until the tap has started an activity. Reading nextStartedActivity also
            // removes it, so each pick sees only its own intent.
            val editor = await {
                idle()
                shadowOf(activity).nextStartedActivity
            }
            assertEquals(RemoveObjectComposeActivity::class.java.name, editor.component?.className)
            return editor.data!!
        }

        fun scrollDown() {
            // Scrolls by 100,000 px in y in one action, then lets the looper run so the next page
            // can load.
            nodes().first { SemanticsActions.ScrollBy in it.config }.config[SemanticsActions.ScrollBy].action!!.invoke(0f, 100_000f)
            idle()
        }
    }

    /**
     * The content uri MediaStore gives image id n, the form the editor intents' data is compared
     * with.
     */
    private fun image(id: Long): Uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)

    @Test
    fun thePickerPagesTheDeviceImagesNewestFirstAndOpensTheFeaturesEditorForThePickedImage() {
        // More images than the first load holds, in two albums.
        val picker = Picker { for (id in 1L..250L) add(id, "$id.jpg", id * 10, if (id % 2 == 0L) "Camera" else "Screenshots") }

        // date_added is id × 10, so image 250 has the largest date (2500), and newest first puts
        // 250, 249 and 248 at the top. Even ids go to Camera and odd ids to Screenshots.
        val first = await { picker.idle(); picker.cells().takeIf { it.size >= 3 } }
        assertEquals(listOf(image(250), image(249), image(248)), first.take(3).map { picker.pick(it) })

        // Scrolling on loads the later pages down to the oldest image.
        await {
            // Each round scrolls once more and picks the last shown cell. The block gives null
            // until that cell is image 1, the oldest at date 10.
            picker.scrollDown()
            image(1).takeIf { picker.pick(picker.cells().last()) == it }
        }
    }

    @Test
    fun choosingAnAlbumShowsOnlyItsImagesUnderItsNameAndAllAlbumsShowsEveryImageAgain() {
        // Camera holds images 1 and 3, and Screenshots holds 2. Dates follow the ids, so 3 is the
        // newest.
        val picker = Picker {
            add(1, "old.jpg", 100, "Camera")
            add(2, "shot.png", 200, "Screenshots")
            add(3, "new.jpg", 300, "Camera")
        }
        await { picker.idle(); picker.cells().takeIf { it.size == 3 } }

        // The title opens the album list, and an album's row chooses it.
        picker.click("All albums")
        picker.click("Camera")
        val camera = await { picker.idle(); picker.cells().takeIf { it.size == 2 } }
        // Only Camera's two images remain, newest first: 3, then 1.
        assertEquals(listOf(image(3), image(1)), camera.map { picker.pick(it) })
        // The title now reads the album's name and the album list has closed, so only two texts
        // are left.
        assertEquals(listOf("Camera", "Change folder"), picker.texts())

        // The list's first row shows every image again.
        picker.click("Camera")
        // Clicking the title, which now reads "Camera", reopened the list. This click picks the
        // list's first row.
        picker.click("All albums")
        val all = await { picker.idle(); picker.cells().takeIf { it.size == 3 } }
        assertEquals(listOf(image(3), image(2), image(1)), all.map { picker.pick(it) })
        // The title reads All albums again.
        assertEquals("All albums", picker.texts().first())
    }

    @Test
    fun withNoImagesTheGridIsEmptyAndTheAlbumListHoldsOnlyAllAlbums() {
        val picker = Picker {}
        // The albums and the first page load with nothing in them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // One second of clock with no await, since there is no cell count to wait for.
        assertEquals(emptyList<SemanticsNode>(), picker.cells())
        assertEquals("All albums", picker.texts().first())

        picker.click("All albums")
        // The texts are the title, the change-folder text and a single All albums row. With no
        // images, the list has no album of its own.
        assertEquals(listOf("All albums", "Change folder", "All albums"), picker.texts())
    }
}
