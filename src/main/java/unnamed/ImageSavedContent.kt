/*
 * Shows the saved image and offers the next features once an image is saved. The bitmap is decoded
 * off the main thread from the content URI and appears once ready. The top bar's buttons go
 * straight to onHome and onShare, and each feature row passes its feature through onFeature.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * The image-saved screen: a top bar with its title, a home and a share button, the saved image, and the
 * features to go on with.
 */
@Composable
fun ImageSavedContent(savedImage: Uri, onHome: () -> Unit, onShare: () -> Unit, onFeature: (FeatureType) -> Unit) {
    val context = LocalContext.current
    // Starts as null and restarts the decode whenever savedImage changes; the coroutine is
    // cancelled when the screen leaves composition. A null stream, or an image that BitmapFactory
    // can't decode, leaves the value null, and then no image is drawn.
    val bitmap by produceState<Bitmap?>(null, savedImage) {
        value = withContext(Dispatchers.IO) {
            context.contentResolver.openInputStream(savedImage)?.use { BitmapFactory.decodeStream(it) }
        }
    }
    Column(modifier = Modifier.fillMaxSize().background(Color.White)) {
        // The title box takes the free width through weight, so the two icon buttons sit at the
        // right end.
        Row(modifier = Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title is ScreenLambda 26, the home icon 27 and the share icon 28.
            Box(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
                ScreenLambda.imageSavedTitle(currentComposer, 0)
            }
            IconButton(onClick = onHome) {
                ScreenLambda.homeIcon(currentComposer, 0)
            }
            IconButton(onClick = onShare) {
                ScreenLambda.shareIconAlt(currentComposer, 0)
            }
        }
        // Through weight, the image takes the height left under the top bar, which pushes the
        // feature rows to the bottom; while the bitmap is null, the rows follow the bar directly.
        bitmap?.let {
            Image(
                bitmap = it.asImageBitmap(),
                contentDescription = "Saved image",
                contentScale = ContentScale.Fit,
                modifier = Modifier.weight(1f).fillMaxWidth().padding(16.dp),
            )
        }
        // Each pair is a feature and the string resource of its label, drawn in this order. Each
        // whole row is clickable and invokes a LambdaDispatcher of kind 21 with onFeature and that
        // row's feature.
        listOf(FeatureType.Upscale to R.string.saved_next_upscale, FeatureType.Art to R.string.saved_next_art).forEach { (feature, label) ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { LambdaDispatcher(21, onFeature, feature)() }.padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The label's weight takes the row's free width, so the arrow stays at the right
                // edge.
                Text(text = stringResource(label), color = Color.Black, modifier = Modifier.weight(1f))
                // The arrow is ScreenLambda 25.
                ScreenLambda.forwardIcon(currentComposer, 0)
            }
        }
    }
}
