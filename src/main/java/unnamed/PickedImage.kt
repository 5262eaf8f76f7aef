package unnamed

import android.net.Uri

/**
 * One device image as the picker lists it: its content uri, the time it was added (seconds, null when
 * MediaStore has none), its display name, its MediaStore row id and its file path.
 */
data class PickedImage(
    val uri: Uri,
    val dateAdded: Long?,
    val name: String,
    val id: Long,
    val path: String,
)

/**
 * An album (MediaStore bucket) of device images: its name, empty for images in no bucket, and the uri
 * of its newest image, shown as the album's cover.
 */
data class Album(
    val name: String,
    val coverUri: Uri?,
)

// What the album list hands the album pick (MultiplexLambda kind 25): an album, or null for every
// image.
typealias PickedAlbum = Album?
