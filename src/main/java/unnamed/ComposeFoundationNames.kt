@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_RECEIVER_TYPE",
)
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.node.requireLayoutCoordinates
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSatisfiedBy
import androidx.compose.ui.unit.offset
import androidx.compose.ui.unit.toSize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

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

// The aspect-ratio node's names: a layout modifier node whose measure takes the scope as a parameter
// and the constraints as their packed Long, the child it measures, the parts of packed constraints
// and sizes, and the layout of the measured child at the top start (PlaceLambda kind 0).
interface LayoutModifierHook : MeasuringNode {
    fun measure(measureScope: MeasureScope, measurable: MeasurableChild, constraints: Long): MeasureOutcome

    override fun MeasureScope.measure(measurable: MeasurableChild, constraints: Constraints): MeasureOutcome =
        measure(this, measurable, constraints.value)
}

typealias MeasurableItem = MeasurableChild

fun MeasurableChild.measure(constraints: Long): Placeable = measure(Constraints(constraints))

object ConstraintBounds {
    fun hasFixedWidth(constraints: Long): Boolean = Constraints(constraints).hasFixedWidth
    fun hasFixedHeight(constraints: Long): Boolean = Constraints(constraints).hasFixedHeight
    fun minWidth(constraints: Long): Int = Constraints(constraints).minWidth
    fun maxWidth(constraints: Long): Int = Constraints(constraints).maxWidth
    fun minHeight(constraints: Long): Int = Constraints(constraints).minHeight
    fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}

// The same packed-constraints reader under another name.
typealias LayoutConstraints = ConstraintBounds

object ConstraintFactory {
    fun fixed(width: Int, height: Int): Long = Constraints.fixed(width, height).value
}

object MathRounding {
    fun roundToInt(value: Float): Int = value.roundToInt()
}

object SizePacking {
    fun pack(width: Int, height: Int): Long = androidx.compose.ui.unit.IntSize(width, height).packedValue
}

object IntSizePacking {
    fun areEqual(first: Long, second: Long): Boolean = first == second
    fun height(size: Long): Int = androidx.compose.ui.unit.IntSize(size).height
}

object UiSupport {
    fun satisfiesConstraints(constraints: Long, size: Long): Boolean =
        Constraints(constraints).isSatisfiedBy(androidx.compose.ui.unit.IntSize(size))
}

object MeasureReceiver {
    fun layout(scope: MeasureScope, width: Int, height: Int, placement: Placeable.PlacementScope.() -> Unit): MeasureOutcome =
        scope.layout(width, height, placementBlock = placement)
}

fun PlaceLambda(placeable: Placeable, kind: Int): Placeable.PlacementScope.() -> Unit = {
    placeable.placeRelative(0, 0)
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

/**
 * The delayed press of a clickable: waits the tap indication delay when the press is to be delayed
 * (inside a scrolling container), then emits the press and keeps it as the press in progress.
 */
class DelayedPress(
    private val delayPressInteraction: () -> Boolean,
    private val pressPosition: Long,
    private val interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource,
    private val pressInteraction: androidx.compose.runtime.MutableState<androidx.compose.foundation.interaction.PressInteraction.Press?>,
) {
    suspend fun run() {
        if (delayPressInteraction()) kotlinx.coroutines.delay(androidx.compose.foundation.TapIndicationDelay)
        val press = androidx.compose.foundation.interaction.PressInteraction.Press(Offset(pressPosition))
        interactionSource.emit(press)
        pressInteraction.value = press
    }
}

// The lazy list's item provider: the list state, its interval content, the item scope, the map of
// keys to indices, the pinnable item and the content of one item.
typealias ItemProvider = androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
typealias ListState = androidx.compose.foundation.lazy.LazyListState
typealias IntervalContent = androidx.compose.foundation.lazy.LazyListIntervalContent
typealias ListItemScope = androidx.compose.foundation.lazy.LazyItemScope
typealias RangeKeyIndexMap = androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
fun RangeKeyIndexMap.indexOfKey(key: Any): Int = getIndex(key)
fun RangeKeyIndexMap.keyAt(index: Int): Any? = getKey(index)
fun IntervalContent.defaultKey(index: Int): Any = getKey(index)
fun IntervalContent.contentTypeAt(index: Int): Any? = getContentType(index)

object PinnableItems {
    @androidx.compose.runtime.Composable
    fun pinnableItem(
        key: Any?,
        index: Int,
        pinnedItemList: androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList,
        content: @androidx.compose.runtime.Composable () -> Unit,
    ) = androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem(key, index, pinnedItemList, content)
}

// The content of the item at an index (kind 2): the item of its interval, at its index inside it.
fun ItemContentLambda(provider: LazyItemProvider, index: Int, kind: Int): @androidx.compose.runtime.Composable () -> Unit = @androidx.compose.runtime.Composable {
    val interval = provider.intervalContent.intervals[index]
    val item: @androidx.compose.runtime.Composable ListItemScope.(Int) -> Unit = interval.value.item
    item(provider.itemScope, index - interval.startIndex)
}

// Window insets: the listener that Compose's window insets holder installs on its view
// (InsetsListener, private to foundation-layout), seen through its androidx.core callback type.
// Its end of an animation is onEnd; prepared and animating (runningAnimation) are read and set
// through its accessors by reflection.
typealias InsetsAnimationHandler = androidx.core.view.WindowInsetsAnimationCompat.Callback

fun InsetsAnimationHandler.onAnimationEnd(animation: androidx.core.view.WindowInsetsAnimationCompat) = onEnd(animation)

private fun InsetsAnimationHandler.callAccessor(name: String, vararg arguments: Any): Any? =
    javaClass.declaredMethods.first { it.name == name && it.parameterCount == arguments.size }
        .apply { isAccessible = true }
        .invoke(this, *arguments)

var InsetsAnimationHandler.prepared: Boolean
    get() = callAccessor("getPrepared") as Boolean
    set(value) {
        callAccessor("setPrepared", value)
    }

var InsetsAnimationHandler.animating: Boolean
    get() = callAccessor("getRunningAnimation") as Boolean
    set(value) {
        callAccessor("setRunningAnimation", value)
    }
// Saved states restored by their savers (SwitchFunction kinds 0, 11, 14 and 18): a scroll state from
// its position, list and grid states from their first visible item and its offset, and a pager state
// from its page, page offset fraction and page count, which ListEntryFunction (kind 5) reads from the
// third entry of the saved list.
typealias IndexValue = ScrollHolder
typealias ListPosition = ListState
typealias GridPosition = androidx.compose.foundation.lazy.grid.LazyGridState

fun PagerPosition(currentPage: Int, currentPageOffsetFraction: Float, pageCount: () -> Int): androidx.compose.foundation.pager.PagerState =
    androidx.compose.foundation.pager.PagerState(currentPage, currentPageOffsetFraction, pageCount)

fun ListEntryFunction(saved: List<*>, kind: Int): () -> Int = { saved[2] as Int }

// The lazy grid's measured item provider (LazyItemMeasurer): the lazy layout's measure scope, which
// measures the placeables of an item under packed constraints, the grid's item animator, and the grid
// item it builds. The older item took no constraints, animator, lane or span: its constraints fix the
// cross axis at the item's cross-axis size, as the grid's lines measure their items, the animator is
// the provider's, and it starts in lane 0 with a span of one slot.
typealias ItemMeasureScope = androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
typealias MeasuredItem = androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem
typealias ItemAnimator = androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator<MeasuredItem>

fun ItemMeasureScope.measure(index: Int, constraints: Long): List<Placeable> = measure(index, Constraints(constraints))

internal fun LazyItemMeasurer.MeasuredItem(
    index: Int,
    key: Any,
    isVertical: Boolean,
    crossAxisSize: Int,
    mainAxisSpacing: Int,
    reverseLayout: Boolean,
    layoutDirection: androidx.compose.ui.unit.LayoutDirection,
    beforeContentPadding: Int,
    afterContentPadding: Int,
    placeables: List<Placeable>,
    visualOffset: androidx.compose.ui.unit.IntOffset,
    contentType: Any?,
): MeasuredItem = androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem(
    index = index, key = key, isVertical = isVertical, crossAxisSize = crossAxisSize, mainAxisSpacing = mainAxisSpacing,
    reverseLayout = reverseLayout, layoutDirection = layoutDirection, beforeContentPadding = beforeContentPadding,
    afterContentPadding = afterContentPadding, placeables = placeables, visualOffset = visualOffset,
    contentType = contentType, animator = (this as LazyItemMeasurerImpl).itemAnimator,
    constraints = if (isVertical) Constraints.fixedWidth(crossAxisSize) else Constraints.fixedHeight(crossAxisSize),
    lane = 0, span = 1,
)

// Box: the measure policy that Box remembers for its alignment, called through its compiled method,
// the scope its content runs in, and that scope's align as a function of the modifier.
object BoxLayout {
    private val boxMeasurePolicy = CompiledComposable(
        "androidx.compose.foundation.layout.BoxKt", "rememberBoxMeasurePolicy",
        androidx.compose.ui.Alignment::class.java, Boolean::class.java, androidx.compose.runtime.Composer::class.java, Int::class.java
    )

    fun rememberBoxMeasurePolicy(
        alignment: androidx.compose.ui.Alignment,
        propagateMinConstraints: Boolean,
        composer: androidx.compose.runtime.Composer,
    ): androidx.compose.ui.layout.MeasurePolicy =
        boxMeasurePolicy.call(alignment, propagateMinConstraints, composer, 0) as androidx.compose.ui.layout.MeasurePolicy
}

fun androidx.compose.foundation.layout.BoxScope.align(modifier: androidx.compose.ui.Modifier, alignment: androidx.compose.ui.Alignment): androidx.compose.ui.Modifier =
    modifier.align(alignment)

// A box's content drawn over its other children: a composable lambda, whose compiled invoke takes the
// box scope, the composer and the changed flags (Compose's lambda, which a cast to a three-argument
// function type refuses, since it also is a two-argument one).
typealias OverlayContent = androidx.compose.runtime.internal.ComposableLambda

// The measure policies of Column, Row and Box as their inlined bodies remember them (compiled
// composables, called with the composer and no changed flags), the row scope, and the arrangements
// and alignments they take.
typealias RowContentScope = androidx.compose.foundation.layout.RowScope

private val columnMeasurePolicy = CompiledComposable(
    "androidx.compose.foundation.layout.ColumnKt", "columnMeasurePolicy",
    androidx.compose.foundation.layout.Arrangement.Vertical::class.java, androidx.compose.ui.Alignment.Horizontal::class.java,
    androidx.compose.runtime.Composer::class.java, Int::class.java
)
private val rowMeasurePolicy = CompiledComposable(
    "androidx.compose.foundation.layout.RowKt", "rowMeasurePolicy",
    androidx.compose.foundation.layout.Arrangement.Horizontal::class.java, androidx.compose.ui.Alignment.Vertical::class.java,
    androidx.compose.runtime.Composer::class.java, Int::class.java
)

object ColumnLayout {
    fun columnMeasurePolicy(
        arrangement: androidx.compose.foundation.layout.Arrangement.Vertical,
        alignment: androidx.compose.ui.Alignment.Horizontal,
        composer: androidx.compose.runtime.Composer,
    ): androidx.compose.ui.layout.MeasurePolicy = columnMeasurePolicy.call(arrangement, alignment, composer, 0) as androidx.compose.ui.layout.MeasurePolicy
}

object RowLayout {
    fun rowMeasurePolicy(
        arrangement: androidx.compose.foundation.layout.Arrangement.Horizontal,
        alignment: androidx.compose.ui.Alignment.Vertical,
        composer: androidx.compose.runtime.Composer,
    ): androidx.compose.ui.layout.MeasurePolicy = rowMeasurePolicy.call(arrangement, alignment, composer, 0) as androidx.compose.ui.layout.MeasurePolicy
}

// The lazy layout's item content factory and its cached item content (MediaPickerLambda kind 2): the
// factory's private saveable state holder, the cached content's index (written through its private
// field), the provider's item count, and the effect that drops the cached content lambda when the
// item leaves the composition.
typealias ItemContentFactory = androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
typealias CachedItemContent = androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent

val ItemContentFactory.stateHolder: androidx.compose.runtime.saveable.SaveableStateHolder
    get() = ItemContentFactory::class.java.getDeclaredField("saveableStateHolder").apply { isAccessible = true }.get(this)
        as androidx.compose.runtime.saveable.SaveableStateHolder

var CachedItemContent.lastKnownIndex: Int
    get() = index
    set(value) = CachedItemContent::class.java.getDeclaredField("index").apply { isAccessible = true }.setInt(this, value)

fun ItemProvider.itemCount(): Int = itemCount

fun EffectLambda(content: CachedItemContent, kind: Int): androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult = {
    onDispose {
        CachedItemContent::class.java.getDeclaredField("_content").apply { isAccessible = true }.set(content, null)
    }
}

// The lazy layout's measure scope over a subcompose scope.
typealias LazyMeasureScope = androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl

// A scroll by a delta that returns the part consumed (ScrollScope.scrollBy).
typealias ScrollAdjuster = androidx.compose.foundation.gestures.ScrollScope

fun ScrollAdjuster.adjust(delta: Float): Float = scrollBy(delta)

// Material3's OutlinedButton and TextButton through their compiled methods.

private val outlinedButton = material3Button("OutlinedButton")
private val textButton = material3Button("TextButton")

private fun material3Button(name: String) = CompiledComposable(
    "androidx.compose.material3.ButtonKt", name,
    Function0::class.java, androidx.compose.ui.Modifier::class.java, Boolean::class.java, androidx.compose.ui.graphics.Shape::class.java,
    androidx.compose.material3.ButtonColors::class.java, androidx.compose.material3.ButtonElevation::class.java,
    androidx.compose.foundation.BorderStroke::class.java, androidx.compose.foundation.layout.PaddingValues::class.java,
    androidx.compose.foundation.interaction.MutableInteractionSource::class.java, Function3::class.java,
    androidx.compose.runtime.Composer::class.java, Int::class.java, Int::class.java
)

fun UiSupport.outlinedButton(
    onClick: kotlin.jvm.functions.Function0<Unit>, modifier: androidx.compose.ui.Modifier?, enabled: Boolean, shape: androidx.compose.ui.graphics.Shape?,
    colors: androidx.compose.material3.ButtonColors?, elevation: androidx.compose.material3.ButtonElevation?,
    border: androidx.compose.foundation.BorderStroke?, contentPadding: androidx.compose.foundation.layout.PaddingValues?,
    interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?, content: Any,
    composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
) {
    outlinedButton.call(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, changed, defaults)
}

fun UiSupport.textButton(
    onClick: kotlin.jvm.functions.Function0<Unit>, modifier: androidx.compose.ui.Modifier?, enabled: Boolean, shape: androidx.compose.ui.graphics.Shape?,
    colors: androidx.compose.material3.ButtonColors?, elevation: androidx.compose.material3.ButtonElevation?,
    border: androidx.compose.foundation.BorderStroke?, contentPadding: androidx.compose.foundation.layout.PaddingValues?,
    interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?, content: Any,
    composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
) {
    textButton.call(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, interactionSource, content, composer, changed, defaults)
}

// MultiplexLambda's names.
// Scrolling (kinds 4, 5 and 11): the scrolling logic, whose scroll of an offset in a scroll scope
// from a nested scroll source (performScroll) and reverseDirection are private and reached by
// reflection; the animation state whose value the frame lambda of animateToZero hands on and zeroes;
// the scroll scope that animateScrollBy scrolls in each frame, and the frame's current value; an
// offset's packed value times a factor.
typealias SwipeableState = androidx.compose.foundation.gestures.ScrollingLogic
typealias AnchorValue = ScrollAdjuster
typealias ScrollTarget = ScrollAdjuster
typealias DeltaAccumulator = androidx.compose.foundation.gestures.UpdatableAnimationState
typealias AnimationFrame = androidx.compose.animation.core.AnimationScope<*, *>

val SwipeableState.reverseDirection: Boolean
    get() = javaClass.getDeclaredField("reverseDirection").apply { isAccessible = true }.getBoolean(this)

fun SwipeableState.performDrag(scope: AnchorValue, offset: Long, source: Int): Long =
    javaClass.getDeclaredMethod(
        "performScroll-3eAAhYA", androidx.compose.foundation.gestures.ScrollScope::class.java,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
    ).apply { isAccessible = true }.invoke(this, scope, offset, source) as Long

var DeltaAccumulator.pendingDelta: Float
    get() = value
    set(delta) {
        value = delta
    }

fun AnimationFrame.currentValue(): Any? = value

fun Offset.Companion.times(packedValue: Long, factor: Float): Long = (Offset(packedValue) * factor).packedValue

// A lazy grid line (kind 8): the span layout provider's line configuration, the line provider's
// child constraints for a span, the span, and the constraints of each item kept as they are.
typealias SpanLayoutProvider = androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
typealias LineMeasurer = androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
typealias ItemSpan = androidx.compose.foundation.lazy.grid.GridItemSpan
typealias PackedConstraints = ConstraintsValue

fun SpanLayoutProvider.lineConfiguration(lineIndex: Int) = getLineConfiguration(lineIndex)

fun PackedConstraints(constraints: ConstraintsValue): ConstraintsValue = constraints

// The lazy list's placement (kind 7): a measured item placed outside lookahead.
typealias PlaceableItem = androidx.compose.foundation.lazy.LazyListMeasuredItem

fun PlaceableItem.place(scope: Placeable.PlacementScope) = place(scope, false)

// Window insets (kind 6): the holder of the window insets of a view, its count of users (accessCount)
// and its listener (private, reached by reflection), the listener as each installer takes it; the
// lazy layouts' saveable state holder and the keys composed before (kind 9, previouslyComposedKeys,
// private, read by reflection).
typealias ViewAttachHolder = androidx.compose.foundation.layout.WindowInsetsHolder
typealias ComposedKeyHolder = androidx.compose.foundation.lazy.layout.LazySaveableStateHolder

var ViewAttachHolder.accessCount: Int
    get() = javaClass.getDeclaredField("accessCount").apply { isAccessible = true }.getInt(this)
    set(value) {
        javaClass.getDeclaredField("accessCount").apply { isAccessible = true }.setInt(this, value)
    }

// Ends a view's use of its window insets holder (decrementAccessors), as the insets effect's dispose does.
fun releaseInsetsHolder(holder: Any?, view: android.view.View) = (holder as ViewAttachHolder).decrementAccessors(view)

val ViewAttachHolder.insetsListener: InsetsAnimationHandler
    get() = privateField("insetsListener") as InsetsAnimationHandler

fun android.view.View.addOnAttachStateChangeListener(listener: InsetsAnimationHandler) =
    addOnAttachStateChangeListener(listener as android.view.View.OnAttachStateChangeListener)

val androidx.compose.runtime.saveable.SaveableStateHolder.composedKeys: MutableSet<Any>
    get() = privateField("previouslyComposedKeys") as MutableSet<Any>

// Lazy list and grid content (kinds 22, 23 and 27): items and item of a lazy list with the given
// content, items of a lazy grid with defaults (bits 2 to 8: key, span, content type), a keyed list's
// key and content type lambdas over the list's elements (ItemKeyLambda, as LazyListScope.items(list)
// builds them; kind 1 the key, 2 the content type), the list's interval content and an interval of
// it. The scopes have no companions, so their names as values (LazyListScope.items, GridScope.items
// in the merged lambdas, which import the scopes under those names) are these objects.
object LazyListCalls {
    fun items(scope: androidx.compose.foundation.lazy.LazyListScope, count: Int, itemContent: Any) =
        scope.items(count, itemContent = composableAs(itemContent))

    fun item(scope: androidx.compose.foundation.lazy.LazyListScope, content: Any) =
        scope.item(content = content as @androidx.compose.runtime.Composable ListItemScope.() -> Unit)
}

val LazyListScope = LazyListCalls

object LazyGridCalls {
    fun items(scope: androidx.compose.foundation.lazy.grid.LazyGridScope, count: Int, key: ((Int) -> Any)?, itemContent: Any, defaults: Int) =
        scope.items(
            count,
            if (defaults and 2 != 0) null else key,
            itemContent = composableAs(itemContent),
        )
}

val GridScope = LazyGridCalls

fun ItemKeyLambda(function: (Any?) -> Any?, list: List<*>, kind: Int): (Int) -> Any? = { index -> function(list[index]) }

typealias RowIntervalContent = IntervalContent

// The interval's type is named by an alias: a local value of the library-internal class itself, as
// kind 27 holds one, would compile to an unresolved type.
typealias RowIntervalValue = androidx.compose.foundation.lazy.LazyListInterval

fun RowInterval(key: (Int) -> Any?, type: (Int) -> Any?, item: Any): RowIntervalValue =
    androidx.compose.foundation.lazy.LazyListInterval(
        key as (Int) -> Any,
        type,
        composableAs<@androidx.compose.runtime.Composable ListItemScope.(Int) -> Unit>(item),
    )

// A bring-into-view request removed from its queue when its continuation is cancelled (kind 3).
typealias CancellableRequest = androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
typealias RequestHandle = androidx.compose.foundation.gestures.ContentInViewNode.Request

@Suppress("EXPOSED_PROPERTY_TYPE")
val CancellableRequest.registry: androidx.compose.runtime.collection.MutableVector<RequestHandle>
    get() = privateField("requests")
        as androidx.compose.runtime.collection.MutableVector<RequestHandle>
// LazyItemRenderer's names: the lazy grid's item scope.
typealias GridItemScope = androidx.compose.foundation.lazy.grid.LazyGridItemScope

// SubscriptionCardContent's names: the column scope that material3 Card's content runs in, a row
// child's weight (RowScope.weight, filling its share), Row's measure policy and the start and top
// arrangements.
typealias CardContentScope = androidx.compose.foundation.layout.ColumnScope

object RowWeight {
    fun weight(modifier: androidx.compose.ui.Modifier, weight: Float): androidx.compose.ui.Modifier =
        with(androidx.compose.foundation.layout.RowScopeInstance) { modifier.weight(weight) }
}

// LambdaDispatcher's names.
// A lazy list's and a lazy grid's item providers (kinds 1 and 3): the list and grid states' scroll
// positions (private to the library, read by reflection) keep the range of items near the viewport;
// the providers' classes are private to the library, so they are made through their constructors. A
// list's provider gets its item scope here.
@Suppress("EXPOSED_PROPERTY_TYPE")
val androidx.compose.foundation.lazy.LazyListState.scrollPosition: androidx.compose.foundation.lazy.LazyListScrollPosition
    get() = androidx.compose.foundation.lazy.LazyListState::class.java.getDeclaredField("scrollPosition").apply { isAccessible = true }
        .get(this) as androidx.compose.foundation.lazy.LazyListScrollPosition

@Suppress("EXPOSED_PROPERTY_TYPE")
val androidx.compose.foundation.lazy.grid.LazyGridState.scrollPosition: androidx.compose.foundation.lazy.grid.LazyGridScrollPosition
    get() = androidx.compose.foundation.lazy.grid.LazyGridState::class.java.getDeclaredField("scrollPosition").apply { isAccessible = true }
        .get(this) as androidx.compose.foundation.lazy.grid.LazyGridScrollPosition

fun LazyListItemProvider(
    state: androidx.compose.foundation.lazy.LazyListState,
    content: androidx.compose.foundation.lazy.LazyListIntervalContent,
    keyIndexMap: androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap,
): androidx.compose.foundation.lazy.LazyListItemProvider =
    Class.forName("androidx.compose.foundation.lazy.LazyListItemProviderImpl")
        .getDeclaredConstructor(
            androidx.compose.foundation.lazy.LazyListState::class.java, androidx.compose.foundation.lazy.LazyListIntervalContent::class.java,
            androidx.compose.foundation.lazy.LazyItemScopeImpl::class.java, androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap::class.java,
        )
        .apply { isAccessible = true }
        .newInstance(state, content, androidx.compose.foundation.lazy.LazyItemScopeImpl(), keyIndexMap) as androidx.compose.foundation.lazy.LazyListItemProvider

fun LazyGridItemProvider(
    state: androidx.compose.foundation.lazy.grid.LazyGridState,
    content: androidx.compose.foundation.lazy.grid.LazyGridIntervalContent,
    keyIndexMap: androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap,
): androidx.compose.foundation.lazy.grid.LazyGridItemProvider =
    Class.forName("androidx.compose.foundation.lazy.grid.LazyGridItemProviderImpl")
        .getDeclaredConstructor(
            androidx.compose.foundation.lazy.grid.LazyGridState::class.java, androidx.compose.foundation.lazy.grid.LazyGridIntervalContent::class.java,
            androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap::class.java,
        )
        .apply { isAccessible = true }
        .newInstance(state, content, keyIndexMap) as androidx.compose.foundation.lazy.grid.LazyGridItemProvider

// A lazy layout's largest accessibility scroll value (kind 2): whether its semantic state can scroll
// on (its largest offset lies beyond the current one).
fun androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState.canScrollFurther(): Boolean = maxScrollOffset > scrollOffset

// The bounds a node brings into view when no rect is given (kind 4): the whole of its layout, while
// the node and its layout are attached.
fun androidx.compose.ui.node.DelegatableNode.attachedLayoutCoordinates(): androidx.compose.ui.layout.LayoutCoordinates? =
    if (node.isAttached) requireLayoutCoordinates().takeIf { it.isAttached } else null

// A composable lambda (ComposableLambdaImpl) is every FunctionN at once, and Kotlin's checked cast to a
// function type reads its arity as the first one it implements (2); composable content passes by an
// unchecked cast, which checks only the interface.
@Suppress("UNCHECKED_CAST")
fun <T> composableAs(content: Any): T = content as T
