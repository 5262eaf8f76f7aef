/*
 * Queries MediaStore's external images without TIFF, newest first, and groups them into albums by
 * bucket name, keeping one cover per album. The companion holds the column order and the name
 * meaning "no album filter", which callers share. The TIFF MIME type is looked up through
 * MimeTypeMap for each query.
 */
package unnamed

import android.content.ContentUris
import android.content.Context
import android.provider.MediaStore
import android.webkit.MimeTypeMap

/**
 * Reads the device's images from MediaStore for the image picker: the albums here, the pages of an
 * album through the page query (MediaPickerLambda kind 8) over this context and projection. TIFF
 * images are left out everywhere.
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
     * Lists the albums that hold images, the album of the newest image first, each with its newest
     * image as cover. Images in no bucket make an album with an empty name.
     */
    fun loadAlbums(): List<Album> {
        // Insertion-ordered, so albums come out in the order of their first row in the
        // date-descending cursor, which is newest first.
        val albums = LinkedHashMap<String, Album>()
        // A null cursor leaves the map empty and the result an empty list; use closes the cursor
        // even if a column lookup throws.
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
                // Only the first row of each bucket is kept, and with rows sorted newest first
                // that row is the cover: rows dated 300, 200 and 100 in one bucket give the id of
                // the 300 row.
                if (name !in albums) {
                    // The cover is a content URI built from the row id, not the file path.
                    val cover = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, it.getLong(idColumn))
                    albums[name] = Album(name, cover)
                }
            }
        }
        return albums.values.toList()
    }
}
