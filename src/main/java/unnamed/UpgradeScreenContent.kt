/*
 * Twenty-eight singleton instances of one untyped three-argument function act as separate Compose
 * lambdas, each picked by its switchIndex. invoke casts the arguments to the types that index
 * expects and routes them to one of five helpers: measure for inset layouts, composedModifier for
 * the minimum interactive size, applyChange for slot-table edits during change application, and
 * lazyItemSpacer or rowContent for emitted UI, with index 20 handled inline. Every composable body
 * first tries to skip using the changed bitmask and the composer's skipping flag. A caller passing
 * types that do not match the index gets a ClassCastException from invoke. The file-level
 * suppressions let the code call internal Compose runtime members such as ComposerImpl and
 * SlotWriter.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.runtime.Applier
import androidx.compose.runtime.ComposeNodeLifecycleCallback
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.RememberManager
import androidx.compose.runtime.SlotWriter
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.layout.BoxScopeInstance
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

/**
 * Several three-argument lambdas sharing one class; [switchIndex] selects the body that runs.
 */
class UpgradeScreenContent(@JvmField val switchIndex: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

  /**
   * Each constant is shared, and its index alone fixes both the casts in invoke and the body that
   * runs, so names backed by the same helper still behave differently: LayoutPaddingInset shrinks
   * its child while LayoutPaddingInsetAlt grows it.
   */
  companion object {
    @JvmField val LayoutPaddingInset = UpgradeScreenContent(0)
    @JvmField val LayoutPaddingInsetAlt = UpgradeScreenContent(1)
    @JvmField val ComposedFocusModifier = UpgradeScreenContent(2)
    @JvmField val EmptyDialogSlot = UpgradeScreenContent(3)
    @JvmField val EmptyDialogSlotB = UpgradeScreenContent(4)
    @JvmField val EmptyDialogSlotC = UpgradeScreenContent(5)
    @JvmField val EmptyDialogSlotD = UpgradeScreenContent(6)
    @JvmField val EmptyDialogSlotE = UpgradeScreenContent(7)
    @JvmField val ComposedPressModifier = UpgradeScreenContent(8)
    @JvmField val RepositionAndEndGroup = UpgradeScreenContent(9)
    @JvmField val ApplyNodeLifecycle = UpgradeScreenContent(10)
    @JvmField val EndGroupEffect = UpgradeScreenContent(11)
    @JvmField val RememberManagerCleanup = UpgradeScreenContent(12)
    @JvmField val ResetGroupsEffect = UpgradeScreenContent(13)
    @JvmField val SkipToGroupEndEffect = UpgradeScreenContent(14)
    @JvmField val StartRootGroupEffect = UpgradeScreenContent(15)
    @JvmField val OutlinedShareButton = UpgradeScreenContent(16)
    @JvmField val OutlinedCancelButton = UpgradeScreenContent(17)
    @JvmField val OutlinedLoseItButton = UpgradeScreenContent(18)
    @JvmField val UpgradeButtonContent = UpgradeScreenContent(19)
    @JvmField val ProcessingPurchaseCard = UpgradeScreenContent(20)
    @JvmField val LazyItemSpacerLarge = UpgradeScreenContent(21)
    @JvmField val LazyItemSpacerSmall = UpgradeScreenContent(22)
    @JvmField val OutlinedShareIconButton = UpgradeScreenContent(23)
    @JvmField val TextButtonPolicy = UpgradeScreenContent(24)
    @JvmField val TextButtonPrivacy = UpgradeScreenContent(25)
    @JvmField val ConsentButton = UpgradeScreenContent(26)
    @JvmField val OkTextButton = UpgradeScreenContent(27)
  }

  /**
   * Returns the helper's value for indexes 0 and 1 (a MeasureResult) and for 2 and 8 (a Modifier),
   * and Unit for the rest; any index outside 0 to 26, including 27, takes the else branch into
   * rowContent.
   */
  override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
    when (switchIndex) {
      // Constraints is an inline value class, so its packed Long is unwrapped here and passed on
      // as the raw constraints.
      0 -> return measure(p1 as MeasureScope, p2 as Measurable, (p3 as Constraints).value)
      1 -> return measure(p1 as MeasureScope, p2 as Measurable, (p3 as Constraints).value)
      2 -> {
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        (p3 as Number).toInt()
        return composedModifier(modifier, composer)
      }
      3 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      4 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      5 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      6 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      7 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      8 -> {
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        (p3 as Number).toInt()
        return composedModifier(modifier, composer)
      }
      9 -> {
        applyChange(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        return Unit
      }
      10 -> {
        applyChange(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        return Unit
      }
      11 -> {
        applyChange(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        return Unit
      }
      12 -> {
        applyChange(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        return Unit
      }
      13 -> {
        applyChange(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        return Unit
      }
      14 -> {
        applyChange(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        return Unit
      }
      15 -> {
        applyChange(p1 as Applier<*>, p2 as SlotWriter, p3 as RememberManager)
        return Unit
      }
      16 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      17 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      18 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      19 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      20 -> {
        val scope = p1 as ColumnScope
        val composer = p2 as Composer
        val changed = (p3 as Number).toInt()
        // Skips only when the changed bits masked with 0x51 equal 16 and the composer is skipping:
        // changed = 16 gives 16 and may skip, while changed = 17 or 80 gives 17 or 80 and always
        // re-emits. The same test opens every composable branch below.
        if ((changed and 0x51) == 16 && (composer as ComposerImpl).skipping) {
          composer.skipToGroupEnd()
        } else {
          // Emits the processing-purchase string inside wrap-content bounds centered in the
          // available space, padded by 16.
          TextComposables.text(StringResources.stringResource(R.string.processing_purchase, composer),
            LayoutModifiers.padding(SizeModifiers.wrapContentSize(Modifier, Alignment.Center, 2), 16f),
            0L, 0L, null, null, null, 0L, null, TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 48, 0,
            130556)
        }
        return Unit
      }
      21 -> {
        lazyItemSpacer(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      22 -> {
        lazyItemSpacer(p1 as LazyItemScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      23 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      24 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      25 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      26 -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
      else -> {
        rowContent(p1 as RowScope, p2 as Composer, (p3 as Number).toInt())
        return Unit
      }
    }
  }

  /**
   * Opens a replaceable group, reads the enforcement composition local, and returns a
   * MinimumInteractiveElement when it is true or the bare Modifier otherwise; indexes 2 and 8
   * differ only in the group key, and a non-Boolean local value fails the cast.
   */
  fun composedModifier(modifier: Modifier, composer: Composer): Modifier {
    val empty: Modifier = Modifier
    when (switchIndex) {
      2 -> {
        val composerImpl = composer as ComposerImpl
        composerImpl.startReplaceableGroup(1964721376)
        val result: Modifier =
          if (composerImpl.consume(MinimumInteractiveSize.enforcementLocal) as Boolean) MinimumInteractiveElement(MinimumInteractiveSize.minimumSize) else empty
        // Closes the group opened above; the result is computed before this call, so no early
        // return can leave the group open.
        composerImpl.end(false)
        return result
      }
      else -> {
        val composerImpl = composer as ComposerImpl
        composerImpl.startReplaceableGroup(279503903)
        val result: Modifier =
          if (composerImpl.consume(MinimumInteractiveSize.enforcementLocal) as Boolean) MinimumInteractiveElement(MinimumInteractiveSize.minimumSize) else empty
        composerImpl.end(false)
        return result
      }
    }
  }

  /**
   * Performs one slot-table or node operation per index; only index 12 uses rememberManager, and
   * only index 10 touches the applier's current node.
   */
  fun applyChange(applier: Applier<*>, slots: SlotWriter, rememberManager: RememberManager) {
    when (switchIndex) {
      9 -> {
        // Repositions the writer with positionToParentOf before endGroup, so the group closed is
        // the one the writer is in after the move.
        ComposeRuntime.positionToParentOf(slots, applier, 0)
        slots.endGroup()
        return
      }
      10 -> {
        (applier.current as ComposeNodeLifecycleCallback).onReuse()
        return
      }
      11 -> {
        slots.endGroup()
        return
      }
      12 -> {
        // The only branch that hands rememberManager on, passing it together with the writer to
        // removeCurrentGroup.
        ComposeRuntime.removeCurrentGroup(slots, rememberManager)
        return
      }
      13 -> {
        // A reset while inserts are pending is refused: if composeRuntimeError returns, the
        // NullPointerException still stops the branch before any cursor field is changed.
        if (slots.insertCount != 0) {
          ComposeRuntime.composeRuntimeError("Cannot reset when inserting")
          throw NullPointerException()
        }
        // Rebuilds marks first, then rewinds the cursor to group 0 with no slots or nodes,
        // spanning the groups not in the gap; for example groups.size 100 and groupGapLen 4 give
        // 100 / 5 - 4 = 16 as currentGroupEnd.
        slots.recalculateMarks()
        slots.currentGroup = 0
        // capacity in groups: each group takes five ints
        slots.currentGroupEnd = slots.groups.size / 5 - slots.groupGapLen
        slots.currentSlot = 0
        slots.currentSlotEnd = 0
        slots.nodeCount = 0
        return
      }
      14 -> {
        slots.skipToGroupEnd()
        return
      }
      else -> {
        // Index 15 and any index outside 9 to 14 end here, calling ensureStarted with argument 0.
        slots.ensureStarted(0)
        return
      }
    }
  }

  /**
   * Emits a Spacer sized only by a padding modifier, after the shared skip check; index 21 gives
   * that padding a first amount of 16 and every other index gives 4.
   */
  fun lazyItemSpacer(scope: LazyItemScope, composer: Composer, changed: Int) {
    val empty = Modifier
    when (switchIndex) {
      21 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        LayoutModifiers.spacer(LayoutModifiers.paddingWithDefaults(empty, 16f, 0.0F, 0.0F, 0.0F, 14), composer, 6)
        return
      }
      else -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        LayoutModifiers.spacer(LayoutModifiers.paddingWithDefaults(empty, 4f, 0.0F, 0.0F, 0.0F, 14), composer, 6)
        return
      }
    }
  }

  /**
   * Every branch runs the shared skip check first; indexes 3 to 7 emit nothing after it, so those
   * five instances act as empty row content that still honors skipping.
   */
  fun rowContent(scope: RowScope, composer: Composer, changed: Int) {
    val zero = 0
    val empty = Modifier
    when (switchIndex) {
      3 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // Returns with no UI; in these five branches the only composer call is skipToGroupEnd.
        return
      }
      4 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        return
      }
      5 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        return
      }
      6 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        return
      }
      7 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        return
      }
      16 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // Icon at size 22 followed by the share label; the label's color and SemiBold weight come
        // from its text style rather than from the color argument.
        IconComposables.icon(Icons.Filled.Share, "", SizeModifiers.size(empty, 22f), 0L, composer, 432, 8)
        TextComposables.text(StringResources.stringResource(R.string.common_share, composer),
          LayoutModifiers.paddingWithDefaults(empty, 16f, 0.0F, 2), 0L, 0L, null, null, null, 0L, null, null, 0L,
          0, false, 0, 0, null,
          TextStyleWithDefaults(PackedColors.fromArgb(4278787650L), 0L, FontWeight.SemiBold, null, 0L, null, null, 0L,
            16777210), composer, 48, 1572864, 65532)
        return
      }
      17 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // Unlike 16 and 18, this label sets font size and line height explicitly and uses white;
        // its modifier only appends defaultElement to the empty chain.
        val text = StringResources.stringResource(R.string.common_cancel, composer)
        val cancelModifier = FoundationModifiers.then(empty, ModifierElements.defaultElement)
        val fontSize = 12.sp
        val lineHeight = 16.sp
        val weight = FontWeight(700)
        val textColor = Color.white
        TextComposables.text(text, cancelModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          TextStyleWithDefaults(textColor, fontSize, weight, null, 0L, null, null, lineHeight, 16646136), composer, 0, 0, 65532)
        return
      }
      18 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // Same padded SemiBold label and style as index 16, without the icon and showing the
        // lose-it string.
        TextComposables.text(StringResources.stringResource(R.string.common_lose_it, composer),
          LayoutModifiers.paddingWithDefaults(empty, 16f, 0.0F, 2), 0L, 0L, null, null, null, 0L, null, null, 0L,
          0, false, 0, 0, null,
          TextStyleWithDefaults(PackedColors.fromArgb(4278787650L), 0L, FontWeight.SemiBold, null, 0L, null, null, 0L,
            16777210), composer, 48, 1572864, 65532)
        return
      }
      19 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // Index 19 builds a Box filling the available size, holding a centered title column and a
        // PRO badge. Each startReplaceableGroup and startNode below must be closed in reverse
        // order. The endGroups calls at the end of the column and at the end of the box do
        // this, so any new child belongs before its matching close.
        val boxModifier = SizeModifiers.fillMaxSize(empty)
        // The same ComposerImpl is used for every call in this branch, including the nested text
        // calls.
        val composerImpl = composer as ComposerImpl
        // Box
        composerImpl.startReplaceableGroup(733328855)
        // The box policy uses TopStart, so a child without its own align modifier would sit at the
        // top-start corner; both children below set their own alignment.
        val boxPolicy = BoxLayout.rememberBoxMeasurePolicy(Alignment.TopStart, false, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        // Hash and locals are read before startNode, and are written into the node only after it
        // has been created or reused.
        val boxKeyHash = ComposeRuntime.currentCompositeKeyHash(composerImpl)
        val boxLocals = composerImpl.currentCompositionLocalMap
        val constructor = ComposeUiNode.Constructor
        val boxContent = LayoutMaterializers.modifierMaterializerOf(boxModifier)
        val hasValidApplier = composerImpl.applier is Applier<*>
        // Without an Applier, invalidApplier runs and a NullPointerException follows if it
        // returns, so no node is created; the column reuses this result instead of checking again.
        if (!hasValidApplier) {
          ComposeRuntime.invalidApplier()
          throw NullPointerException()
        }
        composerImpl.startNode()
        // A new node is built from the ComposeUiNode constructor only while inserting; on
        // recomposition useNode keeps the existing node.
        if (composerImpl.inserting) {
          composerImpl.createNode(constructor)
        } else {
          composerImpl.useNode()
        }
        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
        NodeUpdater.set(composerImpl, boxPolicy, setMeasurePolicy)
        val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
        NodeUpdater.set(composerImpl, boxLocals, setCompositionLocals)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is written only when inserting or when the next slot holds a different
        // value, so an unchanged hash costs one slot read.
        if (composerImpl.inserting || composerImpl.nextSlot() != boxKeyHash) {
          ComposeHelpers.setCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
        }
        // Runs after the node's policy, locals and key hash are set and before the column, the
        // box's first child.
        ComposeHelpers.materializeContent(composerImpl, "composer", composerImpl, boxContent, composerImpl, zero, 2058660585)
        val boxScope = BoxScopeInstance
        // Column with title and subtitle
        val top = Arrangement.Top
        // The column is centered within the box, and its own children stack from the top with
        // start alignment.
        val columnModifier = boxScope.align(empty, Alignment.Center)
        val start = Alignment.Start
        composerImpl.startReplaceableGroup(-483455358)
        val columnPolicy = ColumnLayout.columnMeasurePolicy(top, start, composerImpl)
        composerImpl.startReplaceableGroup(-1323940314)
        val columnKeyHash = ComposeRuntime.currentCompositeKeyHash(composerImpl)
        val columnLocals = composerImpl.currentCompositionLocalMap
        val columnContent = LayoutMaterializers.modifierMaterializerOf(columnModifier)
        if (!hasValidApplier) {
          ComposeRuntime.invalidApplier()
          throw NullPointerException()
        }
        composerImpl.startNode()
        if (composerImpl.inserting) {
          composerImpl.createNode(constructor)
        } else {
          composerImpl.useNode()
        }
        // The column sets policy and locals in one helper call where the box used two
        // NodeUpdater.set calls; the key-hash check after it is the same.
        ComposeHelpers.setMeasurePolicyAndLocals(composerImpl, "composer", composerImpl, columnPolicy, setMeasurePolicy,
          composerImpl, columnLocals, setCompositionLocals)
        if (composerImpl.inserting || composerImpl.nextSlot() != columnKeyHash) {
          ComposeHelpers.setCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
        }
        ComposeHelpers.materializeContent(composerImpl, "composer", composerImpl, columnContent, composerImpl, zero, 2058660585)
        // Title and subtitle pass the same color argument; only the title passes a text alignment,
        // and both leave the modifier null.
        TextComposables.text(StringResources.stringResource(R.string.button_title_enhance_pro, composerImpl), null,
          PackedColors.fromArgb(4278787650L), 0L, null, null, null, 0L, null, TextAlign(3),
          0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 130554)
        TextComposables.text(StringResources.stringResource(R.string.button_subtitle_enhance_pro, composerImpl), null,
          PackedColors.fromArgb(4278787650L), 0L, null, null, null, 0L, null, null, 0L, 0,
          false, 0, 0, null, null, composerImpl, 384, 0, 131066)
        // Closes the column's groups and node, so the badge that follows becomes a child of the
        // box, not of the column.
        ComposeHelpers.endGroups(composerImpl, false, true, false, false)
        // "PRO" badge on a gradient background
        val badgeAlignModifier = boxScope.align(empty, Alignment.CenterEnd)
        // Stops are filled in order 0 to 2 and handed to linearGradient as a list in that order,
        // so the first color is the gradient's start.
        val gradientColors = arrayOfNulls<Color>(3)
        val firstColor = PackedColors.fromArgb(4293747268L)
        gradientColors[0] = Color.fromPacked(firstColor)
        val secondColor = PackedColors.fromArgb(4290595738L)
        gradientColors[1] = Color.fromPacked(secondColor)
        val thirdColor = PackedColors.fromArgb(4288101597L)
        gradientColors[2] = Color.fromPacked(thirdColor)
        // Background and rounded shape are applied before padding, so the padding of 8 and 4 lies
        // inside the gradient.
        val badgeModifier = LayoutModifiers.padding(FoundationModifiers.background(badgeAlignModifier,
          GradientBrushes.linearGradient(gradientColors.asList()), Shapes.rounded(16f), 4), 8f, 4f)
        val weight = FontWeight.SemiBold
        val textColor = Color.white
        TextComposables.text("PRO", badgeModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
          TextStyleWithDefaults(textColor, 0L, weight, null, 0L, null, null, 0L, 16777210), composerImpl, 6, 0, 65532)
        // Closes the box, balancing the first replaceable group pair and the node opened at the
        // top of this branch.
        ComposeHelpers.endGroups(composerImpl, false, true, false, false)
        return
      }
      23 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        val shareIcon = Icons.Filled.Share
        // edge is used for the icon's padding and again for the label's, so changing it moves
        // both.
        val edge = 16f
        IconComposables.icon(shareIcon, "",
          SizeModifiers.size(LayoutModifiers.paddingWithDefaults(empty, edge, 0.0F,
            0.0F, 0.0F, 14), 22f), 0L, composer, 432, 8)
        TextComposables.text(StringResources.stringResource(R.string.common_share, composer),
          LayoutModifiers.paddingWithDefaults(empty, 4f, 0.0F, edge, 0.0F, 10), 0L, 0L, null, null, null,
          0L, null, null, 0L, 0, false, 0, 0, null,
          TextStyleWithDefaults(PackedColors.fromArgb(4278787650L), 0L, FontWeight.SemiBold, null, 0L, null, null, 0L,
            16777210), composer, 0, 1572864, 65532)
        return
      }
      24 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // Indexes 24 and 25 differ only in the string resource; both draw white text with no
        // modifier.
        TextComposables.text(StringResources.stringResource(R.string.setting_policy, composer), null, Color.white, 0L,
          null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
        return
      }
      25 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        TextComposables.text(StringResources.stringResource(R.string.privacy_policy, composer), null, Color.white, 0L,
          null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
        return
      }
      26 -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // The label is a literal rather than a resource lookup, as is "PRO"; every other text in
        // this file comes from stringResource.
        TextComposables.text("Consent", null, Color.white, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
          null, null, composer, 390, 0, 131066)
        return
      }
      else -> {
        if ((changed and 0x51) == 16) {
          val composerImpl = composer as ComposerImpl
          if (composerImpl.skipping) {
            composerImpl.skipToGroupEnd()
            return
          }
        }
        // Index 27 and any index not matched above land here and show the OK resource with default
        // color and style.
        TextComposables.text(StringResources.stringResource(R.string.common_ok, composer), null, 0L, 0L, null, null,
          null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        return
      }
    }
  }

  /**
   * Measures the child with the incoming constraints and reports a size offset by twice the inset,
   * subtracted for index 0 and added otherwise; if InsetDefaults.inset * 2 rounds to 8 px, a 100 x
   * 60 child reports 92 x 52 for index 0 and 108 x 68 for the other.
   */
  fun measure(scope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
    when (switchIndex) {
      0 -> {
        // Index 0 starts from measuredWidth and measuredHeight, while the other branch uses width
        // and height, which Compose coerces into the constraints.
        val placeable = measurable.measure(constraints)
        val inset = scope.roundToPx(InsetDefaults.inset * 2)
        return MeasureReceiver.layout(scope, placeable.measuredWidth - inset, placeable.measuredHeight - inset,
          InsetPlacement(placeable, inset, 0))
      }
      else -> {
        val placeable = measurable.measure(constraints)
        val inset = scope.roundToPx(InsetDefaults.inset * 2)
        return MeasureReceiver.layout(scope, placeable.width + inset, placeable.height + inset,
          InsetPlacement(placeable, inset, 1))
      }
    }
  }
}
