package app.ai.upscaler.ui.upscaler

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.ai.upscaler.data.model.AdditionFaceResponse
import app.ai.upscaler.ui.saved.ImageSavedActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.android.ext.android.get
import unnamed.AdType
import unnamed.ContentLambda
import unnamed.SaveTracker
import unnamed.SelectFaceAction
import unnamed.UpscalerViewModel

/**
 * The upscale screen: a top bar with back, title and the save action; the enhancing card while the server
 * upscales; the image before and after, split by a divider the slider moves; and the faces the server
 * found, each laying its enhanced version over the result when picked. While ads are on, saving asks
 * first and shows the rewarded ad of the save; the saved image opens the saved-result screen.
 */
@Composable
fun UpscalerContent(viewModel: UpscalerViewModel, onBack: () -> Unit) {
    val uiState by viewModel.uiState.collectAsState()
    val resultPath by viewModel.resultPathFlow.collectAsState()
    val activity = LocalContext.current as ComponentActivity
    var askToSave by remember { mutableStateOf(false) }
    val afterPath = resultPath ?: uiState.processedImagePath
    val save = {
        viewModel.save { uri -> activity.startActivity(Intent(activity, ImageSavedActivity::class.java).setData(uri)) }
    }

    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { ContentLambda.BackIcon(currentComposer, 0) }
            Box(modifier = Modifier.weight(1f)) { ContentLambda.TitleContent(currentComposer, 0) }
            SaveAction(enabled = afterPath != null && !uiState.isLoading) {
                if (viewModel.adsCoordinator.remoteConfig.shouldEnableAdmob()) askToSave = true else save()
            }
        }
        Box(modifier = Modifier.weight(1f).fillMaxWidth(), contentAlignment = Alignment.Center) {
            val beforePath = uiState.originalImagePath
            if (beforePath != null && afterPath != null) {
                BeforeAfter(beforePath, afterPath)
            }
            if (uiState.isLoading) {
                EnhancingCard(onCancel = onBack)
            }
        }
        if (uiState.faces.isNotEmpty()) {
            Faces(uiState.faces, viewModel)
        }
    }

    if (askToSave) {
        SaveDialog(
            label = stringResource(R.string.upscale_save_title),
            onDismiss = { askToSave = false },
            onSave = {
                askToSave = false
                // The result is saved only when the rewarded ad was watched to its reward.
                activity.get<SaveTracker>().show(activity, AdType.SaveUpscale) { earned -> if (earned) save() }
            },
        )
    }
}

// The save action of the top bar: clickable, and its premium icon lit, only while there is a result.
@Composable
private fun SaveAction(enabled: Boolean, onClick: () -> Unit) {
    val textColor = if (enabled) Color(0xFF1036FD) else Color(0x39091E42)
    val box = Modifier.padding(8.dp)
    Box(modifier = if (enabled) box.clickable(onClick = onClick) else box) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(R.string.button_save),
                modifier = Modifier.padding(end = 4.dp),
                color = textColor,
                fontSize = 14.sp,
                lineHeight = 20.sp,
                fontWeight = FontWeight.W500,
            )
            Image(
                painter = painterResource(if (enabled) R.drawable.ic_premium else R.drawable.ic_premium_disable),
                contentDescription = "",
                modifier = Modifier.size(20.dp),
            )
        }
    }
}

// The card shown while the server upscales: a progress line, the label and a button that leaves the screen.
@Composable
private fun EnhancingCard(onCancel: () -> Unit) {
    Box(modifier = Modifier.background(Color(0xB2091E42), RoundedCornerShape(8))) {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            LinearProgressIndicator(modifier = Modifier.width(200.dp), color = Color.White)
            Text(
                text = stringResource(R.string.label_enhancing_please_wait),
                modifier = Modifier.padding(vertical = 16.dp),
                color = Color.White,
                fontSize = 13.sp,
                lineHeight = 18.sp,
                fontWeight = FontWeight.W400,
            )
            OutlinedButton(onClick = onCancel, shape = RoundedCornerShape(100), border = BorderStroke(1.dp, Color.White)) {
                Text(text = stringResource(R.string.cancel), color = Color.White)
            }
        }
    }
}

// The after image with the before image over its left part, up to the divider that the slider moves.
@Composable
private fun BeforeAfter(beforePath: String, afterPath: String) {
    var split by remember { mutableFloatStateOf(0.5f) }
    val before = rememberImage(beforePath)
    val after = rememberImage(afterPath)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
            after?.let { Image(bitmap = it, contentDescription = stringResource(R.string.upscale_after), modifier = Modifier.fillMaxSize()) }
            before?.let {
                Image(
                    bitmap = it,
                    contentDescription = stringResource(R.string.upscale_before),
                    modifier = Modifier.fillMaxSize().drawWithContent {
                        clipRect(right = size.width * split) { this@drawWithContent.drawContent() }
                        drawLine(Color.White, center.copy(x = size.width * split, y = 0f), center.copy(x = size.width * split, y = size.height), 2.dp.toPx())
                    },
                )
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), horizontalArrangement = Arrangement.SpaceBetween) {
            Text(text = stringResource(R.string.upscale_before), color = Color(0xFF42526D), fontSize = 12.sp)
            Text(text = stringResource(R.string.upscale_after), color = Color(0xFF42526D), fontSize = 12.sp)
        }
        Slider(value = split, onValueChange = { split = it }, modifier = Modifier.padding(horizontal = 16.dp))
    }
}

// The faces the server found, each with its enhanced version; a tap lays that version over the result.
@Composable
private fun Faces(faces: List<AdditionFaceResponse>, viewModel: UpscalerViewModel) {
    Row(modifier = Modifier.fillMaxWidth().horizontalScroll(rememberScrollState()).padding(vertical = 8.dp)) {
        faces.forEachIndexed { index, face ->
            val image = remember(face) { face.faces?.getOrNull(viewModel.selectedFaceIndex)?.let(viewModel::loadBitmap)?.asImageBitmap() }
            Column(
                modifier = Modifier.padding(start = 12.dp)
                    .background(Color(0xFFF6F6F7), RoundedCornerShape(8.dp))
                    .clickable { viewModel.onAction(SelectFaceAction(face.faceId)) },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                image?.let { Image(bitmap = it, contentDescription = "", modifier = Modifier.size(64.dp).clip(RoundedCornerShape(4.dp))) }
                Text(
                    text = stringResource(R.string.upscale_face_format, index + 1),
                    color = Color(0xFF091E42),
                    fontSize = 12.sp,
                    lineHeight = 20.sp,
                    fontWeight = FontWeight.W400,
                )
            }
        }
    }
}

// The save dialog: its title, a button that closes it and the save button, marked with the ad it shows.
@Composable
private fun SaveDialog(label: String, onDismiss: () -> Unit, onSave: () -> Unit) {
    Dialog(onDismissRequest = onDismiss) {
        Card(modifier = Modifier.fillMaxWidth().padding(16.dp), shape = RoundedCornerShape(16.dp)) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Text(text = label, modifier = Modifier.padding(16.dp))
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedButton(
                        onClick = onDismiss,
                        modifier = Modifier.padding(8.dp),
                        shape = RoundedCornerShape(100),
                        border = BorderStroke(1.dp, Color(0xFFDFE2E6)),
                    ) {
                        Text(text = stringResource(R.string.cancel))
                    }
                    Box(
                        modifier = Modifier.clickable(onClick = onSave)
                            .background(Brush.horizontalGradient(listOf(Color(0xFFBF1CFF), Color(0xFF0737FE))), RoundedCornerShape(100))
                            .padding(horizontal = 24.dp, vertical = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        Row {
                            Icon(painter = painterResource(R.drawable.ic_ads), contentDescription = "", modifier = Modifier.size(22.dp), tint = Color.Unspecified)
                            Text(text = stringResource(R.string.button_save), color = Color.White, fontWeight = FontWeight.SemiBold)
                        }
                    }
                }
            }
        }
    }
}

// The image at path, read off the main thread at most 2048 pixels on its longer side; null until read.
@Composable
private fun rememberImage(path: String): ImageBitmap? = produceState<ImageBitmap?>(null, path) {
    value = withContext(Dispatchers.IO) {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        File(path).inputStream().use { BitmapFactory.decodeStream(it, null, bounds) }
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sample > 2048) sample *= 2
        val options = BitmapFactory.Options().apply { inSampleSize = sample }
        File(path).inputStream().use { BitmapFactory.decodeStream(it, null, options) }?.asImageBitmap()
    }
}.value

// Reports a failed upscale or save and keeps the screen open.
fun Context.showToastFail() {
    Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
}
