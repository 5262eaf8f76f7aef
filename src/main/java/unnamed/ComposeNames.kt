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
