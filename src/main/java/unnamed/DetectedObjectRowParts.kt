package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ai.upscaler.customview.RemoveObjectDetectedModel

/**
 * The ends of the remove-object screen's row of detected objects (MultiplexLambda kind 27): the
 * space before the first object, and after the last one, whose cell already ends in an 8 dp
 * spacer, so that both ends of the row are 16 dp from the screen's edges.
 */
object LazyRowParts {
    val header: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(16.dp)) }

    val footer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.width(8.dp)) }
}

// The row's items are keyed by their mask id and have no content type.
object ItemLambdas {
    val keyOf: (Any?) -> Any? = { (it as RemoveObjectDetectedModel).maskId }

    val contentTypeOf: (Any?) -> Any? = { null }
}
