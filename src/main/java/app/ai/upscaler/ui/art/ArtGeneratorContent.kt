/*
 * Drives the art generator screen. A Compose frame reads the view model's ui state, and two
 * suspend collectors run beside it: one starts generation and reacts to saved art and errors, the
 * other places banners. The composable only reads state and flips a local save-prompt flag.
 * Generation, saving and the navigation that follows all pass through the view model's state flow.
 * The saved and error fields act as one-shot events: the collector clears them in the flow before
 * acting, so a later emission does not repeat the navigation or the toast.
 */
package app.ai.upscaler.ui.art

import android.content.Intent
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewModelScope
import app.ai.upscaler.ui.saved.ImageSavedActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.getViewModel
import unnamed.AdType
import unnamed.AppOpenAdManager
import unnamed.ArtGeneratorViewModel
import unnamed.BannerAdManager
import unnamed.MediaPickerLambda
import unnamed.PremiumPlanRepository
import unnamed.ProgressContentLambda
import unnamed.SaveButtonContent
import unnamed.ScreenLambda
import unnamed.generateArt

/**
 * The generator screen: the picked image, then the art made from it, with a progress card while the server
 * works and a save button that asks before saving. A user who sees ads saves after a rewarded ad. The image,
 * the progress card and the save prompt are the given bodies; this frame lays them out and hands them the
 * view model's state.
 */
@Composable
fun artGeneratorContent(activity: ArtGeneratorActivity, viewModel: ArtGeneratorViewModel) {
    // collectAsState recomposes the whole frame on every ui state emission.
    val state by viewModel.uiState.collectAsState()
    val scope = rememberCoroutineScope()
    // Plain remember is used here, not a saveable state, so a recreated activity starts with the
    // save prompt closed.
    var askToSave by remember { mutableStateOf(false) }
    // The image shows the generated art's path, else the picked input's.
    val output = rememberUpdatedState<String?>(state.outputUri)
    val input = rememberUpdatedState(state.inputUri?.path)

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = { activity.finish() }) {
                ScreenLambda(17)(currentComposer, 0)
            }
            Text(
                text = activity.intent.getStringExtra("STYLE_NAME").orEmpty().ifEmpty { stringResource(id = R.string.title_activity_ai_art) },
                style = MaterialTheme.typography.titleLarge,
            )
        }
        Box(modifier = Modifier.weight(1f).fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
            MediaPickerLambda(11, output, input)(currentComposer, 0)
            // isGenerating is a nullable Boolean, and only true shows the progress card over the
            // image. The lambda handed to the card finishes the activity.
            if (state.isGenerating == true) {
                ProgressContentLambda({ activity.finish() }, 0)(currentComposer, 0)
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
        // The premium check is read each time the prompt is composed. It decides both whether the
        // prompt shows the ad icon and whether saving must go through the ad.
        val showAdIcon = activity.get<PremiumPlanRepository>().shouldEnableAdmob()
        Dialog(onDismissRequest = { askToSave = false }) {
            SaveButtonContent(
                label = stringResource(id = R.string.save_art_title),
                showAdIcon = showAdIcon,
                onDismiss = { askToSave = false },
                onSave = {
                    askToSave = false
                    val save: () -> Unit = { scope.launch { viewModel.saveArt() } }
                    if (showAdIcon) {
                        // The art is saved only when the ad callback reports true. When it gets
                        // false, nothing is saved and the prompt stays closed.
                        activity.get<BannerAdManager>().show(activity, AdType.SaveArt) { earned -> if (earned) save() }
                    } else {
                        save()
                    }
                },
                mode = 1,
            )(currentComposer, 0)
        }
    }
}

/**
 * Generates the art once for the picked image and style (a recreated screen keeps its view model's result),
 * then follows the view model: saved art opens the saved screen, and an error is told, closing the screen
 * when there is no art to show.
 */
suspend fun collectGenerationState(activity: ArtGeneratorActivity) {
    val viewModel = activity.getViewModel<ArtGeneratorViewModel>()
    val picked = activity.intent.data
    val current = viewModel.uiState.value
    // This check reads the state's current value, so it must run before collect starts. A run in
    // progress (true), a finished flag (false) or existing output each skip a new generation.
    if (picked != null && current.isGenerating == null && current.outputUri.isEmpty()) {
        // Generation is launched in viewModelScope on the IO dispatcher, so it outlives this
        // collector and is not cancelled when the activity is recreated.
        viewModel.viewModelScope.launch(Dispatchers.IO) { viewModel.generateArt(picked, activity.intent.getStringExtra("STYLE_ID")) }
    }
    // Collecting a state flow never completes on its own, so this call suspends until the caller's
    // coroutine is cancelled.
    viewModel.uiState.collect { state ->
        val saved = state.savedUri
        if (saved != null) {
            // savedUri is cleared before the activity starts, so a re-collection after recreation
            // does not open the saved screen a second time.
            viewModel.uiState.update { it.copy(savedUri = null) }
            activity.startActivity(Intent(activity, ImageSavedActivity::class.java).setData(saved))
        }
        if (state.errorMessage != null) {
            viewModel.uiState.update { it.copy(errorMessage = null) }
            Toast.makeText(activity, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
            // When art is already shown, an error only toasts and the screen stays open.
            if (state.outputUri.isEmpty()) activity.finish()
        }
    }
}

// The generator's banner: the banner loaded for the placement it prepares, shown in its ad view.
suspend fun collectAdState(activity: ArtGeneratorActivity) {
    // A null emission leaves whatever banner is already shown in place.
    activity.get<AppOpenAdManager>().saveBanner.collect { view ->
        if (view != null) {
            // The banner leaves any earlier container first.
            (view.parent as? ViewGroup)?.removeView(view)
            // The ad view is emptied first, so it only ever holds the latest banner.
            activity.binding.adView.removeAllViews()
            activity.binding.adView.addView(view)
        }
    }
}
