/*
 * Adapters let code written against Compose's internal and JVM-level names reach the real androidx
 * runtime, UI, text, graphics and Material3 libraries. Public members are reached through type
 * aliases, extension properties and small objects that call them directly; private classes, fields
 * and methods are reached through reflection. CompiledComposable is the shared path for library
 * composables: it resolves a static method by class name, method name and parameter types once,
 * and every later call passes the caller's arguments, composer, changed flags and default mask
 * through unchanged. Many helpers decode a defaults bit mask, swapping in the library default for
 * each set bit before calling the real function. A reflection lookup whose member is absent throws
 * at the first access.
 */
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardElevation
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.removeCurrentGroup
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.positionChange
import androidx.compose.ui.input.pointer.positionChangeIgnoreConsumed
import androidx.compose.ui.modifier.modifierLocalConsumer
import androidx.compose.ui.modifier.modifierLocalProvider
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.Saver as TextSaver
import androidx.compose.ui.text.android.StaticLayoutFactory26
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewHolder
import java.lang.reflect.InvocationTargetException

// Names that the Compose runtime, UI, text, graphics and animation copies use for the real library
// classes and members, and for the androidx.core classes they wrap.

// Runtime.

// A restartable composable function with four parameters; call is its invoke.
typealias ComposableBlock = (Any?, Any?, Any?, Any?, androidx.compose.runtime.Composer, Int) -> Unit

/**
 * The six arguments reach invoke in the order the typealias declares them, with the composer and
 * changed flags last. Nothing is checked or reordered on the way.
 */
fun ComposableBlock.call(a: Any?, b: Any?, c: Any?, d: Any?, composer: androidx.compose.runtime.Composer, changed: Int) =
    invoke(a, b, c, d, composer, changed)

// On Android mutableStateOf creates a ParcelableSnapshotMutableState.
object SnapshotStateFactory {
    // The cast checks the runtime class, so a state of any other class would throw
    // ClassCastException here instead of being returned. The generic argument itself is not
    // checked.
    fun <T> mutableStateOf(value: T): ParcelableSnapshotMutableState<T> =
        androidx.compose.runtime.mutableStateOf(value) as ParcelableSnapshotMutableState<T>
}

// Saveable state: a saver of untyped values, its scope, the saver made from a save and a restore
// function (Saver), and a saver's save as a function.
typealias StateSaver = androidx.compose.runtime.saveable.Saver<Any, Any>
typealias SaverScope = androidx.compose.runtime.saveable.SaverScope

/**
 * Each read of save builds a new lambda that captures this saver. Inside the lambda, this is the
 * SaverScope receiver, so saveWith gets the saver, the scope and the value in that order.
 */
val StateSaver.save: SaverScope.(Any) -> Any? get() = { value -> saveWith(this@save, this, value) }

// The saver's own save; the saver's type keeps the property above out of this call.
private fun <T : Any> saveWith(saver: androidx.compose.runtime.saveable.Saver<T, Any>, scope: SaverScope, value: T): Any? =
    with(saver) { scope.save(value) }

// The main-thread dispatcher that Compose's UI runs on, made on first use.
object UiDispatchers {
    /**
     * Because main is Lazy, AndroidUiDispatcher.Main is first read on the first access to
     * main.value. Every later read returns that same context.
     */
    val main: Lazy<kotlin.coroutines.CoroutineContext> = lazy { androidx.compose.ui.platform.AndroidUiDispatcher.Main }
}

// Animation.
// An untyped converter function of the non-generic VectorConverter.
typealias ToVectorFunction = (Any?) -> Any?
typealias AnimationVector = androidx.compose.animation.core.AnimationVector
typealias TwoWayConverter<T, V> = androidx.compose.animation.core.TwoWayConverter<T, V>
typealias AnimationSpec<T> = androidx.compose.animation.core.AnimationSpec<T>
typealias Easing = androidx.compose.animation.core.Easing

// AnimationScope's onCancel.
typealias CancelAnimationAction = () -> Unit

// Modifier nodes and drawing.
typealias LayoutNode = androidx.compose.ui.node.LayoutNode

// DrawScope.drawImage with defaults: a set bit of mask takes the default of its argument (bit 1 the
// source offset, 2 the source size, 3 the destination offset, 5 alpha, 7 the color filter, 8 the
// blend mode); the destination size is the source size, the style a fill.
object ImageDrawing {
    /**
     * Each default stands alone. For example, mask 430 (2 + 4 + 8 + 32 + 128 + 256) draws the
     * whole bitmap at offset zero with alpha 1, no colour filter and the default blend mode. Every
     * passed value except the image and scope is then ignored.
     */
    fun drawImage(
        scope: androidx.compose.ui.graphics.drawscope.DrawScope,
        image: androidx.compose.ui.graphics.ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        alpha: Float,
        colorFilter: androidx.compose.ui.graphics.ColorFilter?,
        blendMode: Int,
        mask: Int,
    ) {
        // A given source offset arrives as an IntOffset's packed Long and is rebuilt from it. A
        // defaulted one is the bitmap's top-left corner.
        val source = if (mask and 2 != 0) androidx.compose.ui.unit.IntOffset.Zero else androidx.compose.ui.unit.IntOffset(srcOffset)
        // A defaulted source size is the full bitmap, so a 64 by 48 image gives IntSize(64, 48). A
        // given size is unpacked from its Long.
        val size = if (mask and 4 != 0) androidx.compose.ui.unit.IntSize(image.width, image.height) else androidx.compose.ui.unit.IntSize(srcSize)
        // The same size is passed as both source and destination size, so the region is never
        // scaled. A defaulted destination offset reuses the source offset, and the style is always
        // Fill.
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

// The Android view holder's handlers (ViewEventHandler): ViewLayoutRunnable (kind 0), registered to
// run once the composition's changes are applied, removes the holder from the compose view's Android
// views, updateCallback is the holder's private update run, and HandlerCommand runs a block as a
// Runnable.

fun ViewLayoutRunnable(kind: Int, composeView: AndroidComposeView, holder: androidx.compose.ui.viewinterop.AndroidViewHolder): () -> Unit =
    { composeView.removeAndroidView(holder) }

/**
 * The private field runUpdate is looked up on every read. A missing field throws
 * NoSuchFieldException, and a value that is not a function throws ClassCastException.
 */
val androidx.compose.ui.viewinterop.AndroidViewHolder.updateCallback: () -> Unit
    get() = androidx.compose.ui.viewinterop.AndroidViewHolder::class.java.getDeclaredField("runUpdate").apply { isAccessible = true }.get(this) as () -> Unit

/**
 * The Runnable runs the block each time run is called.
 */
fun HandlerCommand(block: () -> Unit, kind: Int): Runnable = Runnable { block() }

// The drawable painter's names: the drawable's intrinsic size packed in a Long (unspecified when it
// has none), and the draw scope's size packed in a Long.

object DrawableSizes {
    /**
     * Drawable reports -1 for a missing intrinsic dimension, so either side being negative gives
     * Size.Unspecified. For example, 24 by 24 packs Size(24f, 24f), while 24 by -1 packs
     * Unspecified. A size of 0 by 0 counts as specified.
     */
    fun intrinsicSize(drawable: android.graphics.drawable.Drawable): Long =
        if (drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0) {
            androidx.compose.ui.geometry.Size(drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat()).packedValue
        } else {
            androidx.compose.ui.geometry.Size.Unspecified.packedValue
        }
}

/**
 * Packs the draw scope's current size into the Long form that DrawableSizes.intrinsicSize also
 * returns.
 */
fun androidx.compose.ui.graphics.drawscope.DrawScope.size(): Long = size.packedValue

// The drawable's callback (the painter's lambda, kind 20): an invalidation bumps the painter's draw
// tick and takes the drawable's new intrinsic size, so the painter redraws; scheduled frames go
// through the main thread's handler.
fun DrawableCallbackFactory(painter: DrawablePainter, kind: Int): () -> android.graphics.drawable.Drawable.Callback = {
    val handler = android.os.Handler(android.os.Looper.getMainLooper())
    object : android.graphics.drawable.Drawable.Callback {
        // Both steps run on every invalidation. The size is unpacked from
        // DrawableSizes.intrinsicSize, so a drawable that loses its intrinsic size sets
        // painter.size to Size.Unspecified.
        override fun invalidateDrawable(who: android.graphics.drawable.Drawable) {
            painter.alpha += 1
            painter.size = androidx.compose.ui.geometry.Size(DrawableSizes.intrinsicSize(who))
        }

        // Drawable schedules frames in uptime milliseconds, the same time base Handler.postAtTime
        // uses, so time is passed through unchanged.
        override fun scheduleDrawable(who: android.graphics.drawable.Drawable, what: Runnable, time: Long) {
            handler.postAtTime(what, time)
        }

        // Each invocation of the factory lambda makes its own Handler, so this removes only the
        // posts made through this callback, and all pending posts of that Runnable at once.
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

// The state that older Compose kept for the pointer-icon modifier (IconState) of a hovered element:
// the icon asked for, whether it overrides descendants (enabled), the callback that sets it, whether
// the pointer is over the element (initialized) and whether updates are paused (suppressed).
class IconState(var icon: androidx.compose.ui.input.pointer.PointerIcon, var enabled: Boolean, var onSetIcon: (androidx.compose.ui.input.pointer.PointerIcon) -> Unit) {
    /**
     * True from enter until exit. It is set even while suppressed, so a child's exit can later
     * tell whether the pointer is still over this element.
     */
    var initialized = false
    /**
     * Set by a child's enter and cleared by that child's exit. While it is true, enter records the
     * pointer but sets no icon.
     */
    var suppressed = false

    // The state of the nearest enclosing pointer-icon modifier, read through a modifier local.
    private var parent: IconState? = null

    /**
     * Null until the modifier-local consumer in applyTo has run, and always null for the outermost
     * state, since IconStateLocal defaults to null.
     */
    fun parentNode(): IconState? = parent

    /**
     * Reports the same flag as initialized: whether the pointer is over the element now.
     */
    fun isAttached(): Boolean = initialized

    // The modifier reads its parent's state and provides its own to the modifiers inside it.
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    fun applyTo(modifier: Modifier): Modifier =
        Modifier.modifierLocalConsumer { parent = IconStateLocal.current }
            .modifierLocalProvider(IconStateLocal) { this }
            .then(modifier)

    // The pointer entered: the icon is set, and the parent stops setting its own until the pointer leaves.
    fun enter() {
        // Set before the suppression check, so even a suppressed element remembers that the
        // pointer is inside it.
        initialized = true
        // Only the direct parent is suppressed, not further ancestors. With an outer hand cursor
        // and an inner text cursor, the inner enter suppresses the outer and shows the text
        // cursor. An outer Enter that arrives afterwards then sets nothing.
        if (!suppressed) {
            parent?.suppressed = true
            onSetIcon(icon)
        }
    }

    // The pointer left: the parent takes over again and sets its icon when the pointer is over it.
    fun exit() {
        // Cleared first, so if the pointer re-enters later, initialized starts again from false.
        initialized = false
        // The outermost state has no parent to hand back to, so its exit only clears initialized.
        val parent = parent ?: return
        parent.suppressed = false
        // The parent restores its icon only while the pointer is still over it. Leaving both at
        // once shows neither icon again.
        if (parent.initialized) parent.onSetIcon(parent.icon)
    }
}

/**
 * The factory's null is what the outermost consumer reads, which gives the top state a null
 * parent.
 */
private val IconStateLocal = androidx.compose.ui.modifier.modifierLocalOf<IconState?> { null }

// The pointer-icon modifier's names: the callback that sets the pointer icon service's icon
// (RegistryCallback, kind 25) and the pointer input that tells the state of the pointer entering and
// leaving (NodeInputHandler).

fun RegistryCallback(registry: androidx.compose.ui.input.pointer.PointerIconService, kind: Int): (androidx.compose.ui.input.pointer.PointerIcon) -> Unit = { icon -> registry.setIcon(icon) }

/**
 * The loop runs until the pointer-input coroutine is cancelled. Only Enter and Exit events reach
 * the state; moves, presses and other event types are read and dropped.
 */
fun NodeInputHandler(node: IconState, continuation: Any?): suspend androidx.compose.ui.input.pointer.PointerInputScope.() -> Unit = {
    awaitPointerEventScope {
        while (true) {
            when (awaitPointerEvent().type) {
                androidx.compose.ui.input.pointer.PointerEventType.Enter -> node.enter()
                androidx.compose.ui.input.pointer.PointerEventType.Exit -> node.exit()
            }
        }
    }
}

// The platform view that hosts a composition: its scroll-change handler, the private
// updatePositionCacheAndDispatch, reached by reflection.
fun AndroidComposeView.updatePositionCacheAndDispatch() {
    // The private method is looked up on every call. Because Method.invoke is used directly, an
    // exception thrown inside it arrives wrapped in InvocationTargetException, unlike calls made
    // through CompiledComposable.
    AndroidComposeView::class.java.getDeclaredMethod("updatePositionCacheAndDispatch").apply { isAccessible = true }.invoke(this)
}

// Pointer input: the empty pointer event is built from the standard library's empty list.
typealias EmptyItems = kotlin.collections.EmptyList

/**
 * Returns the receiver itself, the standard library's single EmptyList object, typed as a list
 * that holds nothing.
 */
val EmptyItems.instance: List<Nothing> get() = this

// Text.

// The savers of ui-text's Savers.kt (SaversKt). The copy in Savers.kt keeps the library's nineteen
// savers in the library's order: annotated string, annotation range list, annotation range, verbatim TTS annotation, URL
// annotation, paragraph style, span style, then the savers of text decoration, geometric transform,
// text indent, font weight, baseline shift, text range, shadow, colour, text unit, offset, locale
// list and locale. Four of them are private to ui-text and are read from their fields.
private fun privateTextSaver(field: String): StateSaver =
    Class.forName("androidx.compose.ui.text.SaversKt").getDeclaredField(field).apply { isAccessible = true }.get(null) as StateSaver

/**
 * All nineteen savers are read when this object first initializes. A failed reflection lookup
 * therefore fails the whole object, and every later use of SaveLambdas or RestoreLambdas fails
 * with it.
 */
private object TextSavers {
    val annotatedString = androidx.compose.ui.text.AnnotatedStringSaver as StateSaver
    /**
     * The saver is a static field, so get(null) reads it without an instance. The result is cast
     * to the untyped saver form.
     */
    val annotationRangeList = privateTextSaver("AnnotationRangeListSaver")
    val annotationRange = privateTextSaver("AnnotationRangeSaver")
    val verbatimTtsAnnotation = privateTextSaver("VerbatimTtsAnnotationSaver")
    val urlAnnotation = privateTextSaver("UrlAnnotationSaver")
    val paragraphStyle = androidx.compose.ui.text.ParagraphStyleSaver as StateSaver
    val spanStyle = androidx.compose.ui.text.SpanStyleSaver as StateSaver
    val textDecoration = TextDecoration.TextSaver as StateSaver
    val geometricTransform = androidx.compose.ui.text.style.TextGeometricTransform.TextSaver as StateSaver
    val textIndent = androidx.compose.ui.text.style.TextIndent.TextSaver as StateSaver
    val fontWeight = FontWeight.TextSaver as StateSaver
    val baselineShift = androidx.compose.ui.text.style.BaselineShift.TextSaver as StateSaver
    val textRange = androidx.compose.ui.text.TextRange.TextSaver as StateSaver
    val shadow = androidx.compose.ui.graphics.Shadow.TextSaver as StateSaver
    val color = Color.TextSaver as StateSaver
    val textUnit = TextUnit.TextSaver as StateSaver
    val offset = androidx.compose.ui.geometry.Offset.TextSaver as StateSaver
    val localeList = androidx.compose.ui.text.intl.LocaleList.TextSaver as StateSaver
    val locale = androidx.compose.ui.text.intl.Locale.TextSaver as StateSaver
}

/**
 * Each lambda is built once, when this object initializes, from the saver's save getter. Each is
 * called with a SaverScope receiver and the value, and returns what that saver's save returns,
 * possibly null.
 */
object SaveLambdas {
    val annotatedStringSave = TextSavers.annotatedString.save
    val annotationRangeListSave = TextSavers.annotationRangeList.save
    val annotationRangeSave = TextSavers.annotationRange.save
    val verbatimTtsAnnotationSave = TextSavers.verbatimTtsAnnotation.save
    val urlAnnotationSave = TextSavers.urlAnnotation.save
    val paragraphStyleSave = TextSavers.paragraphStyle.save
    val spanStyleSave = TextSavers.spanStyle.save
    val textDecorationSave = TextSavers.textDecoration.save
    val textGeometricTransformSave = TextSavers.geometricTransform.save
    val textIndentSave = TextSavers.textIndent.save
    val fontWeightSave = TextSavers.fontWeight.save
    val baselineShiftSave = TextSavers.baselineShift.save
    val textRangeSave = TextSavers.textRange.save
    val shadowSave = TextSavers.shadow.save
    val colorSave = TextSavers.color.save
    val textUnitSave = TextSavers.textUnit.save
    val offsetSave = TextSavers.offset.save
    val localeListSave = TextSavers.localeList.save
    val localeSave = TextSavers.locale.save
}

/**
 * Each lambda reads its saver from TextSavers on every call and returns the saver's restore
 * result, which is null when the saver cannot restore the value.
 */
object RestoreLambdas {
    val annotatedStringRestore: (Any) -> Any? = { TextSavers.annotatedString.restore(it) }
    val annotationRangeListRestore: (Any) -> Any? = { TextSavers.annotationRangeList.restore(it) }
    val annotationRangeRestore: (Any) -> Any? = { TextSavers.annotationRange.restore(it) }
    val paragraphStyleRestore: (Any) -> Any? = { TextSavers.paragraphStyle.restore(it) }
    val spanStyleRestore: (Any) -> Any? = { TextSavers.spanStyle.restore(it) }
    val textDecorationRestore: (Any) -> Any? = { TextSavers.textDecoration.restore(it) }
    val fontWeightRestore: (Any) -> Any? = { TextSavers.fontWeight.restore(it) }
    val baselineShiftRestore: (Any) -> Any? = { TextSavers.baselineShift.restore(it) }
    val shadowRestore: (Any) -> Any? = { TextSavers.shadow.restore(it) }
    val colorRestore: (Any) -> Any? = { TextSavers.color.restore(it) }
    val offsetRestore: (Any) -> Any? = { TextSavers.offset.restore(it) }
    val localeListRestore: (Any) -> Any? = { TextSavers.localeList.restore(it) }
    val localeRestore: (Any) -> Any? = { TextSavers.locale.restore(it) }
    val verbatimTtsAnnotationRestore: (Any) -> Any? = { TextSavers.verbatimTtsAnnotation.restore(it) }
    val urlAnnotationRestore: (Any) -> Any? = { TextSavers.urlAnnotation.restore(it) }
    val textGeometricTransformRestore: (Any) -> Any? = { TextSavers.geometricTransform.restore(it) }
    val textIndentRestore: (Any) -> Any? = { TextSavers.textIndent.restore(it) }
    val textRangeRestore: (Any) -> Any? = { TextSavers.textRange.restore(it) }
    val textUnitRestore: (Any) -> Any? = { TextSavers.textUnit.restore(it) }
}

// Sets the justification mode of a static layout builder.
object StaticLayoutCalls {
    /**
     * Delegates to ui-text's API 26 StaticLayout factory, passing the platform justification-mode
     * value unchanged.
     */
    fun setJustificationMode(builder: StaticLayout.Builder, value: Int) = StaticLayoutFactory26.setJustificationMode(builder, value)
}

// ComposerImpl's private end(isNode) stands for the end of a group or node, reusing = false for
// disableReusing.
fun ComposerImpl.end(isNode: Boolean) = if (isNode) endNode() else endReplaceableGroup()

/**
 * The getter reads the private boolean by reflection. The setter never writes the field itself:
 * true calls enableReusing and false calls disableReusing.
 */
var ComposerImpl.reusing: Boolean
    get() = ComposerImpl::class.java.getDeclaredField("reusing").apply { isAccessible = true }.getBoolean(this)
    set(value) = if (value) enableReusing() else disableReusing()

// Updater.set, as layout nodes take their values: a value is set on insert or when it changed.

object NodeUpdater {
    // Wraps the composer in Updater with ComposeUiNode as the node type, then uses its set, so the
    // block runs with the node as receiver and the value as its argument.
    fun <V> set(composer: Composer, value: V, block: androidx.compose.ui.node.ComposeUiNode.(V) -> Unit) =
        androidx.compose.runtime.Updater<androidx.compose.ui.node.ComposeUiNode>(composer).set(value, block)
}

// The trace check that compiled composable bodies read first.
object ComposeTracing {
    /**
     * Re-evaluated on every read, not cached, so it follows tracing being switched on or off.
     */
    val isTraceInProgress: Boolean get() = androidx.compose.runtime.isTraceInProgress()
}

// A node hosting an Android view (AndroidView), and the values its update block pushes onto the
// AndroidViewHolder that the node holds.

object ViewHolderSupport {
    /**
     * checkNotNull throws IllegalStateException when the node hosts no interop view holder.
     */
    fun requireViewHolder(node: LayoutNode): AndroidViewHolder = checkNotNull(node.interopViewFactoryHolder)
}

/**
 * Assigns the holder's property directly; the setters for the lifecycle owner and saved-state
 * registry owner below work the same way.
 */
fun AndroidViewHolder.setDensity(value: androidx.compose.ui.unit.Density) {
    density = value
}

fun AndroidViewHolder.setLifecycleOwner(value: androidx.lifecycle.LifecycleOwner?) {
    lifecycleOwner = value
}

fun AndroidViewHolder.setSavedStateRegistryOwner(value: androidx.savedstate.SavedStateRegistryOwner?) {
    savedStateRegistryOwner = value
}

/**
 * A library composable called through its compiled JVM method with the composer, changed flags and
 * default mask that the caller passes, as compiled code calls it from outside a composable body.
 */
class CompiledComposable(fileClass: String, jvmName: String, vararg parameterTypes: Class<*>) {
    /**
     * The lookup runs in the constructor, so a wrong class, name or parameter type throws
     * ClassNotFoundException or NoSuchMethodException when the wrapper is created. Int::class.java
     * and Long::class.java are the primitive types, matching primitive parameters. getMethod finds
     * public methods only.
     */
    private val method = Class.forName(fileClass).getMethod(jvmName, *parameterTypes)

    /**
     * The arguments go in as given to a static method (null receiver). Boxed values are unboxed
     * for primitive parameters, so a null for one of them throws IllegalArgumentException.
     */
    fun call(vararg arguments: Any?): Any? =
        try {
            method.invoke(null, *arguments)
        } catch (e: InvocationTargetException) {
            // The library's own exception is rethrown in place of the reflection wrapper, so
            // callers see the original exception type and message.
            throw e.targetException
        }
}

// Resources: stringResource, with or without format arguments, and painterResource.
object StringResources {
    /**
     * Same JVM name as the formatted form; only the Object[] parameter tells the two lookups
     * apart.
     */
    private val stringResource = CompiledComposable(
        "androidx.compose.ui.res.StringResources_androidKt", "stringResource",
        Int::class.java, Composer::class.java, Int::class.java
    )
    private val formattedStringResource = CompiledComposable(
        "androidx.compose.ui.res.StringResources_androidKt", "stringResource",
        Int::class.java, Array<Any>::class.java, Composer::class.java, Int::class.java
    )

    /**
     * The changed flags are always passed as 0, and the result is cast to String.
     */
    fun stringResource(id: Int, composer: Composer): String = stringResource.call(id, composer, 0) as String

    /**
     * formatArgs is passed as one vararg element, not spread, so it lands as the single Object[]
     * parameter of the formatted stringResource.
     */
    fun stringResource(id: Int, formatArgs: Array<Any?>, composer: Composer): String =
        formattedStringResource.call(id, formatArgs, composer, 0) as String
}

object PainterResources {
    private val painterResource = CompiledComposable(
        "androidx.compose.ui.res.PainterResources_androidKt", "painterResource",
        Int::class.java, Composer::class.java, Int::class.java
    )

    /**
     * The changed flags are always 0, and the result is cast to Painter, so a lookup that returns
     * anything else throws ClassCastException.
     */
    fun painterResource(id: Int, composer: Composer): Painter = painterResource.call(id, composer, 0) as Painter
}

// Material3's Text and Icon (of a vector or a painter). Colours and text units come as packed
// values; the last argument is the mask of parameters left at their defaults.
object TextComposables {
    /**
     * The JVM name is used as it stands, with the full list of twenty-one parameter types. The
     * last three Int parameters receive changed, changed1 and the defaults mask.
     */
    private val text = CompiledComposable(
        "androidx.compose.material3.TextKt", "Text--4IGK_g",
        String::class.java, Modifier::class.java, Long::class.java, Long::class.java, FontStyle::class.java,
        FontWeight::class.java, FontFamily::class.java, Long::class.java, TextDecoration::class.java,
        TextAlign::class.java, Long::class.java, Int::class.java, Boolean::class.java, Int::class.java,
        Int::class.java, Function1::class.java, TextStyle::class.java, Composer::class.java, Int::class.java,
        Int::class.java, Int::class.java
    )

    /**
     * Every argument reaches the library in declaration order. Colours, sizes, spacing and line
     * height stay as packed Long values.
     */
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Function1<*, *>?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) {
        this.text.call(
            text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
            lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults
        )
    }

    // Text with its font size as a text unit.
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: TextUnit, fontStyle: FontStyle?, fontWeight: FontWeight?,
        fontFamily: FontFamily?, letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?,
        lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, onTextLayout: Function1<*, *>?,
        style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = text(
        text, modifier, color, fontSize.packedValue, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, composer, changed, changed1, defaults
    )
}

object IconComposables {
    /**
     * The vector and painter forms share one JVM name and differ only in the first parameter type.
     * Kotlin overload resolution on icon picks which lookup runs.
     */
    private val vectorIcon = CompiledComposable(
        "androidx.compose.material3.IconKt", "Icon-ww6aTOc",
        ImageVector::class.java, String::class.java, Modifier::class.java, Long::class.java, Composer::class.java,
        Int::class.java, Int::class.java
    )
    private val painterIcon = CompiledComposable(
        "androidx.compose.material3.IconKt", "Icon-ww6aTOc",
        Painter::class.java, String::class.java, Modifier::class.java, Long::class.java, Composer::class.java,
        Int::class.java, Int::class.java
    )

    /**
     * The tint is a packed colour Long, and defaults is the caller's mask of parameters left at
     * their defaults, passed through unchanged.
     */
    fun icon(icon: ImageVector, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        vectorIcon.call(icon, description, modifier, tint, composer, changed, defaults)
    }

    fun icon(icon: Painter, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, defaults: Int) {
        painterIcon.call(icon, description, modifier, tint, composer, changed, defaults)
    }
}

// Rounded shapes: an Int is a corner percentage, a Float a corner size in dp.
object Shapes {
    /**
     * The percent applies to the shape's smaller side, so 50 on a square gives a circle and 50 on
     * a wider box gives a pill.
     */
    fun rounded(percent: Int): Shape = RoundedCornerShape(percent)

    /**
     * Every corner gets this many dp, regardless of the shape's size.
     */
    fun rounded(size: Float): Shape = RoundedCornerShape(size.dp)
}

// Text styles as compiled code builds them, with the mask of TextStyle's parameters left at their
// defaults. The colour form takes colour (bit 0), font size (bit 1), font weight (bit 2) and line
// height (bit 17); the values between them stand for parameters that the mask always leaves at
// their defaults.
fun TextStyleWithDefaults(
    color: Long, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?, background: Long,
    fontFamily: FontFamily?, textDecoration: TextDecoration?, lineHeight: TextUnit, defaults: Int,
): TextStyle = TextStyle(
    color = if (defaults and 1 != 0) Color.Unspecified else Color(color.toULong()),
    fontSize = if (defaults and 2 != 0) TextUnit.Unspecified else fontSize,
    fontWeight = if (defaults and 4 != 0) null else fontWeight,
    lineHeight = if (defaults and (1 shl 17) != 0) TextUnit.Unspecified else lineHeight,
)

// The brush form takes the brush (bit 0), font size (bit 2) and font weight (bit 3).
fun TextStyleWithDefaults(brush: Brush, fontSize: TextUnit, fontWeight: FontWeight?, defaults: Int): TextStyle = TextStyle(
    brush = if (defaults and 1 != 0) null else brush,
    fontSize = if (defaults and 4 != 0) TextUnit.Unspecified else fontSize,
    fontWeight = if (defaults and 8 != 0) null else fontWeight,
)

// The colour form with a text alignment (bit 15) in place of the decoration.
fun TextStyleWithDefaults(
    color: Long, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?, background: Long,
    fontFamily: FontFamily?, textAlign: TextAlign, lineHeight: TextUnit, defaults: Int,
): TextStyle = TextStyleWithDefaults(color, fontSize, fontWeight, fontStyle, background, fontFamily, null, lineHeight, defaults)
    .copy(textAlign = if (defaults and (1 shl 15) != 0) TextAlign.Unspecified else textAlign)

// The colour form with the line height, or the font size and the line height, as packed values.
fun TextStyleWithDefaults(
    color: Long, fontSize: TextUnit, fontWeight: FontWeight?, fontStyle: FontStyle?, background: Long,
    fontFamily: FontFamily?, textDecoration: TextDecoration?, lineHeight: Long, defaults: Int,
): TextStyle = TextStyleWithDefaults(color, fontSize, fontWeight, fontStyle, background, fontFamily, textDecoration, TextUnit(lineHeight), defaults)

/**
 * Both packed Longs are rebuilt with TextUnit(Long) before the colour form runs, so the mask bits
 * are the same as there. For example, defaults 0b110 gives a colour and line height, an
 * unspecified font size and no font weight.
 */
fun TextStyleWithDefaults(
    color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?, background: Long,
    fontFamily: FontFamily?, textDecoration: TextDecoration?, lineHeight: Long, defaults: Int,
): TextStyle = TextStyleWithDefaults(color, TextUnit(fontSize), fontWeight, fontStyle, background, fontFamily, textDecoration, TextUnit(lineHeight), defaults)

// Colours as compiled code holds them, as packed values: the colour of a packed value, and black,
// white, transparent and the unspecified colour packed.
fun Color.Companion.fromPacked(packed: Long): Color = Color(packed.toULong())

/**
 * Each of these getters recomputes the value on every read. toLong keeps all 64 bits, so an opaque
 * colour can read as a negative Long; fromPacked reverses this with toULong.
 */
val Color.Companion.black: Long get() = Color.Black.value.toLong()
val Color.Companion.white: Long get() = Color.White.value.toLong()
val Color.Companion.transparent: Long get() = Color.Transparent.value.toLong()
val Color.Companion.unspecified: Long get() = Color.Unspecified.value.toLong()

// A linear gradient over a list of colours whose entries are all set.
object GradientBrushes {
    // The same list is passed on without copying. The cast is unchecked, so nothing here inspects
    // the entries.
    fun linearGradient(colors: List<Color?>): Brush = Brush.linearGradient(colors as List<Color>)
}

// The border node's names: its brush and shape, the delegating node it is, and the cache-draw node
// it delegates to. CachedDrawNodeImpl makes the cache-draw node over its build block through the
// library's factory, which gives the node a fresh cache scope of its own, as DrawCacheScope() does.

fun DrawCacheScope(): androidx.compose.ui.draw.CacheDrawScope = androidx.compose.ui.draw.CacheDrawScope()

fun CachedDrawNodeImpl(
    scope: androidx.compose.ui.draw.CacheDrawScope,
    onBuildDrawCache: androidx.compose.ui.draw.CacheDrawScope.() -> androidx.compose.ui.draw.DrawResult,
): androidx.compose.ui.draw.CacheDrawModifierNode = androidx.compose.ui.draw.CacheDrawModifierNode(onBuildDrawCache)

// The one-argument library lambdas' names (SwitchFunction): a pointer change's position change (with
// consumed changes counted or not); the role setter by its compiled name (the role's int value) and
// the library's list of delegated semantics properties, whose entry 5 is isContainer; the class of
// composed modifiers (private to the library); and the saveable state holder restored from its saved
// states (private to the library, made through its constructor).

object PointerChanges {
    // The flag picks which change is reported. For a change whose movement was already consumed,
    // true still gives the raw delta, while false gives the delta that positionChange reports for
    // a consumed change.
    fun positionDelta(change: androidx.compose.ui.input.pointer.PointerInputChange, ignoreConsumed: Boolean): Offset =
        if (ignoreConsumed) change.positionChangeIgnoreConsumed() else change.positionChange()
}

object SemanticsSetters {
    /**
     * The facade class is loaded once, when this object initializes, and both reflection lookups
     * below use it.
     */
    private val properties = Class.forName("androidx.compose.ui.semantics.SemanticsPropertiesKt")
    /**
     * The lookup is made with a primitive int parameter, so the role passes as Role's int value. A
     * missing method fails the object's initialization.
     */
    private val setRole = properties.getMethod("setRole-kuIjeqM", androidx.compose.ui.semantics.SemanticsPropertyReceiver::class.java, Int::class.javaPrimitiveType)

    /**
     * The private static array is read once, at object initialization. The library's own array is
     * returned, not a copy.
     */
    val delegatedProperties: Array<kotlin.reflect.KProperty<*>> =
        properties.getDeclaredField("\$\$delegatedProperties").apply { isAccessible = true }.get(null) as Array<kotlin.reflect.KProperty<*>>

    /**
     * The method is static, so the receiver becomes the first argument. Exceptions from inside
     * arrive wrapped in InvocationTargetException.
     */
    fun setRole(receiver: androidx.compose.ui.semantics.SemanticsPropertyReceiver, role: Int) {
        setRole.invoke(null, receiver, role)
    }
}

/**
 * Top-level vals are set in this file's static initializer together with IconStateLocal, so the
 * class is loaded before any top-level function of this file first runs.
 */
val ComposedModifierClass: Class<*> = Class.forName("androidx.compose.ui.ComposedModifier")

/**
 * getConstructor finds public constructors only, and the map becomes the holder's starting saved
 * states. The cast to SaveableStateHolder checks the interface.
 */
fun SaveableStateHolderImpl(savedStates: Map<*, *>): androidx.compose.runtime.saveable.SaveableStateHolder =
    Class.forName("androidx.compose.runtime.saveable.SaveableStateHolderImpl").getConstructor(Map::class.java)
        .apply { isAccessible = true }.newInstance(savedStates) as androidx.compose.runtime.saveable.SaveableStateHolder

// Runtime calls of compiled composables: SideEffect records its effect, the current composite key
// hash, and the failure of a layout whose applier is not a node applier.
@OptIn(androidx.compose.runtime.InternalComposeApi::class)
object ComposeRuntime {
    /**
     * The effect is queued to run after the composition's changes are applied; whatever it returns
     * is discarded.
     */
    fun sideEffect(effect: () -> Any?, composer: Composer) = composer.recordSideEffect { effect() }
    /**
     * Reads the composer's compound key hash at the current position, so the result depends on
     * where in the composition the call is made.
     */
    fun currentCompositeKeyHash(composer: Composer): Int = composer.compoundKeyHash
    fun invalidApplier() = androidx.compose.runtime.invalidApplier()

    // Slot-table changes: removing the current group with its remembered values, and the runtime's
    // error.
    fun removeCurrentGroup(slots: androidx.compose.runtime.SlotWriter, rememberManager: androidx.compose.runtime.RememberManager) =
        slots.removeCurrentGroup(rememberManager)

    fun composeRuntimeError(message: String): Nothing = androidx.compose.runtime.composeRuntimeError(message)

    // Leaves groups until index lies in the writer's current parent: each group left is skipped to
    // its end and closed, and the applier moves up past each node group.
    fun positionToParentOf(slots: androidx.compose.runtime.SlotWriter, applier: androidx.compose.runtime.Applier<*>, index: Int) {
        // The check runs before each step, so an index already inside the current parent causes no
        // change.
        while (!slots.indexInParent(index)) {
            // The writer skips to the current group's end before it is closed, so endGroup sees
            // the group complete.
            slots.skipToGroupEnd()
            // The applier moves up before endGroup, while parent still names the group being left.
            // After endGroup, parent would name the outer group, and the applier and writer would
            // fall out of step.
            if (slots.isNode(slots.parent)) applier.up()
            slots.endGroup()
        }
    }
}

object ComposeUtils {
    @OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    private val skippableItem = CompiledComposable(
        "androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactoryKt", "access\$SkippableItem-JVlU9Rs",
        androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider::class.java, Any::class.java, Int::class.java,
        Any::class.java, Composer::class.java, Int::class.java
    )

    // A composable lambda kept in the composition under its key, tracked for recomposition. A block that
    // already is one (a written content) stays as it is: wrapped, it would be cast to a function of the
    // scope's arity, which Compose's lambda fails, since it also is a two-argument one.
    fun composableLambda(composer: Composer, key: Int, block: Any): androidx.compose.runtime.internal.ComposableLambda =
        block as? androidx.compose.runtime.internal.ComposableLambda
            ?: androidx.compose.runtime.internal.composableLambda(composer, key, true, block)

    // The lazy layout's item content, skipped when its index and key are unchanged (SkippableItem).
    fun skippableItem(provider: Any?, stateHolder: Any?, index: Int, key: Any?, composer: Composer, changed: Int) {
        // The provider, state holder, index, key and changed flags are forwarded in the order the
        // lookup lists them.
        skippableItem.call(provider, stateHolder, index, key, composer, changed)
    }
}

// The steps of an inlined Layout: the composite key hash stored and set on the node, the skippable
// updater that the modifier's materializer runs on (boxed, as the materializer's compiled invoke
// takes it), the modifier materialized before the content group starts (from a given updater, or
// from a new one), both node values set, and the groups and the node closed in the order given (true
// closes the node).
object ComposeHelpers {
    /**
     * The hash is written to the current remembered slot first. composer.apply then records the
     * block to run on the node with value when the changes are applied, not at once.
     */
    fun setCompositeKeyHash(hash: Int, composer: Composer, value: Int, block: androidx.compose.ui.node.ComposeUiNode.(Int) -> Unit) {
        composer.updateRememberedValue(hash)
        composer.apply(value, block)
    }

    /**
     * The updater wraps updaterComposer in SkippableUpdater, and the value is returned as Any?,
     * which boxes the value class as the materializer expects.
     */
    fun skippableUpdater(composer: Composer, name: String, updaterComposer: Composer): Any? =
        androidx.compose.runtime.SkippableUpdater<androidx.compose.ui.node.ComposeUiNode>(updaterComposer)

    /**
     * The materializer runs before the group starts, so the modifier's composition happens outside
     * the content group that key opens.
     */
    fun materializeAndStartGroup(changed: Int, materializer: Function3<Any?, Any?, Any?, Any?>, updater: Any?, composer: Composer, key: Int) {
        materializer(updater, composer, changed)
        composer.startReplaceableGroup(key)
    }

    fun materializeContent(
        composer: Composer, name: String, updaterComposer: Composer, materializer: Function3<Any?, Any?, Any?, Any?>,
        contentComposer: Composer, changed: Int, key: Int,
    ) {
        // The updater comes from updaterComposer, while the materializer runs on contentComposer
        // and the group starts on composer. All three may be the same composer.
        materializer(skippableUpdater(composer, name, updaterComposer), contentComposer, changed)
        composer.startReplaceableGroup(key)
    }

    /**
     * The measure policy is set before the locals, each through NodeUpdater on its own composer,
     * so each is applied only on insert or on change.
     */
    fun <P, L> setMeasurePolicyAndLocals(
        composer: Composer, name: String, policyComposer: Composer, policy: P, setPolicy: androidx.compose.ui.node.ComposeUiNode.(P) -> Unit,
        localsComposer: Composer, locals: L, setLocals: androidx.compose.ui.node.ComposeUiNode.(L) -> Unit,
    ) {
        NodeUpdater.set(policyComposer, policy, setPolicy)
        NodeUpdater.set(localsComposer, locals, setLocals)
    }

    /**
     * The groups close in argument order. For example, endGroups(c, false, true, false) closes a
     * replaceable group, then a node, then another replaceable group.
     */
    fun endGroups(composer: ComposerImpl, vararg isNode: Boolean) {
        for (node in isNode) composer.end(node)
    }
}

// The merged picker lambda's composer names (MediaPickerLambda), pointed at the button lambda's: a
// reusable group opened for an active flag is ReusableContentHost's group (key 207); endGroup(isNode)
// is end(isNode); the sentinels, the trace check, the effects, the node setters and the layout steps
// are those above.
fun ComposerImpl.startReusableGroup(active: Boolean) = startReusableGroup(207, active)

// DisposableEffect called through its compiled method.
object ComposeEffects {
    // The lookup is the one-key form: a key, a Function1 effect, the composer and changed flags.
    private val disposableEffect = CompiledComposable(
        "androidx.compose.runtime.EffectsKt", "DisposableEffect",
        Any::class.java, Function1::class.java, Composer::class.java, Int::class.java
    )

    // The effect is passed as it is, and the changed flags are always 0.
    fun disposableEffect(key: Any?, effect: Any?, composer: Composer) {
        disposableEffect.call(key, effect, composer, 0)
    }
}

// Foundation's Image of a drawable resource: its painter with the given description and modifier,
// alignment, content scale, alpha and colour filter at their defaults.
object ImageComposables {
    /**
     * All ten parameter types are listed. Alignment, ContentScale and ColorFilter take the library
     * classes, and alpha is the primitive float.
     */
    private val image = CompiledComposable(
        "androidx.compose.foundation.ImageKt", "Image",
        Painter::class.java, String::class.java, Modifier::class.java, androidx.compose.ui.Alignment::class.java,
        androidx.compose.ui.layout.ContentScale::class.java, Float::class.java, androidx.compose.ui.graphics.ColorFilter::class.java,
        Composer::class.java, Int::class.java, Int::class.java
    )

    fun image(id: Int, description: String?, modifier: Modifier?, alignment: Any?, contentScale: Any?, composer: Composer, changed: Int, defaults: Int) {
        // Mask 0x78 sets bits 3 to 6, the alignment, content scale, alpha and colour filter
        // positions, so the nulls and 1f placed there are replaced by the library's defaults. The
        // painter is resolved from id on the same composer first.
        image.call(PainterResources.painterResource(id, composer), description, modifier, null, null, 1f, null, composer, 0, 0x78)
    }
}

// The save label's colour while saving is open: the app's accent blue, which reads on the upscale
// screen's white bar beside its black title; the disabled label is a faint white.
object ColorConstants {
    /**
     * Built from a 32-bit ARGB Long and packed again on every read.
     */
    val activeColor: Long get() = Color(0xFF1036FD).value.toLong()
}

// The click callback of a clickable (kind 0): it runs the onClick it wraps.
object ClickHelpers {
    /**
     * Each call returns a new lambda, and each invocation runs onClick again.
     */
    fun clickCallback(onClick: () -> Any?, kind: Int, composer: Composer): () -> Unit = { onClick() }
}

// A remembered click callback: a new lambda that calls onClick, stored in the composer's slot.
object ClickCallbacks {
    /**
     * Every call makes a new lambda and writes it to the current slot, replacing whatever was
     * stored there. The returned callback is the stored one.
     */
    fun remember(onClick: () -> Unit, kind: Int, composer: Composer): () -> Unit {
        val callback = { onClick() }
        composer.updateRememberedValue(callback)
        return callback
    }
}

// Material3's indicator (the indeterminate CircularProgressIndicator, whose compiled form takes the
// modifier, colour, stroke width, track colour and stroke cap), IconButton and Card.
object ProgressIndicators {
    /**
     * The colour and track colour are packed Longs, the stroke width is a float dp count, and the
     * stroke cap is its int value.
     */
    private val indicator = CompiledComposable(
        "androidx.compose.material3.ProgressIndicatorKt", "CircularProgressIndicator-LxG7B9w",
        Modifier::class.java, Long::class.java, Float::class.java, Long::class.java, Int::class.java,
        Composer::class.java, Int::class.java, Int::class.java
    )

    fun circularProgressIndicator(
        modifier: Modifier?, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        // Every argument, including the default mask, is forwarded unchanged.
        indicator.call(modifier, color, strokeWidth, trackColor, strokeCap, composer, changed, defaults)
    }
}

object Material3Components {
    /**
     * The content is looked up as a Function2, taking the composer and changed flags. The colours
     * and interaction source may be null when the mask defaults them.
     */
    private val iconButton = CompiledComposable(
        "androidx.compose.material3.IconButtonKt", "IconButton",
        Function0::class.java, Modifier::class.java, Boolean::class.java, androidx.compose.material3.IconButtonColors::class.java,
        androidx.compose.foundation.interaction.MutableInteractionSource::class.java, Function2::class.java,
        Composer::class.java, Int::class.java, Int::class.java
    )

    fun iconButton(
        onClick: kotlin.jvm.functions.Function0<Unit>, modifier: Modifier?, enabled: Boolean, colors: androidx.compose.material3.IconButtonColors?,
        interactionSource: androidx.compose.foundation.interaction.MutableInteractionSource?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        // All nine arguments are forwarded in order. A nonzero mask bit makes the library use its
        // own value for that parameter.
        iconButton.call(onClick, modifier, enabled, colors, interactionSource, content, composer, changed, defaults)
    }
    /**
     * Card's content is a Function3, taking the column scope, the composer and changed flags,
     * unlike Surface's Function2 in CardComposables.
     */
    private val card = CompiledComposable(
        "androidx.compose.material3.CardKt", "Card",
        Modifier::class.java, Shape::class.java, CardColors::class.java, CardElevation::class.java,
        androidx.compose.foundation.BorderStroke::class.java, Function3::class.java, Composer::class.java,
        Int::class.java, Int::class.java
    )

    fun card(
        modifier: Modifier?, shape: Shape?, colors: CardColors?, elevation: CardElevation?,
        border: androidx.compose.foundation.BorderStroke?, content: Any?, composer: Composer, changed: Int, defaults: Int,
    ) {
        // The shape, colours, elevation and border may be null only where the defaults mask covers
        // them.
        card.call(modifier, shape, colors, elevation, border, content, composer, changed, defaults)
    }
}

// The price line's concatenation is named on the inlined Layout's steps.
typealias ComposeOutlines = ComposeHelpers

// A card as Material3's Surface draws it (its content takes no column scope), with its colours,
// elevations and border left at their defaults, and OutlinedButton (UiSupport's) with its shape,
// border and content given and the rest at their defaults.
object CardComposables {
    /**
     * The JVM name is used as it stands. The two Longs are colours and the two Floats are
     * elevations in dp.
     */
    private val surface = CompiledComposable(
        "androidx.compose.material3.SurfaceKt", "Surface-T9BRK9s",
        Modifier::class.java, Shape::class.java, Long::class.java, Long::class.java, Float::class.java, Float::class.java,
        androidx.compose.foundation.BorderStroke::class.java, Function2::class.java, Composer::class.java,
        Int::class.java, Int::class.java
    )

    fun card(modifier: Modifier, shape: Shape, content: Any, composer: Composer) {
        // Colour (bit 2), content colour (bit 3), both elevations (bits 4 and 5) and the border
        // (bit 6) stay at their defaults.
        surface.call(modifier, shape, 0L, 0L, 0f, 0f, null, content, composer, 0, 0b1111100)
    }

    fun outlinedButton(
        onClick: () -> Unit, modifier: Modifier, shape: Shape, border: androidx.compose.foundation.BorderStroke,
        content: Any, composer: Composer,
    ) {
        // Enabled (bit 2), colours (bit 4), elevation (bit 5), content padding (bit 7) and the
        // interaction source (bit 8) stay at their defaults.
        UiSupport.outlinedButton(onClick as kotlin.jvm.functions.Function0<Unit>, modifier, true, shape, null, null, border, null, null, content, composer, 0, 0b110110100)
    }
}

// The element the cancel label appends to its modifier. Its library member is not named by the
// caller, so it adds nothing to the modifier.
object ModifierElements {
    val defaultElement: Modifier get() = Modifier
}

// Material3's composed minimumInteractiveComponentSize: the enforcement local and the 48 dp
// minimum. The element is MinimumInteractiveModifier, which reads that minimum from
// LocalMinimumInteractiveComponentSize (48 dp unless provided) rather than from its argument.
object MinimumInteractiveSize {
    /**
     * Read on every access from the material3 composition local; the opt-in is required by its
     * experimental marker.
     */
    @OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
    val enforcementLocal get() = androidx.compose.material3.LocalMinimumInteractiveComponentEnforcement
    /**
     * A new 48 by 48 dp size on every read.
     */
    val minimumSize: androidx.compose.ui.unit.DpSize get() = androidx.compose.ui.unit.DpSize(48.dp, 48.dp)
}

fun MinimumInteractiveElement(size: androidx.compose.ui.unit.DpSize): Modifier = androidx.compose.material3.MinimumInteractiveModifier

// MultiplexLambda's names.
// The border's draw lambdas (kinds 0 and 1) draw the content and then the border's path: the path of
// a generic outline, or the rounded rectangle's path: DrawScope.drawPath with a brush, where a set bit
// of defaults takes the default of its argument (4 alpha, 8 style).
fun androidx.compose.ui.graphics.drawscope.DrawScope.Companion.drawPath(scope: androidx.compose.ui.graphics.drawscope.DrawScope, path: Path, brush: Brush, alpha: Float, style: androidx.compose.ui.graphics.drawscope.DrawStyle?, defaults: Int) =
    scope.drawPath(
        path,
        brush,
        if (defaults and 4 != 0) 1f else alpha,
        if (defaults and 8 != 0 || style == null) androidx.compose.ui.graphics.drawscope.Fill else style,
    )

// Material3's radio button circles (kind 12): the ring's stroke width (RadioStrokeWidth, private to
// RadioButton.kt, read by reflection) and the icon size, both in dp; the packed value of the boxed
// colour and the value of the boxed dot radius that its animated states hold; Stroke with defaults
// (bits 2 to 16: miter, cap, join, path effect), the Fill style, and DrawScope.drawCircle with a
// packed colour, where a set bit of defaults takes the default of its argument (4 center; the alpha,
// colour filter and blend mode are always their defaults there).
object RadioButtonSizes {
    // The private static field is read on every access. Dp is stored as its float, so the result
    // is a dp count, not pixels.
    val strokeWidth: Float
        get() = Class.forName("androidx.compose.material3.RadioButtonKt").getDeclaredField("RadioStrokeWidth")
            .apply { isAccessible = true }.getFloat(null)

    // .value turns the token's Dp into its float dp count.
    val iconSize: Float get() = androidx.compose.material3.tokens.RadioButtonTokens.IconSize.value
}

/**
 * Same packing as Color.Companion's packed getters, readable on any colour instance.
 */
val Color.packedValue: Long get() = value.toLong()

/**
 * The width is always used and the path effect is always null. With defaults 0b1110, the miter,
 * cap and join are all the library defaults: miter 4, StrokeCap.Butt and StrokeJoin.Miter.
 */
fun StrokeWithDefaults(width: Float, miter: Float, cap: Int, join: Int, defaults: Int): androidx.compose.ui.graphics.drawscope.Stroke =
    androidx.compose.ui.graphics.drawscope.Stroke(
        width,
        if (defaults and 2 != 0) androidx.compose.ui.graphics.drawscope.Stroke.DefaultMiter else miter,
        if (defaults and 4 != 0) androidx.compose.ui.graphics.drawscope.Stroke.DefaultCap else androidx.compose.ui.graphics.StrokeCap(cap),
        if (defaults and 8 != 0) androidx.compose.ui.graphics.drawscope.Stroke.DefaultJoin else androidx.compose.ui.graphics.StrokeJoin(join),
        null,
    )

/**
 * A defaulted centre is the scope's current centre, so a 40 by 40 scope draws around (20, 20).
 * Otherwise the Offset is unpacked from its Long, and the colour from its packed ULong.
 */
fun androidx.compose.ui.graphics.drawscope.DrawScope.Companion.drawCircle(scope: androidx.compose.ui.graphics.drawscope.DrawScope, color: Long, radius: Float, center: Long, style: androidx.compose.ui.graphics.drawscope.DrawStyle, defaults: Int) =
    scope.drawCircle(
        Color(color.toULong()),
        radius,
        if (defaults and 4 != 0) scope.center else Offset(center),
        style = style,
    )

// The graphics layer modifiers' placement (kinds 13 and 14): the measured child placed with the
// layer block of the block layer modifier, or of the simple layer modifier (its private layerBlock,
// read by reflection); placeWithLayer with defaults (bit 4 the z index).

val androidx.compose.ui.node.LayoutModifierNode.layerBlock: androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit
    get() = privateField("layerBlock")
        as androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit

object PlacementCalls {
    /**
     * The z index is always 0f and defaults is not read, so the child is placed at (x, y) with the
     * given layer block.
     */
    fun place(
        scope: androidx.compose.ui.layout.Placeable.PlacementScope,
        placeable: androidx.compose.ui.layout.Placeable,
        x: Int,
        y: Int,
        layerBlock: androidx.compose.ui.graphics.GraphicsLayerScope.() -> Unit,
        defaults: Int,
    ) = with(scope) { placeable.placeWithLayer(x, y, 0f, layerBlock) }
}

// The pointer interop filter's dispatch to the view (kind 15): the filter whose onTouchEvent gets
// the events, and its pointer input filter, whose private state (DispatchToViewState) is counted
// from 1 as dispatchMode: 1 unknown, 2 dispatching, 3 not dispatching.

@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
fun androidx.compose.ui.input.pointer.PointerInteropFilter.onTouchEvent(event: android.view.MotionEvent): Boolean = onTouchEvent.invoke(event)

/**
 * Read through the enum's ordinal, counted from 1: an ordinal of 1 reads as 2, dispatching.
 */
var androidx.compose.ui.input.pointer.PointerInputFilter.dispatchMode: Int
    get() = (privateField("state") as Enum<*>).ordinal + 1
    set(value) {
        // getDeclaredField does not search superclasses, so the state field must be declared on
        // the filter's own runtime class.
        val field = javaClass.getDeclaredField("state").apply { isAccessible = true }
        // The value is mapped back through the field type's constants. Setting 3 picks index 2; 0
        // or a value beyond the count throws ArrayIndexOutOfBoundsException.
        field.set(this, field.type.enumConstants[value - 1])
    }

// The platform font resolution (kinds 16 and 17): the font family resolver's platform adapter and
// that adapter's platform typefaces (private, read by reflection; variant 0 is the API 28 one), the
// typeface request, the default and generic families, the immutable typeface result, the request
// cache with its lock and result cache (private, read by reflection), and Android's typeface style
// for a weight and style. Of the platform typefaces (PlatformTypefaceCalls), createWithWeight is the
// API 28 typeface of a family name, weight and style
// (createAndroidTypefaceApi28), createWithStyle the one made through Android's typeface styles
// (createAndroidTypefaceUsingTypefaceStyle); both private, called by reflection.
typealias TypefaceResult = androidx.compose.ui.text.font.TypefaceResult
typealias LruStore = androidx.compose.ui.text.caches.LruCache<androidx.compose.ui.text.font.TypefaceRequest, TypefaceResult>

/**
 * The private field is looked up on the runtime class on every read, and the result is cast to the
 * platform adapter type.
 */
val androidx.compose.ui.text.font.FontFamilyResolverImpl.platformAdapter: androidx.compose.ui.text.font.PlatformFontFamilyTypefaceAdapter
    get() = javaClass.getDeclaredField("platformFamilyTypefaceAdapter").apply { isAccessible = true }
        .get(this) as androidx.compose.ui.text.font.PlatformFontFamilyTypefaceAdapter

/**
 * The private resolver is returned untyped; !! throws NullPointerException when the field holds
 * null.
 */
val androidx.compose.ui.text.font.PlatformFontFamilyTypefaceAdapter.platformTypefaces: Any
    get() = privateField("platformTypefaceResolver")!!

/**
 * Checks the exact runtime class name, so any other PlatformTypefaces class, including a subclass
 * of the API 28 one, reads as 1.
 */
val androidx.compose.ui.text.font.PlatformTypefaces.variant: Int
    get() = if (javaClass.name == "androidx.compose.ui.text.font.PlatformTypefacesApi28") 0 else 1

/**
 * The private resultCache is read on each access and cast to an LruCache from requests to results.
 */
val androidx.compose.ui.text.font.TypefaceRequestCache.cache: LruStore
    get() = privateField("resultCache") as LruStore

object PlatformTypefaceCalls {
    /**
     * A new instance is built through the private no-argument constructor on every call. The
     * method is then looked up with String, FontWeight and primitive int parameters, and the font
     * style goes in as its int value.
     */
    private fun create(className: String, method: String, name: String?, fontWeight: FontWeight, fontStyle: FontStyle): android.graphics.Typeface {
        val type = Class.forName(className)
        val typefaces = type.getDeclaredConstructor().apply { isAccessible = true }.newInstance()
        return type.getDeclaredMethod(method, String::class.java, FontWeight::class.java, Int::class.javaPrimitiveType)
            .apply { isAccessible = true }
            .invoke(typefaces, name, fontWeight, fontStyle.value) as android.graphics.Typeface
    }

    /**
     * The API 28 path: the name is passed as given, possibly null, together with the weight and
     * style.
     */
    fun createWithWeight(name: String?, fontWeight: FontWeight, fontStyle: FontStyle): android.graphics.Typeface =
        create("androidx.compose.ui.text.font.PlatformTypefacesApi28", "createAndroidTypefaceApi28-RetOiIg", name, fontWeight, fontStyle)

    /**
     * The path through typeface styles; it takes the same arguments and has the same reflection
     * requirements as createWithWeight.
     */
    fun createWithStyle(name: String?, fontWeight: FontWeight, fontStyle: FontStyle): android.graphics.Typeface =
        create("androidx.compose.ui.text.font.PlatformTypefacesApi", "createAndroidTypefaceUsingTypefaceStyle-RetOiIg", name, fontWeight, fontStyle)
}

// A composable lambda made once for its key (composableLambdaInstance), tracked or not.
object ComposableLambdas {
    /**
     * The arguments are reordered for the library: key, then tracked, then block.
     */
    fun lambdaInstance(key: Int, block: Any, tracked: Boolean): androidx.compose.runtime.internal.ComposableLambda =
        androidx.compose.runtime.internal.composableLambdaInstance(key, tracked, block)
}

// A shown flag as a Compose state (the picker's album list, kind 25), set through its value.
typealias ToggleState = androidx.compose.runtime.MutableState<Boolean>

/**
 * Writing value notifies the snapshot system, so composables that read the flag recompose.
 */
fun ToggleState.setValue(shown: Boolean) {
    value = shown
}

// LazyItemRenderer's names: the start of an index-out-of-bounds message.
fun indexOutOfBoundsMessage(prefix: String, index: Int, suffix: String): StringBuilder = StringBuilder(prefix).append(index).append(suffix)

// SubscriptionCardContent's names: the styles and the muted colour the plan card takes from the
// typography and colour scheme. The plan's title and price read as titles, the trial's days and the
// price before the discount as body text.
val androidx.compose.material3.Typography.titleStyle: TextStyle get() = titleMedium
/**
 * The plan card's body text uses bodyMedium, while the title and price both use titleMedium.
 */
val androidx.compose.material3.Typography.bodyStyle: TextStyle get() = bodyMedium
val androidx.compose.material3.Typography.priceStyle: TextStyle get() = titleMedium

// The muted colour of secondary text on the surface, as a packed value.
fun androidx.compose.material3.ColorScheme.descriptionColor(): Long = onSurfaceVariant.value.toLong()

// The string concatenation of three parts.
fun ComposeHelpers.concat3(first: String, second: String, third: String): String = first + second + third

// A text style copied with the colour (bit 0 of the mask), font size (bit 1), font weight (bit 2) and
// decoration (bit 12) given; a set bit keeps the style's own value, as do the parameters between them.
object TextStyleValue {
    /**
     * Each field is decided separately. For example, defaults 0b11 keeps the style's colour and
     * font size but sets fontWeight and textDecoration to the given values, even when those are
     * null.
     */
    fun copyWith(
        defaults: Int, color: Long, fontSize: Long, fontWeight: FontWeight?, style: TextStyle, fontStyle: FontStyle?,
        fontFamily: FontFamily?, textDecoration: TextDecoration?,
    ): TextStyle = style.copy(
        color = if (defaults and 1 != 0) style.color else Color(color.toULong()),
        fontSize = if (defaults and 2 != 0) style.fontSize else TextUnit(fontSize),
        fontWeight = if (defaults and 4 != 0) style.fontWeight else fontWeight,
        textDecoration = if (defaults and (1 shl 12) != 0) style.textDecoration else textDecoration,
    )
}

// LambdaDispatcher's names.
// A cached drawing's build (kind 5): the node's block runs on its cache scope. The node's class is
// private to the library, so its block is read through its getter.
val androidx.compose.ui.draw.CacheDrawModifierNode.block: (androidx.compose.ui.draw.CacheDrawScope) -> Any?
    get() = javaClass.getMethod("getBlock").apply { isAccessible = true }.invoke(this) as (androidx.compose.ui.draw.CacheDrawScope) -> Any?

// The semantics a layout node's modifiers give (kind 8): a semantics node applies its semantics to
// the configuration it fills, and the stack of nodes still to visit is popped by removeLastOrNull.
fun androidx.compose.ui.node.SemanticsModifierNode.applySemantics(config: androidx.compose.ui.semantics.SemanticsConfiguration) =
    with(config) { applySemantics() }

/**
 * Returns null for a null or empty stack. Otherwise it removes and returns the last entry, so the
 * stack [a, b, c] gives c and leaves [a, b].
 */
fun <T> removeLastOrNull(stack: androidx.compose.runtime.collection.MutableVector<T>?): T? =
    if (stack == null || stack.isEmpty()) null else stack.removeAt(stack.size - 1)

// A layout node's children placed in order (kinds 9 and 10, lookahead and measure passes). The
// layout delegate's layout node and its counters of the next place orders of the lookahead and
// measure passes, a pass delegate's layout delegate (the outer instance), the child's previous
// (lastPlaceOrder) and current (currentPlaceOrder) place orders and the marking of its subtree as not
// placed are private to the library, so they are read and written by reflection.
private fun fieldOf(owner: Class<*>, name: String): java.lang.reflect.Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

typealias LookaheadPassDelegate = androidx.compose.ui.node.LayoutNodeLayoutDelegate.LookaheadPassDelegate
typealias MeasurePassDelegate = androidx.compose.ui.node.LayoutNodeLayoutDelegate.MeasurePassDelegate

/**
 * fieldOf repeats the reflection lookup on each access, and so do the other private-field
 * accessors below.
 */
val androidx.compose.ui.node.LayoutNodeLayoutDelegate.layoutNode: androidx.compose.ui.node.LayoutNode
    get() = fieldOf(androidx.compose.ui.node.LayoutNodeLayoutDelegate::class.java, "layoutNode").get(this) as androidx.compose.ui.node.LayoutNode

/**
 * The setter writes the int back through reflection, so the next lookahead child's place order
 * follows the value written here.
 */
var androidx.compose.ui.node.LayoutNodeLayoutDelegate.nextChildLookaheadPlaceOrder: Int
    get() = fieldOf(androidx.compose.ui.node.LayoutNodeLayoutDelegate::class.java, "nextChildLookaheadPlaceOrder").getInt(this)
    set(value) = fieldOf(androidx.compose.ui.node.LayoutNodeLayoutDelegate::class.java, "nextChildLookaheadPlaceOrder").setInt(this, value)

/**
 * The measure pass's counter, kept apart from the lookahead one above, so the two passes number
 * their children independently.
 */
var androidx.compose.ui.node.LayoutNodeLayoutDelegate.nextChildPlaceOrder: Int
    get() = fieldOf(androidx.compose.ui.node.LayoutNodeLayoutDelegate::class.java, "nextChildPlaceOrder").getInt(this)
    set(value) = fieldOf(androidx.compose.ui.node.LayoutNodeLayoutDelegate::class.java, "nextChildPlaceOrder").setInt(this, value)

/**
 * this$0 is the field a Java inner-class instance holds for its outer instance, here the owning
 * layout delegate.
 */
val LookaheadPassDelegate.outerDelegate: androidx.compose.ui.node.LayoutNodeLayoutDelegate
    get() = fieldOf(LookaheadPassDelegate::class.java, "this$0").get(this) as androidx.compose.ui.node.LayoutNodeLayoutDelegate

/**
 * Both directions go through reflection, while the measure pass below reads its own previous place
 * order directly.
 */
var LookaheadPassDelegate.lastPlaceOrder: Int
    get() = fieldOf(LookaheadPassDelegate::class.java, "previousPlaceOrder").getInt(this)
    set(value) = fieldOf(LookaheadPassDelegate::class.java, "previousPlaceOrder").setInt(this, value)

/**
 * placeOrder is reachable directly here, so no reflection is used.
 */
var LookaheadPassDelegate.currentPlaceOrder: Int
    get() = placeOrder
    set(value) {
        placeOrder = value
    }

/**
 * The private method is looked up on every call; a failure inside it arrives wrapped in
 * InvocationTargetException.
 */
fun LookaheadPassDelegate.markSubtreeNotPlaced() {
    LookaheadPassDelegate::class.java.getDeclaredMethod("markSubtreeAsNotPlaced").apply { isAccessible = true }.invoke(this)
}

val MeasurePassDelegate.outerDelegate: androidx.compose.ui.node.LayoutNodeLayoutDelegate
    get() = fieldOf(MeasurePassDelegate::class.java, "this$0").get(this) as androidx.compose.ui.node.LayoutNodeLayoutDelegate

/**
 * Reads directly but writes through reflection, so the setter's name must match the private field.
 */
var MeasurePassDelegate.lastPlaceOrder: Int
    get() = previousPlaceOrder
    set(value) = fieldOf(MeasurePassDelegate::class.java, "previousPlaceOrder").setInt(this, value)

/**
 * Reads directly and writes the private placeOrder field through reflection.
 */
var MeasurePassDelegate.currentPlaceOrder: Int
    get() = placeOrder
    set(value) = fieldOf(MeasurePassDelegate::class.java, "placeOrder").setInt(this, value)

/**
 * Same private method name as the lookahead form, but looked up on the measure pass delegate's
 * class.
 */
fun MeasurePassDelegate.markSubtreeNotPlaced() {
    MeasurePassDelegate::class.java.getDeclaredMethod("markSubtreeAsNotPlaced").apply { isAccessible = true }.invoke(this)
}

// Before a pass places the children, their alignment lines are marked unused; after it, the use of
// this pass is kept as the previous one.
object AlignmentLinesPasses {
    /**
     * Runs before the children are placed, so usedDuringParentLayout becomes true only if
     * placement reads the lines again.
     */
    val beforePlacement: (androidx.compose.ui.node.AlignmentLinesOwner) -> Unit = { it.alignmentLines.usedDuringParentLayout = false }
    /**
     * Runs after placement and copies this pass's flag. A pass that read no lines leaves
     * previousUsedDuringParentLayout false for the next pass.
     */
    val afterPlacement: (androidx.compose.ui.node.AlignmentLinesOwner) -> Unit =
        { it.alignmentLines.previousUsedDuringParentLayout = it.alignmentLines.usedDuringParentLayout }
}
