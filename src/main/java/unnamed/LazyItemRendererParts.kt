/*
 * Provides what the lazy item renderer draws and calls: face and recent-item models, readers that
 * cast observed State values to screen states, the click action each item gets, and two cells
 * drawn through CompiledComposable handles. An ItemClickLambda keeps its handler, index and data,
 * and reads the state and picks its action by kind only when invoked.
 */
package unnamed

import android.net.Uri
import android.util.Base64
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ai.upscaler.customview.RemoveObjectDetectedModel
import app.ai.upscaler.data.model.AdditionFaceResponse
import coil.compose.AsyncImage

// The upscale screen's state, which holds the detected faces, as LazyItemRenderer's face list reads it.
typealias FaceUiState = UpscaleUiState

// A detected face as the faces list shows it: the server's face response, shown by its first enhanced
// version (a base64 PNG, decoded for Coil) and labelled with its position in the list, from 1.
class FaceItem(val response: AdditionFaceResponse, val label: Int) {
    val faceId: Int? get() = response.faceId
    /**
     * Decoded once, when the item is made; a response with no faces or an empty list gives null,
     * and malformed base64 makes decode throw IllegalArgumentException.
     */
    val image: ByteArray? = response.faces?.firstOrNull()?.let { Base64.decode(it, Base64.DEFAULT) }
}

// A row of a recent item list: its image (a Coil model), its title and its detail, shown as text.
data class RecentItem(val image: Any?, val title: String, val detail: Any?)

// The sample images a grid offers beside the device's own, by their uris.
data class SampleImages(val samples: List<Uri>)

// The style screen's and a sample grid's state as their observed values.
fun ComposeHelpers.readStyleState(state: State<*>): StyleUiState = ScreenStates.currentState(state)

/**
 * A state holding anything but SampleImages throws ClassCastException.
 */
fun PickerUi.readSampleState(state: State<*>): SampleImages = state.value as SampleImages

/**
 * The click of an item that LazyItemRenderer draws, for the item at [index] of [data]. Kind 0 shows
 * the style category, 1 hands the style to the handler, 2 hands the list item to the handler, and 3
 * picks the sample image.
 */
class ItemClickLambda(
    @JvmField val handler: Any?,
    @JvmField val index: Int,
    @JvmField val data: Any?,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    // The list form: the handler gets the item of the list.
    constructor(onClick: Any?, items: List<*>, index: Int) : this(onClick, index, items, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (kind) {
        0 -> (handler as ArtGeneratorViewModel).selectCategory(ComposeHelpers.readStyleState(data as State<*>).categories[index])
        // With no selected category, or one without styles, the handler gets null.
        1 -> (handler as (Any?) -> Any?)(ComposeHelpers.readStyleState(data as State<*>).selected?.styles?.get(index))
        2 -> (handler as (Any?) -> Any?)((data as List<*>)[index])
        else -> {
            // The sample goes to the picker's view model as a tapped device image does (kind 16);
            // it has no MediaStore row or file path.
            val sample = PickerUi.readSampleState(data as State<*>).samples[index]
            // PickedImage gets the uri, null, the uri's last path segment (empty when it has
            // none), -1L and an empty string; the dispatcher is built and invoked at once.
            LambdaDispatcher(16, handler as ImagePickerViewModel, PickedImage(sample, null, sample.lastPathSegment.orEmpty(), -1L, ""))()
        }
    }
}

// The style cell: the style's thumbnail from the server above its name, through the compiled method
// of StyleThumbnail below.
private val styleThumbnailComposable = CompiledComposable(
    "unnamed.LazyItemRendererPartsKt", "StyleThumbnail",
    String::class.java, String::class.java, Modifier::class.java, Composer::class.java, Int::class.java
)

/**
 * changed is passed on and defaults is dropped, as the caller always supplies the modifier.
 */
fun ComposeHelpers.styleThumbnail(thumbnailUrl: String?, name: String?, modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
    styleThumbnailComposable.call(thumbnailUrl, name, modifier, composer, changed)
}

@Composable
fun StyleThumbnail(thumbnailUrl: String?, name: String?, modifier: Modifier) {
    // The caller's modifier sizes the cell; through weight(1f) the image takes the height that the
    // text leaves.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // Crop fills the 8dp rounded frame, trimming the sides of an image with another aspect
        // ratio.
        AsyncImage(
            model = thumbnailUrl,
            contentDescription = name,
            modifier = Modifier.fillMaxWidth().weight(1f).clip(RoundedCornerShape(8.dp)),
            contentScale = ContentScale.Crop,
        )
        Text(text = name ?: "", modifier = Modifier.padding(top = 4.dp), fontSize = 12.sp, fontWeight = FontWeight.Medium)
    }
}

// The remove-object screen's detected object (its DetectedObjectItem, whose modifier is the
// default); a tap selects or deselects the object's mask through the view model (kind 19).
private val detectedObjectItemComposable = CompiledComposable(
    "unnamed.RemoveObjectContentKt", "DetectedObjectItem",
    RemoveObjectDetectedModel::class.java, Function0::class.java, Composer::class.java, Int::class.java
)

fun PickerUi.detectedObjectItem(
    modifier: Modifier?, model: RemoveObjectDetectedModel?, viewModel: EraseObjectViewModel, composer: Composer, changed: Int, defaults: Int,
) {
    // A null model draws nothing. modifier, changed and defaults are not passed on, so the item
    // gets its default modifier and a changed mask of 0, which marks no argument as known to be
    // unchanged.
    if (model != null) detectedObjectItemComposable.call(model, LambdaDispatcher(19, viewModel, model), composer, 0)
}
