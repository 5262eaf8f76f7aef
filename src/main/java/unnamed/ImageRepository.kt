package unnamed

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.core.os.bundleOf

/**
 * Reads the device's images from MediaStore for the image picker, page by page and album by album.
 * TIFF images are left out everywhere.
 */
class ImageRepository(val context: Context) {

    companion object {
        // Read by position: 0 is id, 1 is label, 2 is date, 3 is data.
        val PROJECTION = arrayOf(
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATA,
        )

        // The album name that applies no album filter.
        const val ALL_ALBUMS = "-1000L"
    }

    private fun tiffMimeType(): String = MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff").orEmpty()

    /**
     * Loads one page: at most limit images starting after offset rows, newest first by date_added.
     * An empty album name matches images whose bucket name is NULL. A null cursor yields an empty list.
     */
    fun loadPage(albumName: String, limit: Int, offset: Int): List<PickedImage> {
        val images = ArrayList<PickedImage>()
        var selection = "mime_type != ?"
        var selectionArgs = arrayOf(tiffMimeType())
        if (albumName != ALL_ALBUMS) {
            if (albumName.isEmpty()) {
                selection = "bucket_display_name IS NULL AND mime_type != ?"
            } else {
                selection = "bucket_display_name = ? AND mime_type != ?"
                selectionArgs = arrayOf(albumName, tiffMimeType())
            }
        }
        val cursor: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Paging and sorting go through query arguments on this API level; direction 1 is
            // descending.
            val queryArgs = bundleOf(
                "android:query-arg-offset" to offset,
                "android:query-arg-limit" to limit,
                "android:query-arg-sort-columns" to arrayOf("date_added"),
                "android:query-arg-sort-direction" to 1,
            )
            queryArgs.putString("android:query-arg-sql-selection", selection)
            queryArgs.putStringArray("android:query-arg-sql-selection-args", selectionArgs)
            context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, queryArgs, null)
        } else {
            // Older API levels take limit and offset inside the sort order.
            context.contentResolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                PROJECTION,
                selection,
                selectionArgs,
                "${MediaStore.Images.Media.DATE_ADDED} DESC LIMIT $limit OFFSET $offset",
            )
        }
        cursor?.use {
            val idColumn = it.getColumnIndexOrThrow(PROJECTION[0])
            val labelColumn = it.getColumnIndexOrThrow(PROJECTION[1])
            val dateColumn = it.getColumnIndexOrThrow(PROJECTION[2])
            val dataColumn = it.getColumnIndexOrThrow(PROJECTION[3])
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                // A null date stays null. Null label and data become empty strings.
                val date = if (it.isNull(dateColumn)) null else it.getLong(dateColumn)
                val label = (if (it.isNull(labelColumn)) null else it.getString(labelColumn)).orEmpty()
                // The item URI is built from the row id, not from the data column.
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                val data = (if (it.isNull(dataColumn)) null else it.getString(dataColumn)).orEmpty()
                images.add(PickedImage(uri, date, label, id, data))
            }
        }
        return images
    }

    /**
     * Lists the albums that hold images, the album of the newest image first, each with its newest
     * image as cover. Images in no bucket make an album with an empty name.
     */
    fun loadAlbums(): List<Album> {
        val albums = LinkedHashMap<String, Album>()
        context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME),
            "mime_type != ?",
            arrayOf(tiffMimeType()),
            "${MediaStore.Images.Media.DATE_ADDED} DESC",
        )?.use {
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            val bucketColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
            while (it.moveToNext()) {
                val name = (if (it.isNull(bucketColumn)) null else it.getString(bucketColumn)).orEmpty()
                if (name !in albums) {
                    val cover = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(idColumn))
                    albums[name] = Album(name, cover)
                }
            }
        }
        return albums.values.toList()
    }
}
