/*
 * Renders one cell of a lazy list or grid per call: invoke receives the item scope, index,
 * composer and change bitmask, and routes modes 1, 3 and 4 to gridItem and every other mode to
 * listItem, where a second switch on mode picks the layout. source and handler are untyped and are
 * cast per mode, for example to a State of style data and a click function in mode 1, or to paged
 * items and an ImagePickerViewModel in mode 4, so a renderer built with the wrong pair fails with
 * ClassCastException when first composed. Each branch first merges the composer's change checks
 * into the bitmask and returns early when Compose may skip. It then either calls shared
 * composables or builds Box, Row or Column layout nodes inline with matched start and end calls.
 * Click targets capture the handler together with the index and the source, so taps reach the view
 * model or callback that supplied the data.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.paging.ItemSnapshotList
import app.ai.upscaler.customview.RemoveObjectDetectedModel
import app.ai.upscaler.data.model.Style

import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

import kotlin.Unit

/** Item content for lazy lists and grids; [mode] selects which item layout is drawn. */
class LazyItemRenderer(
    @JvmField val mode: Int,
    @JvmField val source: Any?,
    @JvmField val handler: Any?,
) : Lambda<Any?>(4), Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Shortcut for the style grid: it builds mode 1 with the State as source and the click
     * function as handler, the pair that the mode 1 branch of gridItem casts back.
     */
    constructor(function: Function1<*, *>, styleState: State<*>) : this(1, styleState, function)

    /**
     * Grid cell content. Only modes 1 and 3 have their own branches; invoke sends mode 4 here, and
     * any mode other than 1 or 3 that reaches this method falls into the paged-image branch. scope
     * is not read.
     */
    fun gridItem(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        val mode = this.mode
        val emptyModifier = Modifier
        when (mode) {
            1 -> {
                // Bits 4 to 6 of changed describe index. When the caller left them at zero, the
                // composer is asked and 32 (changed) or 16 (same) is merged in; otherwise the
                // caller's value stands. Through the skip test: changed 128 with an unchanged
                // index gives 144, and 144 masked by 0x2d1 is 144, so the cell may skip; with a
                // changed index it is 160, masked to 128, so the cell recomposes. Setting bit 0
                // also defeats the test, since it is inside the mask.
                val retval = if ((changed and 0x70) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    changed
                }
                // Skip when nothing changed and the composer allows skipping.
                if ((retval and 0x2d1) == 144) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        // skipToGroupEnd keeps the content emitted by the last composition of this
                        // cell.
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // Mode 1: source is the style UI State. The same state is read twice, once through
                // readStyleState for the thumbnail and once through value for the name, both from
                // the styles of the selected category at this index.
                val styleState = source as State<*>
                val selected = ComposeHelpers.readStyleState(styleState).selected
                // If no category is selected or its style list is null, the safe calls make
                // thumbnailUrl null, and name on the next line likewise, instead of throwing.
                val thumbnailUrl: String? = (selected?.styles?.get(index) as Style?)?.thumbnailUrl
                val name: String? = ((styleState.value as StyleUiState).selected?.styles?.get(index) as Style?)?.name
                // The cell is the square helper applied to a full-size modifier, so it fills the
                // space the grid gives it.
                val modifier = LayoutModifiers.square(SizeModifiers.fillMaxSize(emptyModifier))
                val impl = composer as ComposerImpl
                // The keyed replaceable group holds only the cached click lambda, so its
                // remembered slot stays aligned across recompositions.
                impl.startReplaceableGroup(302571368)
                val onSelect = handler as Function1<*, *>
                // Boolean or does not short-circuit, so all three checks run and each records its
                // value. A new click lambda is built only when the callback instance, the state
                // object or the index differs from last time, or on first composition when nothing
                // is remembered yet (Composer.Empty).
                val invalid = impl.changedInstance(onSelect) or impl.changed(styleState) or impl.changed(index)
                var remembered = impl.rememberedValue()
                if (invalid || remembered === Composer.Empty) {
                    // The lambda captures the callback, the index and the state; the trailing 1
                    // matches this renderer's mode.
                    remembered = ItemClickLambda(onSelect, index, styleState, 1)
                    impl.updateRememberedValue(remembered)
                }
                val onClick = remembered as Function0<*>
                // Ends the remember group before the thumbnail is emitted, so only the cached
                // lambda lives inside it.
                impl.end(false)
                ComposeHelpers.styleThumbnail(thumbnailUrl, name, FoundationModifiers.clickable(modifier, onClick), impl, 0, 0)
                return
            }
            3 -> {
                // Same index-bit merge and skip test as mode 1.
                val retval = if ((changed and 0x70) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    changed
                }
                if ((retval and 0x2d1) == 144) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // Mode 3: source is a State of picker samples and handler is the
                // ImagePickerViewModel that receives taps.
                val samplesState = source as State<*>
                val selection = handler as ImagePickerViewModel
                val impl = composer as ComposerImpl
                // Opens an inline Box: the outer keyed group holds the measure policy remembered
                // for center alignment, and the inner one holds the layout node itself.
                impl.startReplaceableGroup(733328855)
                val center = Alignment.Center
                val policy = BoxLayout.rememberBoxMeasurePolicy(center, false, impl)
                impl.startReplaceableGroup(-1323940314)
                // The key hash and the current locals are read before the node is created or
                // reused, so they can be written into it just after.
                val keyHash = ComposeRuntime.currentCompositeKeyHash(impl)
                val localMap = impl.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val content = LayoutMaterializers.modifierMaterializerOf(emptyModifier)
                // Node creation needs an Applier; any other applier is reported and then aborts
                // with NullPointerException.
                if (impl.applier !is Applier<*>) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                impl.startReusableNode()
                // On first composition (inserting) a new layout node is built from the
                // ComposeUiNode constructor; on later passes the node already at this position is
                // reused.
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                NodeUpdater.set(impl, policy, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(impl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The key hash is written on insertion, or when the remembered value differs from
                // the current hash.
                if (impl.inserting || impl.rememberedValue() != keyHash) {
                    ComposeHelpers.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                }
                // Materializes the empty modifier for the box and starts the content group;
                // everything below is box content until endGroups.
                ComposeHelpers.materializeAndStartGroup(0, content, ComposeHelpers.skippableUpdater(impl, "composer", impl), impl, 2058660585)
                val boxScope = BoxScopeInstance
                // The sample at this index is read through the samples state; the click target is
                // a fresh ItemClickLambda on every composition, unlike the remembered one in mode
                // 1.
                val sample = PickerUi.readSampleState(samplesState).samples.get(index)
                val clickable = FoundationModifiers.clickable(emptyModifier, ItemClickLambda(selection, index, samplesState, 3))
                // The value 4 is reused for the image clip radius, the label clip radius and both
                // label paddings.
                val corner = 4f
                PickerUi.remoteImage(sample, "", DrawModifiers.clip(clickable, Shapes.rounded(corner)), null, null, impl, 56, 1016)
                val fontSize = 12.sp
                val lineHeight = 14.sp
                val weight = FontWeight(500)
                val white = Color.white
                val style = TextStyleWithDefaults(white, fontSize, weight, null, 0L, null, null, lineHeight, 16646136)
                // The label chain runs outer padding, background, rounded clip, then inner
                // padding, and is centered in the box through BoxScopeInstance.align.
                TextComposables.text(
                    "Sample",
                    boxScope.align(
                        LayoutModifiers.padding(
                            DrawModifiers.clip(
                                FoundationModifiers.background(
                                    LayoutModifiers.padding(emptyModifier, corner),
                                    PackedColors.fromArgb(1711276032)
                                ),
                                Shapes.rounded(corner)
                            ),
                            corner
                        ),
                        center
                    ),
                    0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, impl, 6, 0, 65532
                )
                // endGroups is called once for the box, after all its content, with the same flags
                // used by the other inline layouts in this class.
                ComposeHelpers.endGroups(impl, false, true, false, false)
                return
            }
            else -> {
                // Reached from invoke by mode 4. Uses the same index-bit merge and skip test as
                // mode 1.
                val retval = if ((changed and 0x70) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    changed
                }
                if ((retval and 0x2d1) == 144) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // When source is null nothing is drawn. Otherwise the steps below mark the access,
                // log it, send a viewport hint, check bounds, look into storage and then read the
                // snapshot.
                val pagedItems = source as PagedItems<*>?
                var imageList: PickedImage? = null
                if (pagedItems != null) {
                    val states = pagedItems.pagingData
                    states.accessed = true
                    states.lastAccessedIndex = index
                    val invoked = PagingLog.logger
                    // The log message is built only when a logger is installed and level 2 is
                    // loggable.
                    if (invoked != null && PagingLogger.isLoggable(2)) {
                        PagingLogger.log(2, "Accessing item index[$index]")
                    }
                    val onRelease = states.hintReceiver
                    if (onRelease != null) {
                        // The hint is sent only when a hint receiver is attached; the presenter
                        // computes it from this index.
                        onRelease.accessHint(states.presenter.viewportHint(index))
                    }
                    val binarySearch = states.presenter
                    // index must lie in 0 until size, placeholders included; otherwise the
                    // exception message is built from "Index: ", the index, ", Size: " and the
                    // size.
                    if (index < 0 || index >= binarySearch.size()) {
                        throw IndexOutOfBoundsException(
                            indexOutOfBoundsMessage("Index: ", index, ", Size: ").append(binarySearch.size()).toString()
                        )
                    }
                    // Positions below placeholdersBefore are leading placeholders. Example with 3
                    // leading placeholders and 5 stored items: index 4 maps to storage slot 1 and
                    // is read, while index 1 maps to -2 and index 9 maps to 6, both outside
                    // storage, so no storage read happens.
                    val storageIndex = index - binarySearch.placeholdersBefore
                    if (storageIndex >= 0 && storageIndex < binarySearch.storageCount) {
                        binarySearch.getFromStorage(storageIndex)
                    }
                    // A null entry, such as a placeholder, leaves imageList null, and the cell
                    // emits nothing.
                    imageList = (pagedItems.snapshotState.value as ItemSnapshotList<*>).get(index) as PickedImage?
                }
                if (imageList != null) {
                    val selection = handler as ImagePickerViewModel
                    val uri: Uri? = imageList.uri
                    val impl = composer as ComposerImpl
                    // rememberPainter is called inside a keyed replaceable group that is closed
                    // before the image is emitted.
                    impl.startReplaceableGroup(-1494234083)
                    val transform = ImageTransforms.defaultTransform
                    val scale = ContentScale.Fit
                    val quality = FilterQualities.defaultQuality
                    // Loads the picked URI with the image loader taken from the current
                    // composition local, using Fit for loading, while the image below draws it
                    // with Crop.
                    val painter = ComposeUtils.rememberPainter(
                        uri,
                        ComposeHelpers.imageLoaderOf(ImageLoaderLocals.current, impl),
                        transform,
                        null,
                        scale,
                        quality,
                        impl
                    )
                    impl.end(false)
                    // Each thumbnail is 124 tall across the full width with corners rounded at 8,
                    // and a tap dispatches LambdaDispatcher case 16 with the view model and this
                    // image.
                    FoundationModifiers.image(
                        painter,
                        null,
                        FoundationModifiers.clickable(
                            DrawModifiers.clip(
                                SizeModifiers.height(SizeModifiers.fillMaxWidth(emptyModifier), 124f),
                                Shapes.rounded(8)
                            ),
                            LambdaDispatcher(16, selection, imageList)
                        ),
                        null, ContentScale.Crop, 0.0f, null, composer, 24624, 104
                    )
                }
                return
            }
        }
    }

    /**
     * List row content. Modes 0, 2 and 5 have branches, and invoke also sends every mode outside 0
     * to 5 here, where it falls into the face-card branch. Only mode 5 reads scope.
     */
    fun listItem(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        val zero: Int = 0
        val emptyModifier = Modifier
        val mode = this.mode
        val handler = this.handler
        val source = this.source
        when (mode) {
            0 -> {
                // Same index-bit merge and skip test as the grid branches.
                val retval = if ((changed and 0x70) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    changed
                }
                if ((retval and 0x2d1) == 144) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // Mode 0: a category chip. source is the style UI State and handler is the
                // ArtGeneratorViewModel.
                val data = source as State<*>
                val selected = (ComposeHelpers.readStyleState(data).categories.get(index) as StyleCategory).name
                val current = (data.value as StyleUiState).selected
                // The highlight is decided by name, comparing the category at this index with the
                // selected category's name. If no category is selected, a category with a null
                // name also counts as selected, since null equals null.
                val selectedStyle = selected == current?.name
                // Selected chips get a colored background rounded at 40; the others stay
                // transparent.
                val background = FoundationModifiers.background(
                    emptyModifier,
                    if (selectedStyle) PackedColors.fromArgb(4293980927L) else Color.transparent,
                    Shapes.rounded(40)
                )
                val horizontal = 12f
                val vertical = 8f
                // The background comes before the padding in the chain, so it also covers the 12
                // by 8 padding around the label.
                val chip = FoundationModifiers.clickable(
                    LayoutModifiers.padding(background, horizontal, vertical, horizontal, vertical),
                    ItemClickLambda(handler as ArtGeneratorViewModel, index, data, 0)
                )
                val label = ((data.value as StyleUiState).categories.get(index) as StyleCategory).name
                // A null category name shows as an empty label.
                val text = label ?: ""
                val fontSize = 14.sp
                val lineHeight = 20.sp
                val weight = FontWeight(400)
                // Text color uses a different test from the background: it compares the category
                // object with the selected category, not their names.
                val textColor = PackedColors.fromArgb(
                    if ((data.value as StyleUiState).categories.get(index) == (data.value as StyleUiState).selected) 4279252733L else 4282536557L
                )
                TextComposables.text(
                    text, chip, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyleWithDefaults(textColor, fontSize, weight, null, 0L, null, TextAlign(3), lineHeight, 16613368),
                    composer, 0, 0, 65532
                )
                return
            }
            2 -> {
                val retval = if ((changed and 0x70) == 0) {
                    changed or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    changed
                }
                if ((retval and 0x2d1) == 144) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                val padding = 16f
                // Mode 2: a recent-item row. Here source is the click function and handler is the
                // item list, the reverse of the pairing in mode 1.
                val onClick = source as Function1<*, *>
                val items = handler as List<*>
                // The row is padded through paddingWithDefaults with 16, fills the width and is
                // clickable with a lambda holding the callback, the list and the index.
                val rowModifier = FoundationModifiers.clickable(
                    SizeModifiers.fillMaxWidth(LayoutModifiers.paddingWithDefaults(emptyModifier, padding, 0.0f, 2)),
                    ItemClickLambda(onClick, items, index)
                )
                val centerVertically = Alignment.CenterVertically
                val impl = composer as ComposerImpl
                impl.startReplaceableGroup(693286680)
                // An inline Row with Start arrangement and vertical centering, built with the same
                // open, create-or-reuse, set and materialize steps as the mode 3 box.
                val rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.Start, centerVertically, impl)
                impl.startReplaceableGroup(-1323940314)
                val rowKeyHash = ComposeRuntime.currentCompositeKeyHash(impl)
                val rowLocals = impl.currentCompositionLocalMap
                val factory = ComposeUiNode.Constructor
                val rowContent = LayoutMaterializers.modifierMaterializerOf(rowModifier)
                // The applier check result is kept and reused for the nested column, since both
                // nodes go through the same composer.
                val validApplier = impl.applier is Applier<*>
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                val setPolicy = ComposeUiNode.SetMeasurePolicy
                NodeUpdater.set(impl, rowPolicy, setPolicy)
                val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                NodeUpdater.set(impl, rowLocals, setLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(rowKeyHash, impl, rowKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(impl, "composer", impl, rowContent, impl, zero, 2058660585)
                // A 56 square, cropped image from the item at this index.
                PickerUi.remoteImage(
                    (items.get(index) as RecentItem).image, "", SizeModifiers.size(emptyModifier, 56f),
                    ContentScale.Crop, null, impl, 1573304, 952
                )
                // The column after the image is padded by 16 and stacks the title over the detail.
                val columnModifier = LayoutModifiers.padding(emptyModifier, padding)
                val start = Alignment.Start
                // The column reuses the factory and the setter keys obtained for the row.
                impl.startReplaceableGroup(-483455358)
                val columnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, start, impl)
                impl.startReplaceableGroup(-1323940314)
                val columnKeyHash = ComposeRuntime.currentCompositeKeyHash(impl)
                val columnLocals = impl.currentCompositionLocalMap
                val columnContent = LayoutMaterializers.modifierMaterializerOf(columnModifier)
                if (!validApplier) {
                    ComposeRuntime.invalidApplier()
                    throw NullPointerException()
                }
                impl.startReusableNode()
                if (impl.inserting) {
                    impl.createNode(factory)
                } else {
                    impl.useNode()
                }
                // One helper call sets both the measure policy and the locals on the column node.
                ComposeHelpers.setMeasurePolicyAndLocals(impl, "composer", impl, columnPolicy, setPolicy, impl, columnLocals, setLocals)
                if (impl.inserting || impl.rememberedValue() != columnKeyHash) {
                    ComposeHelpers.setCompositeKeyHash(columnKeyHash, impl, columnKeyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(impl, "composer", impl, columnContent, impl, zero, 2058660585)
                val white = Color.white
                TextComposables.text(
                    (items.get(index) as RecentItem).title, null, white, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, impl, 384, 0, 131066
                )
                // detail is shown through toString at 12 sp; the title and the detail are both
                // white.
                TextComposables.text(
                    (items.get(index) as RecentItem).detail.toString(), null, white, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, TextStyleWithDefaults(0L, 12.sp, null, null, 0L, null, null, 0L, 16777213), impl,
                    384, 1572864, 65530
                )
                // Two calls for two nested inline layouts: the column is closed first, then the
                // row.
                ComposeHelpers.endGroups(impl, false, true, false, false)
                ComposeHelpers.endGroups(impl, false, true, false, false)
                return
            }
            5 -> {
                // Mode 5 also tracks the scope: bits 1 to 3 get 4 if the composer reports it
                // changed, else 2. The skip mask 0x2db adds bits 1 and 3, so both parameters must
                // read as unchanged. Changed 128 with scope and index unchanged gives 146, which
                // passes; a changed scope gives 148, masked to 144, so the row recomposes.
                val deployment = if ((changed and 0xe) == 0) {
                    (if ((composer as ComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // The index test reads the caller's changed rather than the merged value; the
                // result is the same because the scope merge only touches bits 1 to 3.
                val retval = if ((changed and 0x70) == 0) {
                    deployment or (if ((composer as ComposerImpl).changed(index)) 32 else 16)
                } else {
                    deployment
                }
                if ((retval and 0x2db) == 146) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // Shows the detected object at this index with the EraseObjectViewModel as
                // handler; a null entry is passed on as null.
                PickerUi.detectedObjectItem(
                    null, (source as List<*>).get(index) as RemoveObjectDetectedModel?, handler as EraseObjectViewModel,
                    composer, 576, 1
                )
                // An 8 wide spacer follows each object.
                LayoutModifiers.spacer(SizeModifiers.width(emptyModifier, 8f), composer, 6)
                return
            }
            else -> {
                // The fallback branch never asks the composer about scope or index. It skips only
                // when the caller sets bit 7 and leaves bits 0 and 9 clear, so changed 128 skips
                // and 129 does not.
                if ((changed and 0x281) == 128) {
                    val impl = composer as ComposerImpl
                    if (impl.skipping) {
                        impl.skipToGroupEnd()
                        return
                    }
                }
                val tracing = ComposeTracing.isTraceInProgress
                // index is not read: the branch emits one card for every face in the state's face
                // list, and nothing when that list is null.
                val faces = ((source as State<*>).value as FaceUiState).faces
                if (faces != null) {
                    val onFaceClick = handler as EditorViewModel
                    for (item in faces as Iterable<*>) {
                        val face = item as FaceItem
                        // Each card is built from a padding helper called with 12 and a background
                        // rounded at 8, with a click that dispatches LambdaDispatcher case 22 with
                        // the view model and that face.
                        val cardModifier = FoundationModifiers.clickable(
                            FoundationModifiers.background(
                                LayoutModifiers.paddingWithDefaults(emptyModifier, 12f, 0.0f, 0.0f, 0.0f, 14),
                                PackedColors.fromArgb(4294375159L),
                                Shapes.rounded(8)
                            ),
                            LambdaDispatcher(22, onFaceClick, face)
                        )
                        val centerHorizontally = Alignment.CenterHorizontally
                        val impl = composer as ComposerImpl
                        // One inline Column per face, centered horizontally, built with the same
                        // node steps as the other inline layouts and closed by endGroups at the
                        // end of each iteration.
                        impl.startReplaceableGroup(-483455358)
                        val policy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, centerHorizontally, impl)
                        impl.startReplaceableGroup(-1323940314)
                        val keyHash = ComposeRuntime.currentCompositeKeyHash(impl)
                        val localMap = impl.currentCompositionLocalMap
                        val factory = ComposeUiNode.Constructor
                        val content = LayoutMaterializers.modifierMaterializerOf(cardModifier)
                        if (impl.applier !is Applier<*>) {
                            ComposeRuntime.invalidApplier()
                            throw NullPointerException()
                        }
                        impl.startReusableNode()
                        if (impl.inserting) {
                            impl.createNode(factory)
                        } else {
                            impl.useNode()
                        }
                        NodeUpdater.set(impl, policy, ComposeUiNode.SetMeasurePolicy)
                        NodeUpdater.set(impl, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        if (impl.inserting || impl.rememberedValue() != keyHash) {
                            ComposeHelpers.setCompositeKeyHash(keyHash, impl, keyHash, setKeyHash)
                        }
                        ComposeHelpers.materializeContent(impl, "composer", impl, content, impl, zero, 2058660585)
                        // A 64 square face image clipped to corner 4.
                        PickerUi.remoteImage(
                            face.image, "",
                            DrawModifiers.clip(SizeModifiers.size(emptyModifier, 64f), Shapes.rounded(4)),
                            null, null, impl, 56, 1016
                        )
                        // The caption comes from the upscale_face_format string resource, with the
                        // face label as its only format argument.
                        val text = StringResources.stringResource(R.string.upscale_face_format, arrayOf<Any?>(face.label), impl)
                        val fontSize = 12.sp
                        val lineHeight = 20.sp
                        val weight = FontWeight(400)
                        val textColor = PackedColors.fromArgb(4278787650L)
                        TextComposables.text(
                            text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            TextStyleWithDefaults(textColor, fontSize, weight, null, 0L, null, null, lineHeight, 16646136), impl, 0, 0, 65534
                        )
                        ComposeHelpers.endGroups(impl, false, true, false, false)
                    }
                }
                val tracingAfter = ComposeTracing.isTraceInProgress
                return
            }
        }
    }

    /**
     * Unboxes index and changed from Number and calls the grid or list renderer by mode; every
     * path returns Unit. Grid modes cast p1 to LazyGridItemScope and list modes cast it to
     * LazyItemScope, so a mismatched scope throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?): Any? {
        when (mode) {
            0 -> {
                listItem(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
            1 -> {
                gridItem(p1 as LazyGridItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
            2 -> {
                listItem(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
            3 -> {
                gridItem(p1 as LazyGridItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
            4 -> {
                // Mode 4 has no branch of its own in gridItem and lands in the paged-image
                // fallback.
                gridItem(p1 as LazyGridItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
            5 -> {
                listItem(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
            else -> {
                // Any mode outside 0 to 5 renders face cards.
                listItem(p1 as LazyItemScope, (p2 as Number).toInt(), p3 as Composer, (p4 as Number).toInt())
                return Unit
            }
        }
    }
}
