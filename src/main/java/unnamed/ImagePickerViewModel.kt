/*
 * Backs the image picker. loadImages fills uiState with the albums and sets albumName. images
 * pages that album through Paging and starts a fresh Pager whenever the name changes. loadAlbum
 * and SelectAlbumJob change only albumName, never the selection in uiState. Recent features, the
 * content-shown flag and picked images are separate flows the screen observes.
 * ImagePickerViewModelFactory keeps one instance per activity store.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The image picker's state: the device's albums, the album shown, and the pages of its images from
 * MediaStore, newest first.
 */
class ImagePickerViewModel(val repository: ImageRepository) : ViewModel() {

    companion object {
        const val PAGE_SIZE = 60

        // About the length of the activity's enter transition.
        const val NAVIGATION_ANIMATION_DELAY_MILLIS = 300L
    }

    /**
     * Starts with empty lists and null values until loadImages fills it.
     */
    val uiState = MutableStateFlow(UiState(emptyList(), null, null, emptyList()))

    // The features the picker was opened for, the latest first.
    val recentFeatures = MutableStateFlow<List<Feature>>(emptyList())

    // Whether the screen's content may slide in.
    val contentShown = MutableStateFlow(false)

    // The album name the pages are read for (ImageRepository.ALL_ALBUMS for every image); null until
    // loadImages runs.
    private val albumName = MutableStateFlow<String?>(null)

    /**
     * filterNotNull holds paging back until a name is set; flatMapLatest cancels the old album's
     * paging on a change; cachedIn keeps the loaded pages in viewModelScope, so a screen that
     * collects again does not reload.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val images: Flow<PagingData<PickedImage>> = albumName.filterNotNull()
        .flatMapLatest { name ->
            // Each source pages the album through the page query (LambdaDispatcher kind 17).
            @Suppress("UNCHECKED_CAST")
            Pager(PagingConfig(pageSize = PAGE_SIZE), pagingSourceFactory = LambdaDispatcher(17, this, name) as () -> AlbumPagingSource).flow
        }
        .cachedIn(viewModelScope)

    fun addRecentFeature(feature: Feature) {
        // For example, [Art, Upscale] plus Upscale gives [Upscale, Art]: the feature moves to the
        // front with no duplicate.
        recentFeatures.update { listOf(feature) + (it - feature) }
    }

    // Lets the content slide in once the activity's own enter transition is over.
    suspend fun setupNavigationAnimation() {
        // Suspends the caller's coroutine for 300 ms before the flag flips.
        delay(NAVIGATION_ANIMATION_DELAY_MILLIS)
        contentShown.value = true
    }

    // Lists the albums, then starts paging the selected album's images (every image when none is).
    suspend fun loadImages() {
        // The album query runs on the IO dispatcher; the state update runs back in the caller's
        // context.
        val albums = withContext(Dispatchers.IO) { repository.loadAlbums() }
        // allAlbums gets the names and sampleImages the albums themselves, both in the
        // repository's order.
        uiState.update { it.copy(allAlbums = albums.map { album -> album.name }, sampleImages = albums) }
        // Read after the update: an album selected earlier keeps its pages, otherwise every image
        // is paged.
        albumName.value = uiState.value.selectedAlbum?.name ?: ImageRepository.ALL_ALBUMS
    }

    // Pages an album's images (every image for null) without changing the selection in the state; the
    // album list's pick (MultiplexLambda kind 25) selects the album, then loads it here.
    fun loadAlbum(album: Album?) {
        // Setting the name already held emits nothing, since StateFlow skips equal values, so the
        // current pages stay.
        albumName.value = album?.name ?: ImageRepository.ALL_ALBUMS
    }

    // The images picked on the screen, handed on to the screen that opens the editor for them.
    val pickedImages = MutableSharedFlow<PickedImage>(extraBufferCapacity = 1)

    // A tapped image in the grid is handed on as picked.
    fun onAction(image: PickedImage) {
        // With no collector the image is lost; while the one buffer slot is still full, tryEmit
        // drops a second tap and returns false.
        pickedImages.tryEmit(image)
    }
}

// Loads the album picked in the album list, which the state already shows as selected, as a job
// launched in the view model's scope.
fun SelectAlbumJob(viewModel: ImagePickerViewModel, album: Album?, completion: Continuation<Any?>?) =
    OneStepJob(completion) { viewModel.loadAlbum(album) }

/**
 * Gives the picker's view model from the activity's view model store, so that the activity and its
 * screen share one; it reads images through the application context.
 */
class ImagePickerViewModelFactory(private val activity: ComponentActivity) {
    /**
     * Each call builds a new factory, but ViewModelProvider returns the stored instance after the
     * first, so the initializer runs once per activity store.
     */
    operator fun invoke(): ImagePickerViewModel {
        val factory = viewModelFactory {
            // The repository gets the application context rather than the activity, so it does not
            // keep the activity alive through the view model.
            initializer { ImagePickerViewModel(ImageRepository(activity.applicationContext)) }
        }
        return ViewModelProvider(activity, factory)[ImagePickerViewModel::class.java]
    }
}
