// The paged images' state holder keeps its item snapshot in a Compose-internal state type.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ai.upscaler.ui.images

import androidx.activity.ComponentActivity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.ItemSnapshotList
import androidx.paging.PagingData
import coil.compose.AsyncImage
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import unnamed.Album
import unnamed.DataFlow
import unnamed.FlowStateHolder
import unnamed.FolderSelector
import unnamed.ImagePickerViewModel
import unnamed.ImagePickerViewModelFactory
import unnamed.LambdaDispatcher
import unnamed.LazyItemRenderer
import unnamed.MediaPickerLambda
import unnamed.MultiplexLambda
import unnamed.PickedImage
import unnamed.collectContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The image picker screen: the shown album's name over a grid of its images, newest first, loaded page
 * by page. Tapping the name switches to the list of albums; picking one shows its images. Tapping an
 * image hands it to the view model, which gives it on to onItemSelected.
 */
@Composable
fun ShowTabsScreen(onItemSelected: (PickedImage) -> Unit) {
    // The cast requires the screen to be hosted directly by a ComponentActivity; any other context
    // makes it throw.
    val activity = LocalContext.current as ComponentActivity
    // Keyed on the activity, the factory runs once per activity instance and not on every
    // recomposition.
    val viewModel = remember(activity) { ImagePickerViewModelFactory(activity)() }
    val uiState = viewModel.uiState.collectAsState()
    // contentShown gates everything below the title line through AnimatedVisibility.
    val contentShown by viewModel.contentShown.collectAsState()
    val images = rememberPagedImages(viewModel.images)
    // albumsShown is plain remembered state, so a recreated screen starts on the image grid.
    val albumsShown = remember { mutableStateOf(false) }
    // The selector is remembered once, and its lambda toggles the same albumsShown state on each
    // call.
    val folderSelector = remember { FolderSelector { albumsShown.value = !albumsShown.value } }
    // The images picked in the grid go on to the screen's caller (LambdaDispatcher kind 18).
    LaunchedEffect(viewModel, onItemSelected) {
        // The effect is keyed on both the view model and the callback, so a new onItemSelected
        // restarts the collection and picks reach the latest callback.
        viewModel.pickedImages.collect { LambdaDispatcher(18, onItemSelected, it)() }
    }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        // The album title and its "change folder" line (MediaPickerLambda kind 9).
        MediaPickerLambda(9, folderSelector, uiState)(currentComposer, 0)
        // The content slides up from a quarter of its own height while fading in; for a 800px-tall
        // body, that is a 200px start offset.
        AnimatedVisibility(visible = contentShown, enter = slideInVertically { it / 4 } + fadeIn()) {
            if (albumsShown.value) {
                // A picked album is selected, loaded and the list hidden (MultiplexLambda kind 25).
                AlbumList(uiState.value.sampleImages, MultiplexLambda(25, viewModel, albumsShown))
            } else {
                ImageGrid(images, viewModel)
            }
        }
    }
}

// Holds the pages of images as they load: paging data is handed to the holder's presenter and its
// load states to the holder's ui state.
@Suppress("UNCHECKED_CAST")
@Composable
private fun rememberPagedImages(flow: Flow<PagingData<PickedImage>>): FlowStateHolder {
    // A new holder is made only when the view model hands out a different flow instance.
    val holder = remember(flow) { FlowStateHolder(flow as DataFlow) }
    LaunchedEffect(holder) {
        // collectLatest drops a page generation still being handed over when a newer PagingData
        // arrives, so only the latest one feeds the presenter.
        flow.collectLatest { holder.collector.collectFrom(it as PagingData<Any>) }
    }
    LaunchedEffect(holder) {
        // The load-state collection runs in its own effect, keyed to the same holder, so both
        // effects stop and restart together.
        collectContext(EmptyCoroutineContext, holder)
    }
    return holder
}

// "All albums" first, then each album with its cover.
@Composable
private fun AlbumList(albums: List<Album>, onAlbumSelected: (Album?) -> Any?) {
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            // Passing null stands for all albums.
            AlbumRow(null, stringResource(R.string.album_all)) { onAlbumSelected(null) }
        }
        items(albums) { album ->
            AlbumRow(album, album.name) { onAlbumSelected(album) }
        }
    }
}

/**
 * One clickable row: a 56dp rounded cover cropped to fill, then the name. With a null album the
 * image model is null, so only the grey backing shows.
 */
@Composable
private fun AlbumRow(album: Album?, name: String, onClick: () -> Unit) {
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AsyncImage(
            model = album?.coverUri,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp)).background(Color(0xFFEBECF0)),
        )
        Spacer(Modifier.width(16.dp))
        Text(text = name, color = Color(0xFF091E42), fontSize = 16.sp)
    }
}

// The loaded images in three columns, each cell drawn by LazyItemRenderer mode 4, which reads the
// paged image at its index and hands a tapped one to the view model; a slot whose page is not loaded
// yet stays empty.
@Suppress("UNCHECKED_CAST")
@Composable
private fun ImageGrid(images: FlowStateHolder, viewModel: ImagePickerViewModel) {
    // The snapshot is re-read on each recomposition. Its size counts placeholders before and after
    // the loaded items, so every image has a slot.
    val snapshot = images.state.value as ItemSnapshotList<*>
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // The unchecked cast requires the renderer to be grid item content that takes the slot
        // index.
        items(snapshot.size, itemContent = LazyItemRenderer(4, images, viewModel) as @Composable LazyGridItemScope.(Int) -> Unit)
    }
}
