/*
 * Supplies the composable bodies for several small UI pieces from one Function2 class, choosing
 * the body by the variant fixed at construction and giving each the same onClick. Compose calls
 * invoke with a Composer and change flags. Every branch first checks whether it may skip, then
 * emits its content through the runtime's group and node calls. Variant 0 and the fallback build a
 * progress overlay by hand: a box holding a column with a spinner, a label and an outlined button.
 * The other variants hand a cached click callback to an icon, text, floating or card component, or
 * pass onClick to a screen.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

/**
 * onClick is never invoked here directly. Each branch either routes it through
 * ClickCallbacks.remember or passes it on to DialogContentLambda or FeatureScreens.screen. variant
 * selects the branch, and any value other than 0 to 8 takes the fallback.
 */
class ProgressContentLambda(val onClick: () -> Unit, val variant: Int) : Lambda<Any?>(2),
    Function2<Composer, Int, Any?> {
    /**
     * Every branch casts composer to ComposerImpl, so another Composer implementation throws
     * ClassCastException. The Function0<Unit> casts rely on both ClickCallbacks.remember and the
     * remembered slot yielding a no-argument function.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, changed: Int) {
        val start = Alignment.Start
        val topStart = Alignment.TopStart
        // The slot table returns this sentinel when nothing has been remembered yet; the callback
        // branches compare against it by identity.
        val empty = Composer.Empty
        val root = Modifier
        // Each variant is a separate composable content block sharing this lambda class.
        when (variant) {
            0 -> {
                // When the masked change flags equal 2 and the composer reports skipping,
                // skipToGroupEnd jumps past this group and the previous output is kept. Any other
                // flags, or a composer that cannot skip, run the full body. Each branch below
                // opens with the same check.
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                // The box modifier wraps its content, with a packed background color and an
                // 8-radius rounded shape. It reaches the node through boxContent below.
                val boxModifier = FoundationModifiers.background(
                    SizeModifiers.wrapContentSize(root, null, 3),
                    PackedColors.fromArgb(2986942018L),
                    Shapes.rounded(8)
                )
                val scope = composer as ComposerImpl
                // This group, the one below it, and the column's groups and node must stay
                // balanced with the two endGroups calls at the end of the block. Adding or
                // removing a layout level means changing both sides.
                scope.startReplaceableGroup(733328855)
                // The box policy is remembered against topStart and the false flag, so a
                // recomposition reuses it while those stay the same.
                val boxPolicy = BoxLayout.rememberBoxMeasurePolicy(topStart, false, scope)
                scope.startReplaceableGroup(-1323940314)
                // The key hash and the local map are captured for this position and then written
                // onto the box node once it exists.
                val boxKeyHash = ComposeRuntime.currentCompositeKeyHash(scope)
                val boxLocals = scope.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val boxContent = LayoutMaterializers.modifierMaterializerOf(boxModifier)
                val validApplier = scope.applier is Applier<*>
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    // Emission continues only with an Applier; otherwise this path ends in an
                    // exception.
                    throw NullPointerException()
                }
                // startNode opens the node group. On first composition (inserting) a new node is
                // built from nodeFactory; on recomposition the node already at this slot is
                // reused.
                scope.startNode()
                if (scope.inserting) {
                    scope.createNode(nodeFactory)
                } else {
                    scope.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                // Writes the remembered measure policy, then the composition locals, onto the node
                // just started.
                NodeUpdater.set(scope, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                NodeUpdater.set(scope, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only for a new node or when the remembered value differs
                // from the current hash; otherwise the write is skipped.
                if (scope.inserting || scope.rememberedValue() != boxKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(boxKeyHash, scope, boxKeyHash, setKeyHash)
                }
                // Hands boxContent to materializeContent before any child is emitted, so the box's
                // modifier is set up before the column that follows.
                ComposeHelpers.materializeContent(scope, "composer", scope, boxContent, scope, 0, 2058660585)
                val padding = 16f
                // The column is padded 16 on every side. The same padding value sets the spinner
                // size and the label's padding.
                val columnModifier = LayoutModifiers.padding(root, padding)
                scope.startReplaceableGroup(-483455358)
                // The column stacks its children from the top, aligned to start. It repeats the
                // box's start, create-or-reuse and update sequence, nested inside the box.
                val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, start, scope)
                scope.startReplaceableGroup(-1323940314)
                val columnKeyHash = ComposeRuntime.currentCompositeKeyHash(scope)
                val columnLocals = scope.currentCompositionLocalMap
                val columnContent = LayoutMaterializers.modifierMaterializerOf(columnModifier)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                scope.startNode()
                if (scope.inserting) {
                    scope.createNode(nodeFactory)
                } else {
                    scope.useNode()
                }
                // Does in one call what the two NodeUpdater.set calls did for the box.
                ComposeHelpers.setMeasurePolicyAndLocals(
                    scope, "composer", scope, columnPolicy, setMeasurePolicy, scope, columnLocals, setLocals
                )
                if (scope.inserting || scope.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(columnKeyHash, scope, columnKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(scope, "composer", scope, columnContent, scope, 0, 2058660585)
                // The spinner, label and button border all share this 1 stroke width and the white
                // accent.
                val strokeWidth = 1f
                val accent = Color.white
                ProgressIndicators.circularProgressIndicator(
                    SizeModifiers.size(root, padding),
                    accent,
                    strokeWidth,
                    0L,
                    0,
                    scope,
                    438,
                    24
                )
                // The label text comes from a string resource looked up through the composer. This
                // string and TextAlign(3) are what set this label apart from the fallback branch's
                // label.
                val label = StringResources.stringResource(
                    com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.label_generating_art,
                    scope
                )
                val labelModifier = LayoutModifiers.paddingWithDefaults(root, 0.0f, padding, 1)
                val align = TextAlign(3)
                val fontSize = 13.sp
                val lineHeight = 18.sp
                val weight = FontWeight(400)
                TextComposables.text(
                    label, labelModifier, 0L, 0L, null, null, null, 0L, null, align, 0L, 0, false, 0, 0, null,
                    TextStyleWithDefaults(accent, fontSize, weight, null, 0L, null, null, lineHeight, 16646136),
                    scope, 48, 0, 65020
                )
                // The click callback lives in the slot table. ClickCallbacks.remember rebuilds it
                // only when onClick changed since the last composition or the slot still holds
                // Composer.Empty; otherwise the remembered object is reused, so the button keeps
                // the same callback across recompositions.
                scope.startReplaceableGroup(43397167)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 8, scope)
                else remembered) as Function0<Unit>
                // Closes the replaceable group opened for the callback, keeping that cached slot
                // in its own group.
                scope.end(false)
                // Pill-shaped outlined button with the white 1-wide border, whose label is the
                // shared OutlinedButtonLabelContent.content.
                UiSupport.outlinedButton(
                    callback, null, false, Shapes.rounded(100), null, null,
                    FoundationModifiers.borderStroke(accent, strokeWidth), null, null,
                    OutlinedButtonLabelContent.content, scope, 806879232, 438
                )
                ComposeHelpers.endGroups(scope, false, true, false, false)
                ComposeHelpers.endGroups(scope, false, true, false, false)
                return
            }

            1 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val scope = composer as ComposerImpl
                // Icon button showing HeaderIconContent. The callback is cached as in variant 0,
                // under this branch's own group key and with 9 passed to ClickCallbacks.remember.
                scope.startReplaceableGroup(302568945)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 9, scope)
                else remembered) as Function0<Unit>
                scope.end(false)
                Material3Components.iconButton(callback, null, false, null, null, HeaderIconContent.content, scope, 196608, 30)
                return
            }

            2 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                // Full-width card padded 16 with a 16-radius shape. Its content is
                // DialogContentLambda variant 0 wrapped by composableLambda, and only that content
                // receives onClick. Nothing is cached here, so no replaceable group is opened.
                val modifier = SizeModifiers.fillMaxWidth(root)
                val padding = 16f
                Material3Components.card(
                    LayoutModifiers.padding(modifier, padding),
                    Shapes.rounded(padding),
                    null,
                    null,
                    null,
                    ComposeUtils.composableLambda(composer, 396872805, DialogContentLambda(onClick, 0)),
                    composer,
                    196614,
                    28
                )
                return
            }

            3 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val scope = composer as ComposerImpl
                // Same pattern as variant 1, but with ToolbarIconContent and 24 passed to
                // ClickCallbacks.remember.
                scope.startReplaceableGroup(190692157)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 24, scope)
                else remembered) as Function0<Unit>
                scope.end(false)
                Material3Components.iconButton(callback, null, false, null, null, ToolbarIconContent.content, scope, 196608, 30)
                return
            }

            4 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val scope = composer as ComposerImpl
                // Floating button showing FabIconContent; its callback is cached as in variant 0,
                // with 29.
                scope.startReplaceableGroup(-1926806746)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 29, scope)
                else remembered) as Function0<Unit>
                scope.end(false)
                FloatingButtons.floatingButton(callback, null, false, null, FabIconContent.content, scope, 24576, 14)
                return
            }

            5 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val scope = composer as ComposerImpl
                // Shows the same ToolbarIconContent as variant 3. It differs only in its group key
                // and in passing 2 to ClickCallbacks.remember.
                scope.startReplaceableGroup(50565672)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 2, scope)
                else remembered) as Function0<Unit>
                scope.end(false)
                Material3Components.iconButton(callback, null, false, null, null, ToolbarIconContent.content, scope, 196608, 30)
                return
            }

            6 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val scope = composer as ComposerImpl
                // Same as variant 1 with HeaderIconContent, but with its own group key and 6.
                scope.startReplaceableGroup(353175059)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 6, scope)
                else remembered) as Function0<Unit>
                scope.end(false)
                Material3Components.iconButton(callback, null, false, null, null, HeaderIconContent.content, scope, 196608, 30)
                return
            }

            7 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val localContext = LocalContext
                val context = (composer as ComposerImpl).consume(localContext) as Context
                // The screen fills all available space and receives onClick itself, with no cached
                // callback.
                FeatureScreens.screen(onClick, SizeModifiers.fillMaxSize(root), composer, 48, 0)
                return
            }

            8 -> {
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val scope = composer as ComposerImpl
                // Text button with TextButtonLabelContent; its callback is cached as in variant 0,
                // with 17.
                scope.startReplaceableGroup(-1539069523)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 17, scope)
                else remembered) as Function0<Unit>
                scope.end(false)
                UiSupport.textButton(
                    callback, null, false, null, null, null, null, null, null,
                    TextButtonLabelContent.content, scope, 805306368, 510
                )
                return
            }

            else -> {
                // Fallback for every other variant. It builds the same overlay as variant 0 step
                // for step, with the same group, node and key-hash handling. Only its label
                // string, alignment and button content differ, plus the argument passed to
                // ClickCallbacks.remember.
                if ((changed and 0xb) == 2) {
                    val current = composer as ComposerImpl
                    if (current.skipping) {
                        current.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val boxModifier = FoundationModifiers.background(
                    SizeModifiers.wrapContentSize(root, null, 3),
                    PackedColors.fromArgb(2986942018L),
                    Shapes.rounded(8)
                )
                val scope = composer as ComposerImpl
                scope.startReplaceableGroup(733328855)
                val boxPolicy = BoxLayout.rememberBoxMeasurePolicy(topStart, false, scope)
                scope.startReplaceableGroup(-1323940314)
                val boxKeyHash = ComposeRuntime.currentCompositeKeyHash(scope)
                val boxLocals = scope.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val boxContent = LayoutMaterializers.modifierMaterializerOf(boxModifier)
                val validApplier = scope.applier is Applier<*>
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                scope.startNode()
                if (scope.inserting) {
                    scope.createNode(nodeFactory)
                } else {
                    scope.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                NodeUpdater.set(scope, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                NodeUpdater.set(scope, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (scope.inserting || scope.rememberedValue() != boxKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(boxKeyHash, scope, boxKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(scope, "composer", scope, boxContent, scope, 0, 2058660585)
                // As in variant 0, this padding pads the column and sets the spinner size and the
                // label padding.
                val padding = 16f
                val columnModifier = LayoutModifiers.padding(root, padding)
                scope.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, start, scope)
                scope.startReplaceableGroup(-1323940314)
                val columnKeyHash = ComposeRuntime.currentCompositeKeyHash(scope)
                val columnLocals = scope.currentCompositionLocalMap
                val columnContent = LayoutMaterializers.modifierMaterializerOf(columnModifier)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                scope.startNode()
                if (scope.inserting) {
                    scope.createNode(nodeFactory)
                } else {
                    scope.useNode()
                }
                ComposeHelpers.setMeasurePolicyAndLocals(
                    scope, "composer", scope, columnPolicy, setMeasurePolicy, scope, columnLocals, setLocals
                )
                if (scope.inserting || scope.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(columnKeyHash, scope, columnKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(scope, "composer", scope, columnContent, scope, 0, 2058660585)
                val strokeWidth = 1f
                val accent = Color.white
                ProgressIndicators.circularProgressIndicator(
                    SizeModifiers.size(root, padding),
                    accent,
                    strokeWidth,
                    0L,
                    0,
                    scope,
                    438,
                    24
                )
                // The please-wait label uses the same text style as variant 0 but passes null for
                // alignment.
                val label = StringResources.stringResource(
                    com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.label_enhancing_please_wait,
                    scope
                )
                val labelModifier = LayoutModifiers.paddingWithDefaults(root, 0.0f, padding, 1)
                val fontSize = 13.sp
                val lineHeight = 18.sp
                val weight = FontWeight(400)
                TextComposables.text(
                    label, labelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyleWithDefaults(accent, fontSize, weight, null, 0L, null, null, lineHeight, 16646136),
                    scope, 48, 0, 65532
                )
                // Callback cache as in variant 0, with 18 passed to ClickCallbacks.remember.
                scope.startReplaceableGroup(-1539072443)
                val onClickChanged = scope.changed(onClick)
                val remembered = scope.rememberedValue()
                val callback = (if (onClickChanged || remembered === empty) ClickCallbacks.remember(onClick, 18, scope)
                else remembered) as Function0<Unit>
                scope.end(false)
                // Same pill-shaped button as variant 0, but its content is DialogContentLambda
                // variant 2, wrapped by composableLambda, rather than the shared label.
                UiSupport.outlinedButton(
                    callback, null, false, Shapes.rounded(100), null, null,
                    FoundationModifiers.borderStroke(accent, strokeWidth), null, null,
                    ComposeUtils.composableLambda(scope, -2054029804, DialogContentLambda(onClick, 2)),
                    scope, 806879232, 438
                )
                // One call for each layout level opened above, as in variant 0, leaving the
                // composer balanced for the caller.
                ComposeHelpers.endGroups(scope, false, true, false, false)
                ComposeHelpers.endGroups(scope, false, true, false, false)
                return
            }
        }
    }
}
