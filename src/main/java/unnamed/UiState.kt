package unnamed

/**
 * selectedAlbum and selectedImage may be null. Use copy() to derive changed states.
 */
data class UiState(
    val allAlbums: List<String>,
    val selectedAlbum: Album?,
    val selectedImage: PickedImage?,
    val sampleImages: List<Album>
) {
    companion object
}

// The picker's state copied as the compiled default-argument form calls it (MultiplexLambda kind 25): a
// set bit of defaults keeps the current value (1 the album names, 2 the selected album, 4 the selected
// image, 8 the sample images).
fun UiState.Companion.copyDefault(
    state: UiState,
    allAlbums: List<String>?,
    selectedAlbum: Album?,
    selectedImage: PickedImage?,
    sampleImages: List<Album>?,
    defaults: Int,
): UiState = state.copy(
    allAlbums = if (defaults and 1 != 0) state.allAlbums else allAlbums!!,
    selectedAlbum = if (defaults and 2 != 0) state.selectedAlbum else selectedAlbum,
    selectedImage = if (defaults and 4 != 0) state.selectedImage else selectedImage,
    sampleImages = if (defaults and 8 != 0) state.sampleImages else sampleImages!!,
)
