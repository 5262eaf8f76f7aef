/*
 * Emits a save prompt through direct composer calls, with mode picking the layer: mode 0 lays out
 * a column with the label text above a row holding an outlined dismiss button and a gradient save
 * button, and any other mode wraps that content in a padded, rounded card. The card's body is a
 * new SaveButtonContent in mode 0 built from the same label, callbacks and showAdIcon, so
 * onDismiss and onSave reach the buttons unchanged. In mode 0, each of the four layout nodes
 * (column, button row, save box, icon-and-text row) is opened with a group, node, measure policy,
 * locals and key-hash sequence, and all four are closed together at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import kotlin.jvm.functions.Function2

class SaveButtonContent(
    @JvmField val label: String,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val onSave: () -> Unit,
    @JvmField val showAdIcon: Boolean,
    @JvmField val mode: Int
) : Lambda<Any?>(2), Function2<Composer, Int, Any?> {

    override fun invoke(p1: Composer, p2: Int) {
        content(p1, p2)
    }

    /**
     * mode is fixed per instance, so one object emits the same layer on every call.
     */
    fun content(scope: Composer, changed: Int) {
        val noChanges = 0
        val modifier = Modifier
        when (mode) {
            // Column with the title and a row holding the dismiss and save buttons
            0 -> {
                // Skips the whole body when the masked changed flags equal 2 and the composer is
                // skipping, leaving the earlier output in place.
                if ((changed and 0xb) == 2) {
                    val composer = scope as ComposerImpl
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                val columnModifier = SizeModifiers.wrapContentHeight(modifier)
                val columnArrangement = Arrangement.Top
                val columnAlignment = Alignment.Start
                val text = label
                val composer = scope as ComposerImpl
                composer.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, columnAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val columnKeyHash = ComposeRuntime.currentCompositeKeyHash(composer)
                val columnLocals = composer.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val columnContent = LayoutMaterializers.modifierMaterializerOf(columnModifier)
                // The applier check runs once here and its result is reused before the row, box
                // and inner row nodes; if it fails, invalidApplier is called and a
                // NullPointerException is thrown.
                val hasUiApplier = composer.applier is Applier<*>
                if (!hasUiApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // A new node is created from nodeFactory only while inserting; on recomposition
                // the existing node in this slot is reused, so the order of emitted nodes must
                // stay the same.
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The measure policy and composition locals are written onto the node just created
                // or reused, before any of its children are emitted.
                NodeUpdater.set(composer, columnPolicy, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(composer, columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on first insertion or when the remembered value differs,
                // so an unchanged hash causes no update.
                if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                }
                // The column's materialized modifier is applied here; the title and the button row
                // below are emitted as its children.
                ComposeHelpers.materializeContent(composer, "composer", composer, columnContent, composer, noChanges, 2058660585)
                val size8 = 8f
                // The title shows label with a padding of 16, derived as size8 * 2.
                TextComposables.text(
                    text,
                    LayoutModifiers.padding(modifier, size8 * 2),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 131068
                )
                // The button row fills the width, spaces its two children evenly and centres them
                // vertically.
                val rowModifier = SizeModifiers.fillMaxWidth(modifier)
                val rowArrangement = Arrangement.SpaceEvenly
                val rowAlignment = Alignment.CenterVertically
                composer.startReplaceableGroup(693286680)
                val rowPolicy = RowLayout.rowMeasurePolicy(rowArrangement, rowAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val rowKeyHash = ComposeRuntime.currentCompositeKeyHash(composer)
                val rowLocals = composer.currentCompositionLocalMap
                val rowContent = LayoutMaterializers.modifierMaterializerOf(rowModifier)
                if (!hasUiApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.setMeasurePolicyAndLocals(composer, "composer", composer, rowPolicy, ComposeUiNode.SetMeasurePolicy, composer, rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(composer, "composer", composer, rowContent, composer, noChanges, 2058660585)
                // Outlined dismiss button
                val dismissModifier = LayoutModifiers.padding(modifier, size8)
                // The dismiss button gets a padding of 8, a border of width 1 in a fixed colour,
                // and a rounded shape built from the value 100, the same value the save background
                // uses.
                val dismissBorder = FoundationModifiers.borderStroke(PackedColors.fromArgb(4292862694), 1f)
                val pillShape = Shapes.rounded(100f)
                composer.startReplaceableGroup(-351724318)
                // onDismiss is wrapped once and stored: a new callback is created only when
                // onDismiss changed or the slot still holds Composer.Empty, otherwise the
                // remembered one is reused; end(false) closes the group opened above.
                val dismissChanged = composer.changed(onDismiss)
                val rememberedDismiss = composer.rememberedValue()
                val empty = Composer.Empty
                val dismissCallback = (if (dismissChanged || rememberedDismiss === empty) {
                    RememberedCallbacks.create(onDismiss, 16, composer)
                } else {
                    rememberedDismiss
                }) as () -> Unit
                composer.end(false)
                CardComposables.outlinedButton(dismissCallback, dismissModifier, pillShape, dismissBorder, SaveDialogLambdas.dismissButtonContent, composer)
                // Save button with a gradient background
                composer.startReplaceableGroup(-351723584)
                // Same remember pattern for onSave, in its own replaceable group with a different
                // key.
                val saveChanged = composer.changed(onSave)
                val rememberedSave = composer.rememberedValue()
                val saveCallback = (if (saveChanged || rememberedSave === empty) {
                    RememberedCallbacks.create(onSave, 17, composer)
                } else {
                    rememberedSave
                }) as () -> Unit
                composer.end(false)
                // clickable is applied first, so the gradient background and the padding added
                // after it all lie inside the tappable area.
                val clickableModifier = FoundationModifiers.clickable(modifier, saveCallback)
                val tileMode = TileMode.Clamp
                val gradientColors = arrayOf(
                    Color.fromPacked(PackedColors.fromArgb(4290714879)),
                    Color.fromPacked(PackedColors.fromArgb(4278663166))
                )
                // The background is a horizontal gradient between the two colours above, drawn in
                // a rounded shape with the value 100.
                val backgroundModifier = FoundationModifiers.background(
                    clickableModifier, Brush.horizontalGradient(gradientColors.asList()),
                    Shapes.rounded(100f), 4
                )
                // Padding of 24 and size8 inside the gradient gives the label row its room, and
                // the box below centres that row.
                val saveModifier = LayoutModifiers.padding(backgroundModifier, 24f, size8)
                composer.startReplaceableGroup(733328855)
                val boxAlignment = Alignment.Center
                val boxPolicy = BoxLayout.rememberBoxMeasurePolicy(boxAlignment, false, composer)
                composer.startReplaceableGroup(-1323940314)
                val boxKeyHash = ComposeRuntime.currentCompositeKeyHash(composer)
                val boxLocals = composer.currentCompositionLocalMap
                val boxContent = LayoutMaterializers.modifierMaterializerOf(saveModifier)
                if (!hasUiApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.setMeasurePolicyAndLocals(composer, "composer", composer, boxPolicy, ComposeUiNode.SetMeasurePolicy, composer, boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(composer, "composer", composer, boxContent, composer, noChanges, 2058660585)
                // The icon and the save text sit in a row with start arrangement, top alignment
                // and no extra modifier.
                composer.startReplaceableGroup(693286680)
                val labelArrangement = Arrangement.Start
                val labelAlignment = Alignment.Top
                val labelPolicy = RowLayout.rowMeasurePolicy(labelArrangement, labelAlignment, composer)
                composer.startReplaceableGroup(-1323940314)
                val labelKeyHash = ComposeRuntime.currentCompositeKeyHash(composer)
                val labelLocals = composer.currentCompositionLocalMap
                val labelContent = LayoutMaterializers.modifierMaterializerOf(modifier)
                if (!hasUiApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposeHelpers.setMeasurePolicyAndLocals(composer, "composer", composer, labelPolicy, ComposeUiNode.SetMeasurePolicy, composer, labelLocals, ComposeUiNode.SetResolvedCompositionLocals)
                if (composer.inserting || composer.rememberedValue() != labelKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(labelKeyHash, composer, labelKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(composer, "composer", composer, labelContent, composer, noChanges, 2058660585)
                // showAdIcon picks the ads drawable; otherwise the premium drawable is shown.
                val iconRes = if (showAdIcon) {
                    com.enhancer.photoeditor.aiart.remover.sharpenimage.R.drawable.ic_ads
                } else {
                    com.enhancer.photoeditor.aiart.remover.sharpenimage.R.drawable.ic_premium
                }
                val iconPainter = PainterResources.painterResource(iconRes, composer)
                val iconTint = Color.unspecified
                // The icon has an empty content description, a size of 22 and an unspecified tint.
                IconComposables.icon(
                    iconPainter,
                    "",
                    SizeModifiers.size(modifier, 22f),
                    iconTint, composer, 3512, 0
                )
                // The save text is white and semi-bold, and its string comes from the button_save
                // resource.
                val buttonTextStyle = TextStyleWithDefaults(Color.white, 0L, FontWeight.SemiBold, null, 0L, null, null, 0L, 16777210)
                TextComposables.text(
                    StringResources.stringResource(com.enhancer.photoeditor.aiart.remover.sharpenimage.R.string.button_save, composer),
                    modifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, buttonTextStyle, composer, 48, 1572864, 65532
                )
                // These four calls close, innermost first, the icon-and-text row, the save box,
                // the button row and the column; each pairs with one node opened above, so adding
                // or removing a node needs a matching change here.
                ComposeHelpers.endGroups(composer, false, true, false, false)
                ComposeHelpers.endGroups(composer, false, true, false, false)
                ComposeHelpers.endGroups(composer, false, true, false, false)
                ComposeHelpers.endGroups(composer, false, true, false, false)
            }
            // Card that hosts the mode 0 content
            else -> {
                // The card branch opens with the same skip check as mode 0.
                if ((changed and 0xb) == 2) {
                    val composer = scope as ComposerImpl
                    if (composer.skipping) {
                        composer.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // The card fills the width, wraps its height and is padded by 16, and its corner
                // value reuses cardPadding.
                val cardModifier = SizeModifiers.wrapContentHeight(SizeModifiers.fillMaxWidth(modifier))
                val cardPadding = 16f
                val paddedModifier = LayoutModifiers.padding(cardModifier, cardPadding)
                val cardShape = Shapes.rounded(cardPadding)
                // The card body reuses this class in mode 0 with the same values, wrapped by
                // composableLambda under a fixed key.
                val cardContent = ComposeUtils.composableLambda(scope, 867713058, SaveButtonContent(label, onDismiss, onSave, showAdIcon, 0))
                CardComposables.card(paddedModifier, cardShape, cardContent, scope)
            }
        }
    }
}
