/*
 * Builds the art style selection screen and its two banner collectors. The composable collects
 * styleState and loads the styles on first show. It passes the same state object to the chips row
 * and to the grid; tapped grid cells call back into openImagePicker. The two suspend functions
 * feed the enhance banner and the premium state into AdBannerCallback modes 0 and 1. Each runs
 * until the caller's coroutine is cancelled.
 */
package app.ai.upscaler.ui.art

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ai.upscaler.data.model.Style
import app.ai.upscaler.ui.images.ImagePickerActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import org.koin.android.ext.android.get
import unnamed.ActionDispatcher3
import unnamed.AdBannerCallback
import unnamed.AppConfig
import unnamed.AppOpenAdManager
import unnamed.ArtGeneratorViewModel
import unnamed.ContentLambda
import unnamed.MultiplexLambda
import unnamed.ScreenLambda
import unnamed.premiumState

/**
 * The style screen: a close button and title, the server's style categories as chips and the styles of the
 * chosen category as a grid of thumbnails with their names. Picking a style opens the image picker for it.
 * The title, the close action, the chips, the cells and the error text are the given bodies; this frame lays
 * them out and hands the chips and cells the collected style state.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun artStyleContent(activity: ArtStyleSelectionActivity, viewModel: ArtGeneratorViewModel) {
    // The State object is kept rather than delegated, because the chips and grid bodies receive it
    // and read its value themselves when they run.
    val state = viewModel.styleState.collectAsState()
    // The styles are loaded once; a recreated screen keeps those of its view model.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time the screen enters composition, so a load that
        // leaves the categories empty is tried again only on a new composition.
        if (state.value.categories.isEmpty()) viewModel.loadStyles()
    }
    // A tapped cell hands its style here.
    val onStyle: (Any?) -> Any? = { style -> openImagePicker(activity, style as Style) }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { ActionDispatcher3(activity, 5)() }) {
                ScreenLambda(17)(currentComposer, 0)
            }
            ScreenLambda(15)(currentComposer, 0)
        }
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = MultiplexLambda(22, state, viewModel) as LazyListScope.() -> Unit,
        )
        // While errorMessage is non-null, the error text sits between the chips and the grid, and
        // the grid is still laid out below it.
        if (state.value.errorMessage != null) {
            Box(modifier = Modifier.padding(16.dp)) { ContentLambda.ErrorText(currentComposer, 0) }
        }
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            content = MultiplexLambda(23, state, onStyle) as LazyGridScope.() -> Unit,
        )
    }
}

// The picker opens the generator for the picked image with the style it is given.
private fun openImagePicker(activity: ArtStyleSelectionActivity, style: Style) {
    activity.startActivity(
        Intent(activity, ImagePickerActivity::class.java)
            .putExtra("STYLE_ID", style.styleId ?: "")
            .putExtra("STYLE_NAME", style.name ?: "")
    )
}

// The style screen's banner: the banner loaded for the placement it prepares, shown in its ad view.
suspend fun collectStyleState(activity: ArtStyleSelectionActivity) {
    activity.get<AppOpenAdManager>().enhanceBanner.collect(AdBannerCallback(activity, 0))
}

// The style screen's premium state from the settings: a premium user's banner is hidden.
suspend fun collectSaveState(activity: ArtStyleSelectionActivity) {
    activity.get<AppConfig>().premiumState.collect(AdBannerCallback(activity, 1))
}
