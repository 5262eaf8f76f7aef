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
import unnamed.Feature
import unnamed.await
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImagePickerActivityTest {

    // MediaStore's image table: rows in an in-memory database, queried with the selection, sort, limit
    // and offset that MediaStore takes as query arguments.
    class MediaImages : ContentProvider() {
        private val db = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, date_added INTEGER, _data TEXT, bucket_display_name TEXT, mime_type TEXT)")
        }

        fun add(id: Long, name: String, dateAdded: Long, album: String) {
            db.insert("images", null, ContentValues().apply {
                put("_id", id); put("_display_name", name); put("date_added", dateAdded)
                put("_data", "/sdcard/$album/$name"); put("bucket_display_name", album); put("mime_type", "image/jpeg")
            })
        }

        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            db.query("images", projection, selection, selectionArgs, null, null, sortOrder)

        override fun query(uri: Uri, projection: Array<String>?, queryArgs: Bundle?, cancellationSignal: CancellationSignal?): Cursor {
            val args = queryArgs ?: Bundle.EMPTY
            val descending = args.getInt(ContentResolver.QUERY_ARG_SORT_DIRECTION) == ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
            val order = args.getStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS)!!.joinToString() + if (descending) " DESC" else ""
            return db.query(
                "images", projection, args.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null, order,
                "${args.getInt(ContentResolver.QUERY_ARG_OFFSET)}, ${args.getInt(ContentResolver.QUERY_ARG_LIMIT)}",
            )
        }

        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    private var picker: ActivityController<ImagePickerActivity>? = null

    // The started activity would count as the app in the foreground in later tests, and a frame left
    // pending would stall Compose's frame clock, which outlives the test.
    @After
    fun tearDown() {
        picker?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        stopKoin()
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun thePickerListsTheDeviceImagesByAlbumAndOpensTheChosenFeaturesEditorForThePickedImage() {
        val media = Robolectric.setupContentProvider(MediaImages::class.java, MediaStore.AUTHORITY)
        media.add(1, "old.jpg", 100, "Camera")
        media.add(2, "shot.png", 200, "Screenshots")
        media.add(3, "new.jpg", 300, "Camera")
        val intent = ImagePickerActivity.newIntent(RuntimeEnvironment.getApplication(), Feature.RemoveObject)
        // Compose frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        resumeComposeDispatch()
        val activity = Robolectric.buildActivity(ImagePickerActivity::class.java, intent).also { picker = it }.setup().get()
        val root = await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            activity.findViewById<ComposeView>(R.id.composeView)!!.getChildAt(0) as? ViewRootForTest
        }
        // Nothing draws the screen here, so the test runs the layout passes that drawing would.
        fun clickable(): List<SemanticsNode> = root.apply { measureAndLayoutForTest() }.semanticsOwner.getAllSemanticsNodes(true).filter { SemanticsActions.OnClick in it.config }
        fun images(count: Int) = await {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            clickable().mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.single()?.let { name -> name to it } }
                .takeIf { it.size == count }
        }
        fun click(text: String) = clickable().first { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true
        }.config[SemanticsActions.OnClick].action!!.invoke()

        // Every image first, newest first.
        assertEquals(listOf("new.jpg", "shot.png", "old.jpg"), images(3).map { it.first })

        // The album list, then one album's images.
        click("All albums")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        click("Camera")
        val camera = images(2)
        assertEquals(listOf("new.jpg", "old.jpg"), camera.map { it.first })

        camera[1].second.config[SemanticsActions.OnClick].action!!.invoke()
        val editor = shadowOf(activity).nextStartedActivity
        assertEquals("app.ai.upscaler.ui.removeobject.RemoveObjectComposeActivity", editor.component?.className)
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), editor.data)
    }
}
