/*
 * Supplies three composable lambda bodies from one class. invoke casts its three untyped arguments
 * according to variant, and either computes a modifier or calls render, which emits layout nodes
 * directly through ComposerImpl. Every startReplaceableGroup or node start is paired with a
 * matching end. Remembered values must be read in the same order on every recomposition, because
 * the composer matches slots by position. content and showPremium mean different things per
 * variant: a PointerIcon and a flag for 0, a title string and an ads-icon switch for 1, and a
 * click callback and an enabled switch otherwise.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.runtime.InternalComposeApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.PointerIconService
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalPointerIconService
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

/**
 * Composable lambda shared by several call sites; [variant] selects the body:
 * 0 attaches the registered node to a modifier, 1 draws the enhance button content,
 * any other value draws the save action of the top bar.
 */
class ButtonContentLambda(
    @JvmField val variant: Int,
    @JvmField val content: Any?,
    @JvmField val showPremium: Boolean,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Arguments follow the composable-lambda layout: the receiver or modifier first, then the
     * Composer, then the changed flags as a number. Variant 1 and every other value both go to
     * render, which branches on variant again.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val dw = composer as ComposerImpl
                // This group is closed by the end(false) just before returning, whether or not a
                // registry was found.
                dw.startReplaceableGroup(811087536)
                val tracing = ComposeTracing.isTraceInProgress
                // With no node registry in the composition, the empty Modifier is returned and the
                // modifier passed in is dropped.
                val registry = dw.consume(LocalPointerIconService) as PointerIconService?
                var result: Modifier = Modifier
                if (registry != null) {
                    // Built anew on every call and passed both to the remembered node and to the
                    // effect.
                    val callback = RegistryCallback(registry, 25)
                    val config = content as PointerIcon
                    dw.startReplaceableGroup(-492369756)
                    // The IconState is created only when the slot still holds Composer.Empty, on
                    // the first composition. Later compositions keep that same node even if
                    // config, flag or callback change, and the effect below is rebuilt with the
                    // current values instead.
                    var remembered = dw.rememberedValue()
                    val empty = Composer.Empty
                    val flag = showPremium
                    if (remembered === empty) {
                        remembered = IconState(config, flag, callback)
                        dw.updateRememberedValue(remembered)
                    }
                    dw.end(false)
                    val keys = arrayOfNulls<Any>(4)
                    val node = remembered as IconState
                    keys[0] = node
                    keys[1] = config
                    keys[2] = flag
                    keys[3] = callback
                    dw.startReplaceableGroup(-568225417)
                    var changed = false
                    // All four keys are checked with or rather than a short-circuit ||, so each
                    // changed call runs and its slot stays in step with the composer even after an
                    // earlier key reports a change.
                    for (i in 0 until 4) {
                        changed = changed or dw.changed(keys[i])
                    }
                    var effect = dw.rememberedValue()
                    if (changed || effect === empty) {
                        effect = SetIconAction(node, config, flag, callback)
                        dw.updateRememberedValue(effect)
                    }
                    dw.end(false)
                    ComposeRuntime.sideEffect(effect as Function0<Any?>, dw)
                    val parent = node.parentNode()
                    // Input handling is only added when no attached parent node exists
                    if (!(parent != null && parent.isAttached())) {
                        dw.startReplaceableGroup(1157296644)
                        // The input handler is rebuilt only when the node instance differs from
                        // the one recorded in the last composition.
                        val nodeChanged = dw.changed(node)
                        var handler = dw.rememberedValue()
                        if (nodeChanged || handler === empty) {
                            handler = NodeInputHandler(node, null)
                            dw.updateRememberedValue(handler)
                        }
                        dw.end(false)
                        // Only this branch uses the modifier passed in. When an attached parent
                        // exists, the node is applied to the empty Modifier instead.
                        result = PointerInputModifiers.pointerInput(modifier, node, handler as Function2<Any?, Any?, Any?>)
                    }
                    // Within the registry branch, applyTo runs whether or not pointer input was
                    // added; only the input handling depends on the parent check.
                    result = node.applyTo(result)
                }
                val tracingAfter = ComposeTracing.isTraceInProgress
                dw.end(false)
                return result
            }
            1 -> {
                render(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
            else -> {
                render(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
                return Unit
            }
        }
    }

    /**
     * Emits the UI for variant 1, or for any other value the save action. changed is only read by
     * the skip check at the top of each branch.
     */
    fun render(scope: RowScope, composer: Composer, changed: Int) {
        val zero: Int = 0
        val modifier = Modifier
        val variant = this.variant
        val content = this.content
        val showPremium = this.showPremium
        when (variant) {
            1 -> {
                // When the masked changed flags equal 16 and the composer is skipping, the earlier
                // output is kept and nothing below runs.
                if ((changed and 0x51) == 16) {
                    val dw = composer as ComposerImpl
                    if (dw.skipping) {
                        dw.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                val dw = composer as ComposerImpl
                dw.startReplaceableGroup(633318151)
                // The ads icon sits in its own replaceable group, so toggling showPremium adds or
                // removes only that icon, without shifting the slots that follow.
                if (showPremium) {
                    IconComposables.icon(PainterResources.painterResource(R.drawable.ic_ads, dw), "", null, 0L, dw, 56, 12)
                }
                dw.end(false)
                // content must be a String in this variant; anything else fails the cast here.
                val title = content as String
                dw.startReplaceableGroup(-483455358)
                // The column follows the layout emission sequence. Measure policy, composite key
                // hash and locals are read first; then the node is created or reused; then they
                // are set on it before its content is materialized.
                val policy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, Alignment.Start, dw)
                dw.startReplaceableGroup(-1323940314)
                val keyHash = ComposeRuntime.currentCompositeKeyHash(dw)
                val locals = dw.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val materializer = LayoutMaterializers.modifierMaterializerOf(modifier)
                // An applier that is not an Applier reports an invalid applier and then throws.
                if (dw.applier !is Applier<*>) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                // While inserting, a new layout node is created from the factory. Otherwise the
                // node already at this position is reused, and the setters below write only what
                // changed.
                dw.startReusableNode()
                if (dw.inserting) {
                    dw.createNode(factory)
                } else {
                    dw.useNode()
                }
                NodeUpdater.set(dw, policy, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(dw, locals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written only for a new node or when the stored value differs
                // from the current hash.
                if (dw.inserting || dw.rememberedValue() != keyHash) {
                    ComposeHelpers.setCompositeKeyHash(keyHash, dw, keyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(dw, "composer", dw, materializer, dw, zero, 2058660585)
                TextComposables.text(title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, dw, 0, 0,
                    131070)
                TextComposables.text(StringResources.stringResource(R.string.button_subtitle_enhance, dw), null, 0L, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, dw, 0, 0, 131070)
                ComposeHelpers.endGroups(dw, false, true, false, false)
                return
            }
            else -> {
                if ((changed and 0x51) == 16) {
                    val dw = composer as ComposerImpl
                    if (dw.skipping) {
                        dw.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // Between the enabled and disabled states, only the text colour, clickability and
                // premium drawable differ; the disabled colour is a packed constant.
                val textColor = if (showPremium) ColorConstants.activeColor else PackedColors.fromArgb(973078527)
                var boxModifier: Modifier = LayoutModifiers.padding(modifier, 8)
                val onClick = content as Function0<Any?>
                // Only clickable while premium is available
                if (showPremium) {
                    val dw = composer as ComposerImpl
                    dw.startReplaceableGroup(-1926805750)
                    val clickChanged = dw.changedInstance(onClick)
                    val remembered = dw.rememberedValue()
                    // Calls ClickHelpers.clickCallback when the onClick instance changed or the
                    // slot is still empty; otherwise it uses the value already in the slot.
                    val click = (if (clickChanged || remembered === Composer.Empty) ClickHelpers.clickCallback(onClick, 0, dw) else remembered) as Function0<Any?>
                    dw.end(false)
                    boxModifier = FoundationModifiers.clickable(boxModifier, click)
                }
                val dw = composer as ComposerImpl
                dw.startReplaceableGroup(733328855)
                // The box is the node that receives boxModifier, so the padding and any click
                // handling belong to it rather than to the row inside.
                val boxPolicy = BoxLayout.rememberBoxMeasurePolicy(Alignment.TopStart, false, dw)
                dw.startReplaceableGroup(-1323940314)
                val boxKeyHash = ComposeRuntime.currentCompositeKeyHash(dw)
                val boxLocals = dw.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val boxMaterializer = LayoutMaterializers.modifierMaterializerOf(boxModifier)
                // The applier check runs once here and is reused for the row node below, since
                // both nodes go into the same composer.
                val validApplier = dw.applier is Applier<*>
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                dw.startReusableNode()
                if (dw.inserting) {
                    dw.createNode(factory)
                } else {
                    dw.useNode()
                }
                val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                NodeUpdater.set(dw, boxPolicy, setMeasurePolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                NodeUpdater.set(dw, boxLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (dw.inserting || dw.rememberedValue() != boxKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(boxKeyHash, dw, boxKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(dw, "composer", dw, boxMaterializer, dw, zero, 2058660585)
                val centerVertically = Alignment.CenterVertically
                dw.startReplaceableGroup(693286680)
                // The row starts its children at the leading edge and centres the text and icon
                // vertically.
                val rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.Start, centerVertically, dw)
                dw.startReplaceableGroup(-1323940314)
                val rowKeyHash = ComposeRuntime.currentCompositeKeyHash(dw)
                val rowLocals = dw.currentCompositionLocalMap
                val rowMaterializer = LayoutMaterializers.modifierMaterializerOf(modifier)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                dw.startReusableNode()
                if (dw.inserting) {
                    dw.createNode(factory)
                } else {
                    dw.useNode()
                }
                // Sets the row's measure policy and locals in one helper call, the same two
                // setters the box applied separately.
                ComposeHelpers.setMeasurePolicyAndLocals(dw, "composer", dw, rowPolicy, setMeasurePolicy, dw, rowLocals, setLocals)
                if (dw.inserting || dw.rememberedValue() != rowKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(rowKeyHash, dw, rowKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(dw, "composer", dw, rowMaterializer, dw, zero, 2058660585)
                val label = StringResources.stringResource(R.string.button_save, dw)
                val fontSize = 14.sp
                val lineHeight = 20.sp
                val weight = FontWeight(500)
                // The style combines the colour chosen above with a 14 sp font size, weight 500
                // and a 20 sp line height.
                val style = TextStyleWithDefaults(textColor, fontSize, weight, null, 0L, null, null, lineHeight, 16646136)
                TextComposables.text(label, LayoutModifiers.paddingWithDefaults(modifier, 0.0f, 0.0f, 4, 0.0f, 11), 0L, 0L, null, null,
                    null, 0L, null, null, 0L, 0, false, 0, 0, null, style, dw, 48, 0, 65532)
                // A 20 by 20 image that switches to the disabled drawable when showPremium is
                // false.
                ImageComposables.image(if (showPremium) R.drawable.ic_premium else R.drawable.ic_premium_disable, "",
                    SizeModifiers.size(modifier, 20), null, null, dw, 432, 1016)
                // Two endGroups calls close the row and then the box, in reverse order of opening;
                // the variant 1 branch needs only one, for its column.
                ComposeHelpers.endGroups(dw, false, true, false, false)
                ComposeHelpers.endGroups(dw, false, true, false, false)
                return
            }
        }
    }
}
