package app.ai.upscaler.ui.art

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ai.upscaler.data.model.Style
import app.ai.upscaler.ui.images.ImagePickerActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import org.koin.android.ext.android.get
import unnamed.AdBannerCallback
import unnamed.AppConfig
import unnamed.AppOpenAdManager
import unnamed.ArtGeneratorViewModel
import unnamed.StyleThumbnail
import unnamed.premiumState

/**
 * The style screen: a close button and title, the server's style categories as chips and the styles of the
 * chosen category as a grid of thumbnails with their names. Picking a style opens the image picker for it.
 */
@Composable
fun artStyleContent(activity: ArtStyleSelectionActivity, viewModel: ArtGeneratorViewModel) {
    val state by viewModel.styleState.collectAsState()
    // The styles are loaded once; a recreated screen keeps those of its view model.
    LaunchedEffect(Unit) {
        if (state.categories.isEmpty()) viewModel.loadStyles()
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { activity.finish() }) {
                Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = stringResource(id = R.string.close))
            }
            Text(text = stringResource(id = R.string.title_activity_ai_art), style = MaterialTheme.typography.titleLarge)
        }
        LazyRow(contentPadding = PaddingValues(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.categories.size) { index ->
                val category = state.categories[index]
                val selected = category.name == state.selected?.name
                Text(
                    text = category.name ?: "",
                    modifier = Modifier
                        .background(if (selected) Color(0xFFF0F2FF) else Color.Transparent, RoundedCornerShape(40.dp))
                        .clickable { viewModel.selectCategory(category) }
                        .padding(horizontal = 12.dp, vertical = 8.dp),
                    color = if (selected) Color(0xFF1036FD) else Color(0xFF42526D),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
        if (state.errorMessage != null) {
            Text(text = stringResource(id = R.string.something_went_wrong), modifier = Modifier.padding(16.dp))
        }
        val styles = state.selected?.styles.orEmpty()
        LazyVerticalGrid(
            columns = GridCells.Fixed(3),
            contentPadding = PaddingValues(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(styles.size) { index ->
                StyleThumbnail(styles[index].thumbnailUrl, styles[index].name, Modifier.aspectRatio(1f).clickable { openImagePicker(activity, styles[index]) })
            }
        }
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
