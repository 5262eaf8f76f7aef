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
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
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
import unnamed.ImagePickerViewModelFactory
import unnamed.PickedImage
import unnamed.collectContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The image picker screen: the shown album's name over a grid of its images, newest first, loaded page
 * by page. Tapping the name switches to the list of albums; picking one shows its images. Tapping an
 * image gives it to onItemSelected.
 */
@Composable
fun ShowTabsScreen(onItemSelected: (PickedImage) -> Unit) {
    val activity = LocalContext.current as ComponentActivity
    val viewModel = remember(activity) { ImagePickerViewModelFactory(activity)() }
    val uiState by viewModel.uiState.collectAsState()
    val contentShown by viewModel.contentShown.collectAsState()
    val images = rememberPagedImages(viewModel.images)
    var albumsShown by remember { mutableStateOf(false) }
    Column(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background)) {
        AlbumTitle(uiState.selectedAlbum, onClick = { albumsShown = !albumsShown })
        AnimatedVisibility(visible = contentShown, enter = slideInVertically { it / 4 } + fadeIn()) {
            if (albumsShown) {
                AlbumList(uiState.sampleImages) { album ->
                    viewModel.selectAlbum(album)
                    albumsShown = false
                }
            } else {
                ImageGrid(images, onItemSelected)
            }
        }
    }
}

// Holds the pages of images as they load: paging data is handed to the holder's presenter and its
// load states to the holder's ui state.
@Suppress("UNCHECKED_CAST")
@Composable
private fun rememberPagedImages(flow: Flow<PagingData<PickedImage>>): FlowStateHolder {
    val holder = remember(flow) { FlowStateHolder(flow as DataFlow) }
    LaunchedEffect(holder) {
        flow.collectLatest { holder.collector.collectFrom(it as PagingData<Any>) }
    }
    LaunchedEffect(holder) {
        collectContext(EmptyCoroutineContext, holder)
    }
    return holder
}

// The shown album's name, or "all albums" when every image is shown, over the "change folder" hint.
@Composable
private fun AlbumTitle(album: Album?, onClick: () -> Unit) {
    Column(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp)) {
        Text(
            text = album?.name ?: stringResource(R.string.album_all),
            style = TextStyle(color = Color(0xFF091E42), fontSize = 20.sp, fontWeight = FontWeight(800), lineHeight = 30.sp),
        )
        Text(
            text = stringResource(R.string.image_picker_change_folder),
            style = TextStyle(color = Color(0xFF42526D), fontSize = 12.sp, fontWeight = FontWeight(400), lineHeight = 16.sp),
        )
    }
}

// "All albums" first, then each album with its cover.
@Composable
private fun AlbumList(albums: List<Album>, onAlbumSelected: (Album?) -> Unit) {
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            AlbumRow(null, stringResource(R.string.album_all)) { onAlbumSelected(null) }
        }
        items(albums) { album ->
            AlbumRow(album, album.name) { onAlbumSelected(album) }
        }
    }
}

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

// The loaded images in three columns; a slot whose page is not loaded yet stays empty.
@Composable
private fun ImageGrid(images: FlowStateHolder, onItemSelected: (PickedImage) -> Unit) {
    val snapshot = images.state.value as ItemSnapshotList<*>
    LazyVerticalGrid(
        columns = GridCells.Fixed(3),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        items(snapshot.size) { index ->
            // Reading through the presenter tells paging which position is shown, so the next page
            // loads as the grid nears the end; the presenter may already hold a newer, shorter list.
            if (index < images.collector.size) images.collector[index]
            val image = snapshot[index] as PickedImage?
            if (image != null) {
                AsyncImage(
                    model = image.uri,
                    contentDescription = image.name,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(124.dp)
                        .clip(RoundedCornerShape(8.dp))
                        .clickable { onItemSelected(image) },
                )
            }
        }
    }
}
