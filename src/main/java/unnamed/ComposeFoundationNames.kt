/*
 * Adapters that let callers elsewhere drive Compose foundation, layout, lazy-list and material
 * internals through plain functions and packed values. Packed Long constraints, sizes and offsets
 * are unpacked into their value classes and repacked on the way out. Library-private fields,
 * methods and constructors are reached by reflection with setAccessible, and a few composables are
 * invoked through CompiledComposable values built as top-level or object fields. Most functions
 * with a kind argument ignore it; ScrollValueProvider is the one that branches on it. The
 * suppressions let the file name library-internal types directly.
 */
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

// Geometry held as packed values.
typealias Density = androidx.compose.ui.unit.Density

/**
 * Unpacks the width from the Size's packed Long; height below reads the other half.
 */
fun Size.Companion.width(packedSize: Long): Float = Size(packedSize).width
fun Size.Companion.height(packedSize: Long): Float = Size(packedSize).height
fun Offset.Companion.of(x: Float, y: Float): Offset = Offset(x, y)

object OffsetMath {
    // The Euclidean length from the origin: Offset(3, 4) gives 5.
    fun distance(offset: Offset): Float = offset.getDistance()
}

// A length in dp converted to px.
fun Density.toPx(dp: Float): Float = dp.dp.toPx()
/**
 * Rounds the px value: at density 1.5, 3 dp is 4.5 px and becomes 5.
 */
fun Density.roundToPx(dp: Float): Int = dp.dp.roundToPx()

// Layout: measure results and constraints kept as their packed Long.

object ConstraintsMath {
    // Adds the amounts to both min and max on each axis; Compose keeps the results at zero or
    // above and leaves an unbounded max unbounded.
    fun offset(horizontal: Int, vertical: Int, constraints: Constraints): Constraints = constraints.offset(horizontal, vertical)
    // Clamps into the width range: with min 0 and max 50, 80 becomes 50.
    fun constrainWidth(width: Int, constraints: Constraints): Int = constraints.constrainWidth(width)
    fun constrainHeight(height: Int, constraints: Constraints): Int = constraints.constrainHeight(height)
}

// The aspect-ratio node's names: a layout modifier node whose measure takes the scope as a parameter
// and the constraints as their packed Long, the child it measures, the parts of packed constraints
// and sizes, and the layout of the measured child at the top start (PlaceLambda kind 0).
interface LayoutModifierHook : androidx.compose.ui.node.LayoutModifierNode {
    /**
     * Implementers do their measuring here. The interface's receiver-style measure forwards to it
     * with constraints.value, the same packed Long that Constraints(value) rebuilds.
     */
    fun measure(measureScope: MeasureScope, measurable: androidx.compose.ui.layout.Measurable, constraints: Long): androidx.compose.ui.layout.MeasureResult

    override fun MeasureScope.measure(measurable: androidx.compose.ui.layout.Measurable, constraints: Constraints): androidx.compose.ui.layout.MeasureResult =
        measure(this, measurable, constraints.value)
}

/**
 * Rebuilds Constraints from the packed Long and measures the child with them.
 */
fun androidx.compose.ui.layout.Measurable.measure(constraints: Long): Placeable = measure(Constraints(constraints))

object ConstraintBounds {
    // An axis is fixed when its min and max are equal.
    fun hasFixedWidth(constraints: Long): Boolean = Constraints(constraints).hasFixedWidth
    fun hasFixedHeight(constraints: Long): Boolean = Constraints(constraints).hasFixedHeight
    fun minWidth(constraints: Long): Int = Constraints(constraints).minWidth
    // An unbounded max reads as Constraints.Infinity.
    fun maxWidth(constraints: Long): Int = Constraints(constraints).maxWidth
    fun minHeight(constraints: Long): Int = Constraints(constraints).minHeight
    fun maxHeight(constraints: Long): Int = Constraints(constraints).maxHeight
}

object ConstraintFactory {
    /**
     * Packs min and max both set to the given size, so fixed(40, 20) allows exactly 40 by 20.
     */
    fun fixed(width: Int, height: Int): Long = Constraints.fixed(width, height).value
}

object MathRounding {
    /**
     * Ties round up: 2.5 gives 3 and -2.5 gives -2. NaN throws IllegalArgumentException.
     */
    fun roundToInt(value: Float): Int = value.roundToInt()
}

object SizePacking {
    /**
     * IntSize packs the width in the high 32 bits and the height in the low 32 bits.
     */
    fun pack(width: Int, height: Int): Long = androidx.compose.ui.unit.IntSize(width, height).packedValue
}

object IntSizePacking {
    /**
     * Two packed sizes are equal exactly when both width and height match, so the Longs are
     * compared directly.
     */
    fun areEqual(first: Long, second: Long): Boolean = first == second
    fun height(size: Long): Int = androidx.compose.ui.unit.IntSize(size).height
}

/**
 * Also the receiver of the material button helpers further down.
 */
object UiSupport {
    /**
     * True only when both the width and the height fall inside their min and max.
     */
    fun satisfiesConstraints(constraints: Long, size: Long): Boolean =
        Constraints(constraints).isSatisfiedBy(androidx.compose.ui.unit.IntSize(size))
}

object MeasureReceiver {
    /**
     * placement runs when the layout is placed, not here; the result carries only the size and
     * that block.
     */
    fun layout(scope: MeasureScope, width: Int, height: Int, placement: Placeable.PlacementScope.() -> Unit): androidx.compose.ui.layout.MeasureResult =
        scope.layout(width, height, placementBlock = placement)
}

/**
 * kind is ignored: every block places the child at (0, 0), mirrored in right-to-left layouts.
 */
fun PlaceLambda(placeable: Placeable, kind: Int): Placeable.PlacementScope.() -> Unit = {
    placeable.placeRelative(0, 0)
}

// The placement block of the padding modifier node: the child goes at the start and top padding,
// mirrored in right-to-left layouts when the node is direction aware.
fun PaddingPlacement(node: OffsetPaddingModifier, placeable: Placeable, scope: MeasureScope): Placeable.PlacementScope.() -> Unit = {
    if (node.outlineColor) {
        // placeRelative mirrors x in right-to-left layouts, so left then counts from the right
        // edge; place always counts from the left.
        placeable.placeRelative(scope.roundToPx(node.left), scope.roundToPx(node.top))
    } else {
        placeable.place(scope.roundToPx(node.left), scope.roundToPx(node.top))
    }
}

// Scroll semantics: the scroll position and its maximum as the axis range reads them, and the
// scroll-by action that animates the state by the delta on its axis.

fun ScrollValueProvider(state: ScrollState, kind: Int): () -> Float =
    if (kind == 0) { { state.value.toFloat() } } else { { state.maxValue.toFloat() } }

/**
 * Returns true at once, before any scrolling happens; the scroll runs in the launched coroutine.
 * Only one axis moves: y for a vertical state, x otherwise.
 */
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
    /**
     * With the delay, the press appears only after TapIndicationDelay, and a cancellation during
     * that wait emits nothing.
     */
    suspend fun run() {
        if (delayPressInteraction()) kotlinx.coroutines.delay(androidx.compose.foundation.TapIndicationDelay)
        // pressPosition is the touch's packed Offset, unpacked here.
        val press = androidx.compose.foundation.interaction.PressInteraction.Press(Offset(pressPosition))
        interactionSource.emit(press)
        // Stored only after emit returns, so the state never holds a press that was not emitted.
        pressInteraction.value = press
    }
}

// The lazy list's item provider: the list state, its interval content, the item scope, the map of
// keys to indices, the pinnable item and the content of one item.
fun androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap.indexOfKey(key: Any): Int = getIndex(key)
fun androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap.keyAt(index: Int): Any? = getKey(index)
/**
 * The interval's own key for the item, or a default made from the index when the interval gives
 * none.
 */
fun androidx.compose.foundation.lazy.LazyListIntervalContent.defaultKey(index: Int): Any = getKey(index)
fun androidx.compose.foundation.lazy.LazyListIntervalContent.contentTypeAt(index: Int): Any? = getContentType(index)

object PinnableItems {
    // Wraps content so that a pinned item can stay composed while it is out of view.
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
    // intervals[index] finds the interval holding that overall index: with intervals of 3 and 5
    // items, index 4 lands in the second one, whose startIndex is 3.
    val interval = provider.intervalContent.intervals[index]
    val item: @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit = interval.value.item
    // The item lambda gets the index inside its interval: 4 − 3 = 1 in the example above.
    item(provider.itemScope, index - interval.startIndex)
}

// Window insets: the listener that Compose's window insets holder installs on its view
// (InsetsListener, private to foundation-layout), seen through its androidx.core callback type.
// Its end of an animation is onEnd; prepared and animating (runningAnimation) are read and set
// through its accessors by reflection.

fun androidx.core.view.WindowInsetsAnimationCompat.Callback.onAnimationEnd(animation: androidx.core.view.WindowInsetsAnimationCompat) = onEnd(animation)

/**
 * Takes the first declared method with that name and argument count. If none matches, it throws
 * NoSuchElementException, and the lookup repeats on every get and set.
 */
private fun androidx.core.view.WindowInsetsAnimationCompat.Callback.callAccessor(name: String, vararg arguments: Any): Any? =
    javaClass.declaredMethods.first { it.name == name && it.parameterCount == arguments.size }
        .apply { isAccessible = true }
        .invoke(this, *arguments)

var androidx.core.view.WindowInsetsAnimationCompat.Callback.prepared: Boolean
    get() = callAccessor("getPrepared") as Boolean
    set(value) {
        callAccessor("setPrepared", value)
    }

var androidx.core.view.WindowInsetsAnimationCompat.Callback.animating: Boolean
    get() = callAccessor("getRunningAnimation") as Boolean
    set(value) {
        callAccessor("setRunningAnimation", value)
    }
// Saved states restored by their savers (SwitchFunction kinds 0, 11, 14 and 18): a scroll state from
// its position, list and grid states from their first visible item and its offset, and a pager state
// from its page, page offset fraction and page count, which ListEntryFunction (kind 5) reads from the
// third entry of the saved list.

fun PagerPosition(currentPage: Int, currentPageOffsetFraction: Float, pageCount: () -> Int): androidx.compose.foundation.pager.PagerState =
    androidx.compose.foundation.pager.PagerState(currentPage, currentPageOffsetFraction, pageCount)

/**
 * kind is ignored. A saved list shorter than three entries throws IndexOutOfBoundsException, and a
 * non-Int third entry throws ClassCastException.
 */
fun ListEntryFunction(saved: List<*>, kind: Int): () -> Int = { saved[2] as Int }

// The lazy grid's measured item provider (LazyItemMeasurer): the lazy layout's measure scope, which
// measures the placeables of an item under packed constraints, the grid's item animator, and the grid
// item it builds. The older item took no constraints, animator, lane or span: its constraints fix the
// cross axis at the item's cross-axis size, as the grid's lines measure their items, the animator is
// the provider's, and it starts in lane 0 with a span of one slot.
typealias ItemAnimator = androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator<androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem>

fun androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope.measure(index: Int, constraints: Long): List<Placeable> = measure(index, Constraints(constraints))

/**
 * The receiver must be a LazyItemMeasurerImpl, or the animator cast throws ClassCastException. In
 * a vertical grid with crossAxisSize 120, the item gets a width of exactly 120 and a free height.
 */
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
): androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem = androidx.compose.foundation.lazy.grid.LazyGridMeasuredItem(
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
    // Built when BoxLayout first loads; it takes the alignment, propagateMinConstraints, the
    // composer and one Int.
    private val boxMeasurePolicy = CompiledComposable(
        "androidx.compose.foundation.layout.BoxKt", "rememberBoxMeasurePolicy",
        androidx.compose.ui.Alignment::class.java, Boolean::class.java, androidx.compose.runtime.Composer::class.java, Int::class.java
    )

    // Must be called during composition; the changed word goes as 0.
    fun rememberBoxMeasurePolicy(
        alignment: androidx.compose.ui.Alignment,
        propagateMinConstraints: Boolean,
        composer: androidx.compose.runtime.Composer,
    ): androidx.compose.ui.layout.MeasurePolicy =
        boxMeasurePolicy.call(alignment, propagateMinConstraints, composer, 0) as androidx.compose.ui.layout.MeasurePolicy
}

/**
 * Uses BoxScope's align, so the result takes effect only on a direct child of a Box.
 */
fun androidx.compose.foundation.layout.BoxScope.align(modifier: androidx.compose.ui.Modifier, alignment: androidx.compose.ui.Alignment): androidx.compose.ui.Modifier =
    modifier.align(alignment)

// The measure policies of Column and Row as their inlined bodies remember them (compiled
// composables, called with the composer and no changed flags).

private val columnMeasurePolicy = CompiledComposable(
    "androidx.compose.foundation.layout.ColumnKt", "columnMeasurePolicy",
    androidx.compose.foundation.layout.Arrangement.Vertical::class.java, androidx.compose.ui.Alignment.Horizontal::class.java,
    androidx.compose.runtime.Composer::class.java, Int::class.java
)
/**
 * Like columnMeasurePolicy above, it is built when the file's top-level values initialise, so the
 * first use of any top-level member here builds both.
 */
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

val androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.stateHolder: androidx.compose.runtime.saveable.SaveableStateHolder
    get() = androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory::class.java.getDeclaredField("saveableStateHolder").apply { isAccessible = true }.get(this)
        as androidx.compose.runtime.saveable.SaveableStateHolder

/**
 * Reads the public index but writes the private field directly by reflection.
 */
var androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent.lastKnownIndex: Int
    get() = index
    set(value) = androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent::class.java.getDeclaredField("index").apply { isAccessible = true }.setInt(this, value)

fun androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider.itemCount(): Int = itemCount

/**
 * kind is ignored, and the effect does nothing when it starts.
 */
fun EffectLambda(content: androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent, kind: Int): androidx.compose.runtime.DisposableEffectScope.() -> androidx.compose.runtime.DisposableEffectResult = {
    onDispose {
        // The field lookup happens at dispose time, not when the effect is set up.
        androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory.CachedItemContent::class.java.getDeclaredField("_content").apply { isAccessible = true }.set(content, null)
    }
}

// A scroll by a delta that returns the part consumed (ScrollScope.scrollBy).

fun androidx.compose.foundation.gestures.ScrollScope.adjust(delta: Float): Float = scrollBy(delta)

// Material3's OutlinedButton and TextButton through their compiled methods.

private val outlinedButton = material3Button("OutlinedButton")
/**
 * Both buttons share one argument list, built by material3Button below.
 */
private val textButton = material3Button("TextButton")

/**
 * The list ends with the content lambda as a Function3, then the composer and two Int words;
 * OutlinedButton and TextButton both take this list.
 */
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
    // Every argument goes through as given, nulls included; defaults marks which ones the target
    // replaces with its own values.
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
typealias AnimationFrame = androidx.compose.animation.core.AnimationScope<*, *>

/**
 * Read by reflection from the private field on every access.
 */
val androidx.compose.foundation.gestures.ScrollingLogic.reverseDirection: Boolean
    get() = javaClass.getDeclaredField("reverseDirection").apply { isAccessible = true }.getBoolean(this)

/**
 * offset is a packed Offset and source is a nested-scroll source code; the result is the packed
 * Offset the method returns. The method is looked up again on every call.
 */
fun androidx.compose.foundation.gestures.ScrollingLogic.performDrag(scope: androidx.compose.foundation.gestures.ScrollScope, offset: Long, source: Int): Long =
    javaClass.getDeclaredMethod(
        "performScroll-3eAAhYA", androidx.compose.foundation.gestures.ScrollScope::class.java,
        Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
    ).apply { isAccessible = true }.invoke(this, scope, offset, source) as Long

/**
 * The getter and setter read and write the state's value, so setting a delta replaces whatever was
 * pending.
 */
var androidx.compose.foundation.gestures.UpdatableAnimationState.pendingDelta: Float
    get() = value
    set(delta) {
        value = delta
    }

fun AnimationFrame.currentValue(): Any? = value

/**
 * Unpacks, scales both axes and repacks: Offset(2, 6) times 0.5 gives the packed Offset(1, 3).
 */
fun Offset.Companion.times(packedValue: Long, factor: Float): Long = (Offset(packedValue) * factor).packedValue

// A lazy grid line (kind 8): the span layout provider's line configuration, the line provider's
// child constraints for a span, the span, and the constraints of each item kept as they are.

fun androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider.lineConfiguration(lineIndex: Int) = getLineConfiguration(lineIndex)

// The lazy list's placement (kind 7): a measured item placed outside lookahead.

fun androidx.compose.foundation.lazy.LazyListMeasuredItem.place(scope: Placeable.PlacementScope) = place(scope, false)

// Window insets (kind 6): the holder of the window insets of a view, its count of users (accessCount)
// and its listener (private, reached by reflection), the listener as each installer takes it; the
// lazy layouts' saveable state holder and the keys composed before (kind 9, previouslyComposedKeys,
// private, read by reflection).

var androidx.compose.foundation.layout.WindowInsetsHolder.accessCount: Int
    get() = javaClass.getDeclaredField("accessCount").apply { isAccessible = true }.getInt(this)
    set(value) {
        // Each get and set looks up the private field again.
        javaClass.getDeclaredField("accessCount").apply { isAccessible = true }.setInt(this, value)
    }

// Ends a view's use of its window insets holder (decrementAccessors), as the insets effect's dispose does.
fun releaseInsetsHolder(holder: Any?, view: android.view.View) = (holder as androidx.compose.foundation.layout.WindowInsetsHolder).decrementAccessors(view)

val androidx.compose.foundation.layout.WindowInsetsHolder.insetsListener: androidx.core.view.WindowInsetsAnimationCompat.Callback
    get() = privateField("insetsListener") as androidx.core.view.WindowInsetsAnimationCompat.Callback

/**
 * The callback is cast to OnAttachStateChangeListener, so an object that implements only the
 * insets callback throws ClassCastException.
 */
fun android.view.View.addOnAttachStateChangeListener(listener: androidx.core.view.WindowInsetsAnimationCompat.Callback) =
    addOnAttachStateChangeListener(listener as android.view.View.OnAttachStateChangeListener)

val androidx.compose.runtime.saveable.SaveableStateHolder.composedKeys: MutableSet<Any>
    get() = privateField("previouslyComposedKeys") as MutableSet<Any>

// Lazy list and grid content (kinds 22, 23 and 27): items and item of a lazy list with the given
// content, items of a lazy grid with defaults (bits 2 to 8: key, span, content type), a keyed list's
// key and content type lambdas over the list's elements (ItemKeyLambda, as LazyListScope.items(list)
// builds them; kind 1 the key, 2 the content type), the list's interval content and an interval of
// it.
object LazyListCalls {
    // key and contentType keep their defaults, so items are keyed by position.
    fun items(scope: androidx.compose.foundation.lazy.LazyListScope, count: Int, itemContent: Any) =
        scope.items(count, itemContent = composableAs(itemContent))

    fun item(scope: androidx.compose.foundation.lazy.LazyListScope, content: Any) =
        scope.item(content = content as @androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.() -> Unit)
}

object LazyGridCalls {
    /**
     * When defaults has the value-2 bit set, the given key is dropped and the grid keys items by
     * position. Span and content type are never passed, so they keep their defaults.
     */
    fun items(scope: androidx.compose.foundation.lazy.grid.LazyGridScope, count: Int, key: ((Int) -> Any)?, itemContent: Any, defaults: Int) =
        scope.items(
            count,
            if (defaults and 2 != 0) null else key,
            itemContent = composableAs(itemContent),
        )
}

/**
 * kind is ignored. The lambda maps an index to its element and then through function, so index 1
 * over ["a", "b"] gives function("b").
 */
fun ItemKeyLambda(function: (Any?) -> Any?, list: List<*>, kind: Int): (Int) -> Any? = { index -> function(list[index]) }

// The interval's type is named by an alias: a local value of the library-internal class itself, as
// kind 27 holds one, would compile to an unresolved type.
typealias ListInterval = androidx.compose.foundation.lazy.LazyListInterval

/**
 * key is cast without a check to a non-null result type; type and item pass as given.
 */
fun RowInterval(key: (Int) -> Any?, type: (Int) -> Any?, item: Any): ListInterval =
    androidx.compose.foundation.lazy.LazyListInterval(
        key as (Int) -> Any,
        type,
        composableAs<@androidx.compose.runtime.Composable androidx.compose.foundation.lazy.LazyItemScope.(Int) -> Unit>(item),
    )

// A bring-into-view request removed from its queue when its continuation is cancelled (kind 3).

@Suppress("EXPOSED_PROPERTY_TYPE")
val androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue.registry: androidx.compose.runtime.collection.MutableVector<androidx.compose.foundation.gestures.ContentInViewNode.Request>
    get() = privateField("requests")
        as androidx.compose.runtime.collection.MutableVector<androidx.compose.foundation.gestures.ContentInViewNode.Request>

// SubscriptionCardContent's names: a row child's weight (RowScope.weight, filling its share).

object RowWeight {
    // RowScopeInstance supplies the RowScope receiver that weight needs. fill keeps its default,
    // true, so the child fills the share it gets.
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

/**
 * Every provider gets a new LazyItemScopeImpl, and the private constructor is looked up again on
 * every call.
 */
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

/**
 * Unlike the list's provider, the grid's constructor takes no item scope.
 */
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
