package app.ai.upscaler.ui.art

import android.content.Intent
import android.graphics.BitmapFactory
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import java.io.File
import app.ai.upscaler.ui.saved.ImageSavedActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import unnamed.AdType
import unnamed.AppOpenAdManager
import unnamed.ArtGeneratorViewModel
import unnamed.ArtViewModelInitializer
import unnamed.BannerAdManager
import unnamed.PremiumPlanRepository
import unnamed.generateArt

/**
 * The generator screen: the picked image, then the art made from it, with a progress card while the server
 * works and a save button that asks before saving. A user who sees ads saves after a rewarded ad.
 */
@Composable
fun artGeneratorContent(activity: ArtGeneratorActivity, viewModel: ArtGeneratorViewModel) {
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    var askToSave by remember { mutableStateOf(false) }
    val shownPath = state.outputUri.ifEmpty { state.inputUri?.path }
    val shown = remember(shownPath) {
        shownPath?.let { path -> File(path).readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size)?.asImageBitmap() } }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { activity.finish() }) {
                Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = stringResource(id = R.string.close))
            }
            Text(
                text = activity.intent.getStringExtra("STYLE_NAME").orEmpty().ifEmpty { stringResource(id = R.string.title_activity_ai_art) },
                style = MaterialTheme.typography.titleLarge,
            )
        }
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            if (shown != null) {
                Image(bitmap = shown, contentDescription = null, modifier = Modifier.fillMaxSize())
            }
            if (state.isGenerating == true) {
                GeneratingCard(onCancel = { activity.finish() })
            }
        }
        Button(
            onClick = { askToSave = true },
            enabled = state.outputUri.isNotEmpty() && state.isGenerating == null,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            Text(text = stringResource(id = R.string.button_save))
        }
    }

    if (askToSave) {
        val showAdIcon = activity.get<PremiumPlanRepository>().shouldEnableAdmob()
        Dialog(onDismissRequest = { askToSave = false }) {
            SaveCard(
                label = stringResource(id = R.string.save_art_title),
                showAdIcon = showAdIcon,
                onDismiss = { askToSave = false },
                onSave = {
                    askToSave = false
                    val save: () -> Unit = { scope.launch { viewModel.saveArt() } }
                    if (showAdIcon) {
                        activity.get<BannerAdManager>().show(activity, AdType.SaveArt) { earned -> if (earned) save() }
                    } else {
                        save()
                    }
                },
            )
        }
    }
}

// The progress card over the image while the art is generated; cancelling closes the screen.
@Composable
private fun GeneratingCard(onCancel: () -> Unit) {
    val accent = Color.White
    Box(modifier = Modifier.background(Color(0xB2091E42), RoundedCornerShape(8))) {
        Column(modifier = Modifier.padding(16.dp)) {
            LinearProgressIndicator(modifier = Modifier.padding(16.dp), color = accent)
            Text(
                text = stringResource(id = R.string.label_generating_art),
                modifier = Modifier.fillMaxWidth().padding(vertical = 16.dp),
                color = accent,
                fontSize = 13.sp,
                lineHeight = 18.sp,
                textAlign = TextAlign.Center,
            )
            OutlinedButton(onClick = onCancel, shape = RoundedCornerShape(50), border = BorderStroke(1.dp, accent)) {
                Text(text = stringResource(id = R.string.cancel), color = accent)
            }
        }
    }
}

// The save question: its label, a cancel button and the save button, marked with the ad icon when saving
// takes a rewarded ad, else with the premium icon.
@Composable
private fun SaveCard(label: String, showAdIcon: Boolean, onDismiss: () -> Unit, onSave: () -> Unit) {
    Card(modifier = Modifier.padding(16.dp), shape = RoundedCornerShape(16.dp)) {
        Column {
            Text(text = label, modifier = Modifier.padding(16.dp))
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly, verticalAlignment = Alignment.CenterVertically) {
                OutlinedButton(onClick = onDismiss, modifier = Modifier.padding(8.dp), border = BorderStroke(1.dp, Color(0xFFDFE2E6))) {
                    Text(text = stringResource(id = R.string.cancel))
                }
                Row(
                    modifier = Modifier
                        .clickable(onClick = onSave)
                        .background(Brush.horizontalGradient(listOf(Color(0xFFBF1CFF), Color(0xFF0737FE))), RoundedCornerShape(100))
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Icon(
                        painter = painterResource(id = if (showAdIcon) R.drawable.ic_ads else R.drawable.ic_premium),
                        contentDescription = "",
                        modifier = Modifier.size(22.dp),
                        tint = Color.Unspecified,
                    )
                    Text(text = stringResource(id = R.string.button_save), color = Color.White, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

/**
 * Generates the art once for the picked image and style (a recreated screen keeps its view model's result),
 * then follows the view model: saved art opens the saved screen, and an error is told, closing the screen
 * when there is no art to show.
 */
suspend fun collectGenerationState(activity: ArtGeneratorActivity) {
    val viewModel = ArtViewModelInitializer(activity, 0)()
    val picked = activity.intent.data
    val current = viewModel.uiState.value
    if (picked != null && current.isGenerating == null && current.outputUri.isEmpty()) {
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.generateArt(picked, activity.intent.getStringExtra("STYLE_ID")) }
    }
    viewModel.uiState.collect { state ->
        val saved = state.savedUri
        if (saved != null) {
            viewModel.uiState.update { it.copy(savedUri = null) }
            activity.startActivity(Intent(activity, ImageSavedActivity::class.java).setData(saved))
        }
        if (state.errorMessage != null) {
            viewModel.uiState.update { it.copy(errorMessage = null) }
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            if (state.outputUri.isEmpty()) activity.finish()
        }
    }
}

// The generator's banner: the banner loaded for the placement it prepares, shown in its ad view.
suspend fun collectAdState(activity: ArtGeneratorActivity) {
    activity.get<AppOpenAdManager>().saveBanner.collect { view ->
        if (view != null) {
            // The banner leaves any earlier container first.
            (view.parent as? ViewGroup)?.removeView(view)
            activity.binding.adView.removeAllViews()
            activity.binding.adView.addView(view)
        }
    }
}
