@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_RECEIVER_TYPE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "UNCHECKED_CAST",
)

package unnamed

import android.text.StaticLayout
import androidx.compose.animation.core.copy
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.android.StaticLayoutFactory26

// Names that the Compose runtime, UI, text, graphics and animation copies use for the real library
// classes and members, and for the androidx.core classes they wrap.

// Runtime.
typealias ComposerScope = androidx.compose.runtime.Composer
typealias MutableValueHolder<T> = androidx.compose.runtime.MutableState<T>

// A restartable composable function with four parameters; call is its invoke.
typealias ComposableBlock = (Any?, Any?, Any?, Any?, androidx.compose.runtime.Composer, Int) -> Unit

fun ComposableBlock.call(a: Any?, b: Any?, c: Any?, d: Any?, composer: androidx.compose.runtime.Composer, changed: Int) =
    invoke(a, b, c, d, composer, changed)

object ComposeSupport {
    fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
}

// On Android mutableStateOf creates a ParcelableSnapshotMutableState.
object SnapshotStateFactory {
    fun <T> mutableStateOf(value: T): ParcelableSnapshotMutableState<T> =
        androidx.compose.runtime.mutableStateOf(value) as ParcelableSnapshotMutableState<T>
}

// The same state factory under another name.
typealias SnapshotStates = SnapshotStateFactory

// The main-thread dispatcher that Compose's UI runs on, made on first use.
object UiDispatchers {
    val main: Lazy<kotlin.coroutines.CoroutineContext> = lazy { androidx.compose.ui.platform.AndroidUiDispatcher.Main }
}

// Animation.
// An untyped converter function of the non-generic VectorConverter.
typealias ToVectorFunction = (Any?) -> Any?
typealias AnimationVector = androidx.compose.animation.core.AnimationVector
typealias TwoWayConverter<T, V> = androidx.compose.animation.core.TwoWayConverter<T, V>
typealias AnimationSpec<T> = androidx.compose.animation.core.AnimationSpec<T>
typealias Easing = androidx.compose.animation.core.Easing
typealias EasingAnimationSpec<T> = androidx.compose.animation.core.TweenSpec<T>

// AnimationScope's onCancel.
typealias CancelAnimationAction = () -> Unit

// The cubic easing that tween specs use by default.
val CubicEasing: Easing get() = androidx.compose.animation.core.FastOutSlowInEasing

object AnimationVectorSupport {
    fun <V : AnimationVector> copyVector(vector: V): V = vector.copy()
}

// Modifier nodes and drawing.
typealias UiModifier = androidx.compose.ui.Modifier
typealias ModifierNodeBase = androidx.compose.ui.Modifier.Node
typealias DrawingNode = androidx.compose.ui.node.DrawModifierNode
typealias DrawScopeHandle = androidx.compose.ui.graphics.drawscope.ContentDrawScope
typealias NodeDrawScope = androidx.compose.ui.graphics.drawscope.ContentDrawScope
typealias LayoutNode = androidx.compose.ui.node.LayoutNode

// The border drawing lambda's names: d31 is the content draw scope, jm3 the layout node's draw scope
// (a() draws the content, c is its canvas draw scope, whose drawContext d has the transform a, whose
// c(left, top) translates), ck5 a rect (a = left, b = top), iq0 a color filter, pu2 an image bitmap.
typealias d31 = androidx.compose.ui.graphics.drawscope.ContentDrawScope
typealias jm3 = androidx.compose.ui.node.LayoutNodeDrawScope
fun jm3.a() = drawContent()
val jm3.c: androidx.compose.ui.graphics.drawscope.CanvasDrawScope get() = canvasDrawScope
val androidx.compose.ui.graphics.drawscope.CanvasDrawScope.d: androidx.compose.ui.graphics.drawscope.DrawContext get() = drawContext
val androidx.compose.ui.graphics.drawscope.DrawContext.a: androidx.compose.ui.graphics.drawscope.DrawTransform get() = transform
fun androidx.compose.ui.graphics.drawscope.DrawTransform.c(left: Float, top: Float) = translate(left, top)
typealias ck5 = androidx.compose.ui.geometry.Rect
val ck5.a: Float get() = left
val ck5.b: Float get() = top
typealias iq0 = androidx.compose.ui.graphics.ColorFilter
typealias pu2 = androidx.compose.ui.graphics.ImageBitmap

// DrawScope.drawImage with defaults: a set bit of mask takes the default of its argument (bit 1 the
// source offset, 2 the source size, 3 the destination offset, 5 alpha, 7 the color filter, 8 the
// blend mode); the destination size is the source size, the style a fill.
object ht1 {
    fun f0(
        scope: androidx.compose.ui.graphics.drawscope.DrawScope,
        image: pu2,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        alpha: Float,
        colorFilter: iq0?,
        blendMode: Int,
        mask: Int,
    ) {
        val source = if (mask and 2 != 0) androidx.compose.ui.unit.IntOffset.Zero else androidx.compose.ui.unit.IntOffset(srcOffset)
        val size = if (mask and 4 != 0) androidx.compose.ui.unit.IntSize(image.width, image.height) else androidx.compose.ui.unit.IntSize(srcSize)
        scope.drawImage(
            image,
            source,
            size,
            if (mask and 8 != 0) source else androidx.compose.ui.unit.IntOffset(dstOffset),
            size,
            if (mask and 32 != 0) 1f else alpha,
            androidx.compose.ui.graphics.drawscope.Fill,
            if (mask and 128 != 0) null else colorFilter,
            if (mask and 256 != 0) androidx.compose.ui.graphics.drawscope.DrawScope.DefaultBlendMode else androidx.compose.ui.graphics.BlendMode(blendMode),
        )
    }
}

// The Android view holder's handlers (ViewEventHandler): the holder (ViewGroupHost) and the owner it
// attaches to (ViewOwner); F registers a block that runs once the composition's changes are applied,
// ViewLayoutRunnable (kind 0) removes the holder from the compose view's Android views, updateCallback
// is the holder's private update run, and HandlerCommand runs a block as a Runnable.
typealias ViewGroupHost = androidx.compose.ui.viewinterop.AndroidViewHolder
typealias ViewOwner = androidx.compose.ui.node.Owner

fun AndroidComposeView.F(listener: () -> Unit) = registerOnEndApplyChangesListener(listener)

fun ViewLayoutRunnable(kind: Int, composeView: AndroidComposeView, holder: ViewGroupHost): () -> Unit =
    { composeView.removeAndroidView(holder) }

val ViewGroupHost.updateCallback: () -> Unit
    get() = ViewGroupHost::class.java.getDeclaredField("runUpdate").apply { isAccessible = true }.get(this) as () -> Unit

fun HandlerCommand(block: () -> Unit, kind: Int): Runnable = Runnable { block() }

// The drawable painter's names: the painter and remember-observer bases, a mutable state, the
// drawable's intrinsic size packed in a Long (unspecified when it has none), the draw scope's
// context, canvas and size, and the Android canvas and color filter under a Compose one.
typealias PainterBase = androidx.compose.ui.graphics.painter.Painter
typealias RememberListener = androidx.compose.runtime.RememberObserver
typealias ColorFilterHolder = androidx.compose.ui.graphics.ColorFilter
typealias Direction = androidx.compose.ui.unit.LayoutDirection
typealias AndroidCanvasHandle = androidx.compose.ui.graphics.AndroidCanvas

object MutableStateFactory {
    fun <T> create(value: T): androidx.compose.runtime.MutableState<T> = androidx.compose.runtime.mutableStateOf(value)
}

object DrawableSizes {
    fun intrinsicSize(drawable: android.graphics.drawable.Drawable): Long =
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            androidx.compose.ui.geometry.Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()).packedValue
        } else {
            androidx.compose.ui.geometry.Size.Unspecified.packedValue
        }
}

fun androidx.compose.ui.graphics.drawscope.DrawScope.drawContext(): androidx.compose.ui.graphics.drawscope.DrawContext = drawContext
fun androidx.compose.ui.graphics.drawscope.DrawContext.canvas(): androidx.compose.ui.graphics.Canvas = canvas
fun androidx.compose.ui.graphics.drawscope.DrawScope.size(): Long = size.packedValue
val AndroidCanvasHandle.nativeCanvas: android.graphics.Canvas get() = internalCanvas
val ColorFilterHolder.nativeFilter: android.graphics.ColorFilter get() = nativeColorFilter

// The drawable's callback (the painter's lambda, kind 20): an invalidation bumps the painter's draw
// tick and takes the drawable's new intrinsic size, so the painter redraws; scheduled frames go
// through the main thread's handler.
fun DrawableCallbackFactory(painter: DrawablePainter, kind: Int): () -> android.graphics.drawable.Drawable.Callback = {
    val handler = android.os.Handler(android.os.Looper.getMainLooper())
    object : android.graphics.drawable.Drawable.Callback {
        override fun invalidateDrawable(who: android.graphics.drawable.Drawable) {
            painter.alpha += 1
            painter.size = androidx.compose.ui.geometry.Size(DrawableSizes.intrinsicSize(who))
        }

        override fun scheduleDrawable(who: android.graphics.drawable.Drawable, what: Runnable, time: Long) {
            handler.postAtTime(what, time)
        }

        override fun unscheduleDrawable(who: android.graphics.drawable.Drawable, what: Runnable) {
            handler.removeCallbacks(what)
        }
    }
}

// Compose graphics types under their plain names.
typealias Paint = androidx.compose.ui.graphics.Paint
typealias Path = androidx.compose.ui.graphics.Path
typealias ImageBitmap = androidx.compose.ui.graphics.ImageBitmap
typealias Rect = androidx.compose.ui.geometry.Rect
typealias Offset = androidx.compose.ui.geometry.Offset

// The pointer icon of a hovered element (IconOption), and the state that older Compose kept for the
// pointer-icon modifier (IconState): the icon asked for, whether it overrides descendants (enabled),
// the callback that sets it, whether the pointer is over the element (initialized) and whether
// updates are paused (suppressed).
typealias IconOption = androidx.compose.ui.input.pointer.PointerIcon

class IconState(var icon: IconOption, var enabled: Boolean, var onSetIcon: (IconOption) -> Unit) {
    var initialized = false
    var suppressed = false
}

// The platform view that hosts a composition; K is its scroll-change handler, the private
// updatePositionCacheAndDispatch, reached by reflection.
fun AndroidComposeView.K() {
    AndroidComposeView::class.java.getDeclaredMethod("updatePositionCacheAndDispatch").apply { isAccessible = true }.invoke(this)
}

// Pointer input: the empty pointer event is built from the standard library's empty list.
typealias PointerEventData = androidx.compose.ui.input.pointer.PointerEvent
typealias EmptyItems = kotlin.collections.EmptyList

val EmptyItems.instance: List<Nothing> get() = this

// Text.
typealias TextDrawStyle = androidx.compose.ui.graphics.drawscope.DrawStyle
typealias FillDrawStyle = androidx.compose.ui.graphics.drawscope.Fill
typealias StrokeDrawStyle = androidx.compose.ui.graphics.drawscope.Stroke
typealias TextLocaleList = androidx.compose.ui.text.intl.LocaleList
typealias StyledTextPaint = androidx.compose.ui.text.platform.AndroidTextPaint

val FillDrawStyle.instance: FillDrawStyle get() = this

// The int codes of a stroke's join and cap.
val androidx.compose.ui.graphics.StrokeJoin.code: Int get() = value
val androidx.compose.ui.graphics.StrokeCap.code: Int get() = value

// A text locale's platform locale is the java.util.Locale itself.
typealias AndroidLocale = java.util.Locale

val AndroidLocale.javaLocale: java.util.Locale get() = this

// Sets the justification mode of a static layout builder.
object StaticLayoutCalls {
    fun setBuilderValue(builder: StaticLayout.Builder, value: Int) = StaticLayoutFactory26.setJustificationMode(builder, value)
}
