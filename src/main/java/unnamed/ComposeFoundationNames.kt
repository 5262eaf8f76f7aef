@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
)
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Names that the Compose foundation, layout, lazy-list and material copies use for the real
// library classes and members.

// Press gestures.
typealias PressScope = androidx.compose.foundation.gestures.PressGestureScope
typealias PressCancelledException = androidx.compose.foundation.gestures.GestureCancellationException
typealias Position = Offset

// Geometry held as packed values.
typealias Density = androidx.compose.ui.unit.Density
typealias PackedSize = Size
typealias PackedOffset = Offset

fun Size.Companion.width(packedSize: Long): Float = Size(packedSize).width
fun Size.Companion.height(packedSize: Long): Float = Size(packedSize).height
fun Offset.Companion.of(x: Float, y: Float): Offset = Offset(x, y)

object OffsetMath {
    fun distance(offset: Offset): Float = offset.getDistance()
}

// A length in dp converted to px.
fun Density.toPx(dp: Float): Float = dp.dp.toPx()
fun Density.roundToPx(dp: Float): Int = dp.dp.roundToPx()

// Layout: measure results and constraints kept as their packed Long.
typealias LayoutResult = androidx.compose.ui.layout.MeasureResult
typealias MeasuringNode = androidx.compose.ui.node.LayoutModifierNode
typealias MeasureContext = MeasureScope
typealias MeasurableChild = androidx.compose.ui.layout.Measurable
typealias MeasureOutcome = androidx.compose.ui.layout.MeasureResult

object ConstraintsMath {
    fun offset(horizontal: Int, vertical: Int, constraints: Constraints): Constraints = constraints.offset(horizontal, vertical)
    fun constrainWidth(width: Int, constraints: Constraints): Int = constraints.constrainWidth(width)
    fun constrainHeight(height: Int, constraints: Constraints): Int = constraints.constrainHeight(height)
}

// The placement block of the padding modifier node: the child goes at the start and top padding,
// mirrored in right-to-left layouts when the node is direction aware.
fun PaddingPlacement(node: OffsetPaddingModifier, placeable: Placeable, scope: MeasureScope): Placeable.PlacementScope.() -> Unit = {
    if (node.outlineColor) {
        placeable.placeRelative(scope.roundToPx(node.left), scope.roundToPx(node.top))
    } else {
        placeable.place(scope.roundToPx(node.left), scope.roundToPx(node.top))
    }
}

// Lazy layouts.
typealias SpanSpec = androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent.Interval

// Scroll semantics: the scroll position and its maximum as the axis range reads them, and the
// scroll-by action that animates the state by the delta on its axis.
typealias ScrollHolder = ScrollState

fun ScrollValueProvider(state: ScrollState, kind: Int): () -> Float =
    if (kind == 0) { { state.value.toFloat() } } else { { state.maxValue.toFloat() } }

fun ScrollActionHandler(coroutineScope: CoroutineScope, isVertical: Boolean, state: ScrollState): (Float, Float) -> Boolean =
    { x, y ->
        coroutineScope.launch { state.animateScrollBy(if (isVertical) y else x) }
        true
    }
