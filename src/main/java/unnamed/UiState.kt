package unnamed

/**
 * selectedAlbum and selectedImage may be null. Use copy() to derive changed states.
 */
data class UiState(
    val allAlbums: List<String>,
    val selectedAlbum: Album?,
    val selectedImage: GalleryImage?,
    val sampleImages: List<Album>
) {
}
