/*
 * Packs many small function bodies into one two-argument function object and picks the body by
 * kind. Kinds 2, 4, 5, 6, 9 and 11 pass the Composer and changed flags to drawContent. It skips
 * when Compose allows, and otherwise emits lazy-layout items, slot content, a toggled reusable
 * group, a clickable album title or a cropped image box. Other kinds record pointer velocity,
 * apply scroll deltas, run lazy-layout measurement, push paging hints, query MediaStore for a page
 * of images or toggle erase masks. Any kind not handled compares the arguments with the captures.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class, androidx.compose.ui.ExperimentalComposeUiApi::class)

package unnamed

import android.content.ContentUris
import android.database.Cursor
import android.os.Build
import android.provider.MediaStore
import android.webkit.MimeTypeMap
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScopeImpl
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.sp
import androidx.core.os.bundleOf
import androidx.paging.LoadType
import androidx.paging.ViewportHint
import app.ai.upscaler.customview.RemoveObjectDrawingView
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlin.jvm.internal.Ref

/**
 * The two captures are untyped, and each kind casts them to its own types, so a kind paired with
 * the wrong captures fails with a ClassCastException on its first call.
 */
class MediaPickerLambda(val kind: Int, val capture1: Any?, val capture2: Any?) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Called from invoke only for kinds 2, 4, 5, 6, 9 and 11. Kind 11 has no branch of its own and
     * lands in the else branch, so its captures must be the two image URL states.
     */
    fun drawContent(composer: Composer, changed: Int) {
        when (kind) {
            2 -> {
                // The whole group is skipped only when the changed flags masked with 0xb equal 2
                // and the composer is skipping. Any other value always composes, for example
                // changed 3 gives 3 and 0xb = 3. The same guard opens every branch below.
                if ((changed and 0xb) == 2) {
                    val engine = composer as ComposerImpl
                    if (engine.skipping) {
                        engine.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val factory = capture1 as LazyLayoutItemContentFactory
                val provider = factory.itemProvider.invoke() as LazyLayoutItemProvider
                val cachedContent = capture2 as LazyLayoutItemContentFactory.CachedItemContent
                // Starts from the index cached on the item content, which is correct only while
                // the list has not shifted.
                var index = cachedContent.lastKnownIndex
                val itemCount = provider.itemCount()
                val key = cachedContent.key
                // The cached index may be stale; look the key up again
                if (index >= itemCount || provider.getKey(index) != key) {
                    // getIndex returns -1 when the key is gone. The cache takes only a found
                    // index, so a removed item keeps its old lastKnownIndex. Example: cached index
                    // 5 with 3 items fails the bounds test and triggers this lookup.
                    index = provider.getIndex(key)
                    if (index != -1) cachedContent.lastKnownIndex = index
                }
                val active = index != -1
                val engine = composer as ComposerImpl
                // The reusable group is keyed on whether the item still exists. When it does not,
                // deactivateToEndGroup deactivates the group's contents instead of composing the
                // item, and activeChanged tells it whether that state just flipped.
                engine.startReusableGroup(active)
                val activeChanged = engine.changed(active)
                if (active) {
                    // Composes the item at the refreshed index with the cached key and the
                    // factory's state holder.
                    ComposeUtils.skippableItem(provider, factory.stateHolder, index, cachedContent.key, composer, 0)
                } else {
                    engine.deactivateToEndGroup(activeChanged)
                }
                engine.endReusableGroup()
                // Registered after the reusable group closes, keyed by the item key, with an
                // effect built on the cached content.
                ComposeEffects.disposableEffect(key, EffectLambda(cachedContent, 12), composer)
            }

            4 -> {
                if ((changed and 0xb) == 2) {
                    val engine = composer as ComposerImpl
                    if (engine.skipping) {
                        engine.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val content = capture1 as ContentSlot
                val state = capture2 as ScreenState
                // Passes the primary and secondary values of the screen state's slot arguments to
                // the captured slot, with changed flags of 0.
                content.render(state.slotArgs.primary, state.slotArgs.secondary, composer, 0)
            }

            5 -> {
                if ((changed and 0xb) == 2) {
                    val engine = composer as ComposerImpl
                    if (engine.skipping) {
                        engine.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                // Renders the captured content model with the captured map, so the second capture
                // must be a Map or the cast fails.
                MapContent.render(capture1 as ContentModel, capture2 as Map<*, *>, composer, 64, 0)
            }

            6 -> {
                if ((changed and 0xb) == 2) {
                    val engine = composer as ComposerImpl
                    if (engine.skipping) {
                        engine.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                // The visibility flag is read on every pass and decides whether the reusable group
                // below holds content.
                val visible = (capture1 as VisibilityState).visible.value as Boolean
                val content = capture2 as Function2<Composer, Int, Unit>
                val engine = composer as ComposerImpl
                // Same reusable-group pattern as kind 2: when visible is false the content is
                // deactivated instead of composed, and visibleChanged reports whether the flag
                // just flipped.
                engine.startReusableGroup(visible)
                val visibleChanged = engine.changed(visible)
                if (visible) {
                    content.invoke(composer, 0)
                } else {
                    engine.deactivateToEndGroup(visibleChanged)
                }
                engine.endReusableGroup()
            }

            9 -> {
                if ((changed and 0xb) == 2) {
                    val engine = composer as ComposerImpl
                    if (engine.skipping) {
                        engine.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                val engine = composer as ComposerImpl
                engine.startReplaceableGroup(190691092)
                val selector = capture1 as FolderSelector
                val selectorChanged = engine.changed(selector)
                // The click handler is remembered in its own replaceable group and rebuilt only
                // when the selector instance changes or nothing was stored yet, so later passes
                // reuse the same lambda.
                var onClick = engine.rememberedValue()
                if (selectorChanged || onClick == Composer.Empty) {
                    onClick = ClickLambda(selector, 8)
                    engine.updateRememberedValue(onClick)
                }
                engine.end(false)
                // The click target is the whole column, title and subtitle together.
                val modifier = FoundationModifiers.clickable(Modifier, onClick as Function0<Unit>)
                val pickerState = capture2 as State<*>
                // Each startReplaceableGroup here must be matched by a close. The column and node
                // groups are closed together by endGroups at the end of this branch.
                engine.startReplaceableGroup(-483455358)
                val measurePolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, Alignment.Start, engine)
                engine.startReplaceableGroup(-1323940314)
                val keyHash = ComposeRuntime.currentCompositeKeyHash(engine)
                val localMap = engine.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val materializer = LayoutMaterializers.modifierMaterializerOf(modifier)
                if (engine.applier !is Applier<*>) {
                    ComposeRuntime.invalidApplier()
                }
                // On insertion a new layout node is built from ComposeUiNode.Constructor. On later
                // passes the node already in this slot is reused.
                engine.startReusableNode()
                if (engine.inserting) {
                    engine.createNode(nodeFactory)
                } else {
                    engine.useNode()
                }
                // Measure policy and composition locals are handed to the node on every pass,
                // whether it was just created or reused.
                NodeUpdater.set(engine, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(engine, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                // The composite key hash is written only when inserting or when the remembered
                // value differs from the current hash.
                if (engine.inserting || engine.rememberedValue() != keyHash) {
                    ComposeHelpers.setCompositeKeyHash(keyHash, engine, keyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(engine, "composer", engine, materializer, engine, 0, 2058660585)
                // Null when no album is selected. The title then falls back to the album_all
                // string resource.
                val albumName = PickerUi.pickerState(pickerState).selectedAlbum?.name
                // The string lookup is a composable call that runs only when the album name is
                // null, so it is wrapped in its own replaceable group.
                engine.startReplaceableGroup(-521285876)
                val title = albumName ?: StringResources.stringResource(R.string.album_all, engine)
                engine.end(false)
                // Title style: 20sp text on a 30sp line at weight 800, with its colour taken from
                // a packed ARGB constant.
                val titleSize = 20.sp
                val titleLineHeight = 30.sp
                val titleWeight = FontWeight(800)
                val titleColor = PackedColors.fromArgb(4278787650L)
                TextComposables.text(
                    title, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyleWithDefaults(titleColor, titleSize, titleWeight, null, 0L, null, null, titleLineHeight, 16646136),
                    engine, 0, 0, 65534
                )
                // A second, smaller line below the title: 12sp on a 16sp line at weight 400, with
                // its own packed colour.
                val subtitle = StringResources.stringResource(R.string.image_picker_change_folder, engine)
                val subtitleSize = 12.sp
                val subtitleLineHeight = 16.sp
                val subtitleWeight = FontWeight(400)
                val subtitleColor = PackedColors.fromArgb(4282536557L)
                TextComposables.text(
                    subtitle, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    TextStyleWithDefaults(subtitleColor, subtitleSize, subtitleWeight, null, 0L, null, null, subtitleLineHeight, 16646136),
                    engine, 0, 0, 65534
                )
                ComposeHelpers.endGroups(engine, false, true, false, false)
            }

            else -> {
                if ((changed and 0xb) == 2) {
                    val engine = composer as ComposerImpl
                    if (engine.skipping) {
                        engine.skipToGroupEnd()
                        return
                    }
                }
                ComposeTracing.isTraceInProgress
                // The box fills all space offered, and its single image child is centred and also
                // fills it.
                val modifier = SizeModifiers.fillMaxSize(Modifier)
                val imageUrl = capture1 as State<*>
                val fallbackUrl = capture2 as State<*>
                val engine = composer as ComposerImpl
                engine.startReplaceableGroup(733328855)
                val measurePolicy = BoxLayout.rememberBoxMeasurePolicy(Alignment.TopStart, false, engine)
                engine.startReplaceableGroup(-1323940314)
                val keyHash = ComposeRuntime.currentCompositeKeyHash(engine)
                val localMap = engine.currentCompositionLocalMap
                val nodeFactory = ComposeUiNode.Constructor
                val materializer = LayoutMaterializers.modifierMaterializerOf(modifier)
                if (engine.applier !is Applier<*>) {
                    ComposeRuntime.invalidApplier()
                }
                engine.startReusableNode()
                if (engine.inserting) {
                    engine.createNode(nodeFactory)
                } else {
                    engine.useNode()
                }
                NodeUpdater.set(engine, measurePolicy, ComposeUiNode.SetMeasurePolicy)
                NodeUpdater.set(engine, localMap, ComposeUiNode.SetResolvedCompositionLocals)
                val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                if (engine.inserting || engine.rememberedValue() != keyHash) {
                    ComposeHelpers.setCompositeKeyHash(keyHash, engine, keyHash, setKeyHash)
                }
                ComposeHelpers.materializeContent(engine, "composer", engine, materializer, engine, 0, 2058660585)
                val boxScope = BoxScopeInstance
                // The image state's value is used unless it is null or empty. For example, an
                // empty string falls back to the second state's value, which may itself be null
                // and is passed on as is.
                val value = imageUrl.value as String?
                val url = if (value.isNullOrEmpty()) fallbackUrl.value as String? else imageUrl.value as String?
                val imageModifier = SizeModifiers.fillMaxSize(boxScope.align(Modifier, Alignment.Center))
                val scale = ContentScale.Crop
                // The image is cropped to fill the box, and an empty content description is
                // passed.
                PickerUi.asyncImage(url, "", imageModifier, scale, null, engine, 1572912, 952)
                // Closes the node and the box's groups in the same way as kind 9 closes its
                // column.
                ComposeHelpers.endGroups(engine, false, true, false, false)
            }
        }
    }

    /**
     * Composable kinds return Unit after drawContent. Kind 3 returns whatever the measure function
     * returns, kind 8 returns the image list, and the fallback returns a Boolean.
     */
    override fun invoke(p0: Any?, p1: Any?): Any? = when (kind) {
        0 -> {
            // The second argument arrives as an Offset and is kept as its packed Long value.
            val event = p0 as PointerInputChange
            val offset = (p1 as Offset).packedValue
            (capture1 as VelocityTracker).addPointerInputChange(event)
            // Consumed after the velocity tracker has recorded it, so the tracker still sees the
            // change.
            event.consume()
            (capture2 as Ref.LongRef).element = offset
            Unit
        }

        1 -> {
            val dragged = (p0 as Number).toFloat()
            // The FloatRef holds the total already applied. Only the new part (dragged - current)
            // is passed to adjust, and its result is added back. Example: current 10 and dragged
            // 25 call adjust(15), and if that returns 12 the ref becomes 22.
            val accumulated = capture1 as Ref.FloatRef
            val current = accumulated.element
            accumulated.element = (capture2 as ScrollScope).adjust(dragged - current) + current
            Unit
        }

        2 -> {
            drawContent(p0 as Composer, (p1 as Number).toInt())
            Unit
        }

        3 -> {
            val scope = p0 as SubcomposeMeasureScope
            val constraints = (p1 as Constraints).value
            // Wraps the subcompose scope in a lazy-layout measure scope bound to the item content
            // factory. The captured measure function then receives it with Constraints rebuilt
            // from the packed value, and its result is returned.
            val measureScope = LazyLayoutMeasureScopeImpl(capture1 as LazyLayoutItemContentFactory, scope)
            (capture2 as Function2<Any?, Any?, Any?>).invoke(measureScope, Constraints(constraints))
        }

        4 -> {
            drawContent(p0 as Composer, (p1 as Number).toInt())
            Unit
        }

        5 -> {
            drawContent(p0 as Composer, (p1 as Number).toInt())
            Unit
        }

        6 -> {
            drawContent(p0 as Composer, (p1 as Number).toInt())
            Unit
        }

        7 -> {
            val prependHint = p0 as HintHolder
            val appendHint = p1 as HintHolder
            // The load type picks the holder: PREPEND updates the first argument, and every other
            // load type updates the second.
            if ((capture1 as LoadType) == LoadType.PREPEND) {
                val hint = capture2 as ViewportHint?
                prependHint.value = hint
                if (hint != null) {
                    // The stored value is overwritten even with null, but only a non-null hint is
                    // sent. trySend does not suspend, and its result is ignored.
                    prependHint.channel.trySend(hint)
                }
            } else {
                val hint = capture2 as ViewportHint?
                appendHint.value = hint
                if (hint != null) {
                    appendHint.channel.trySend(hint)
                }
            }
            Unit
        }

        8 -> {
            // Example: limit 30 with offset 60 asks for the 61st to 90th newest matching images.
            val limit = (p0 as Number).toInt()
            val offset = (p1 as Number).toInt()
            val repository = capture1 as ImageRepository
            val albumName = capture2 as String
            val images = ArrayList<PickedImage>()
            val projection = ImageRepository.PROJECTION
            val context = repository.context
            val cursor: Cursor? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Paging and sorting go through query arguments on this API level
                val pairs = arrayOf(
                    "android:query-arg-offset" to offset,
                    "android:query-arg-limit" to limit,
                    "android:query-arg-sort-columns" to arrayOf("date_added"),
                    "android:query-arg-sort-direction" to 1
                )
                // Sort direction 1 is descending, matching the DESC order of the older branch, so
                // both branches return the newest images first.
                val queryArgs = bundleOf(*pairs)
                // An empty album name matches images whose bucket name is NULL, and any other name
                // matches that bucket exactly. Every variant excludes the MIME type found for the
                // tiff extension.
                if (albumName != "-1000L") {
                    if (albumName.isEmpty()) {
                        queryArgs.putString("android:query-arg-sql-selection", "bucket_display_name IS NULL AND mime_type != ?")
                        queryArgs.putStringArray("android:query-arg-sql-selection-args", arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff").orEmpty()))
                    } else {
                        queryArgs.putString("android:query-arg-sql-selection", "bucket_display_name = ? AND mime_type != ?")
                        // Arguments bind in order: the album name to the first ?, then the TIFF
                        // MIME type to the second.
                        queryArgs.putStringArray("android:query-arg-sql-selection-args", arrayOf(albumName, MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff").orEmpty()))
                    }
                } else {
                    queryArgs.putString("android:query-arg-sql-selection", "mime_type != ?")
                    queryArgs.putStringArray("android:query-arg-sql-selection-args", arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff")))
                }
                context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, queryArgs, null)
            } else {
                // The name "-1000L" applies no album filter, and TIFF images are left out as above.
                var selection: String? = null
                var selectionArgs: Array<String>? = null
                if (albumName != "-1000L") {
                    if (albumName.isEmpty()) {
                        selectionArgs = arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff").orEmpty())
                        selection = "bucket_display_name IS NULL AND mime_type != ?"
                    } else {
                        selectionArgs = arrayOf(albumName, MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff").orEmpty())
                        selection = "bucket_display_name = ? AND mime_type != ?"
                    }
                } else {
                    selectionArgs = arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("tiff").orEmpty())
                    selection = "mime_type != ?"
                }
                // Older API levels take limit and offset inside the sort order
                context.contentResolver.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection,
                    selection,
                    selectionArgs,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC LIMIT $limit OFFSET $offset",
                    null
                )
            }
            // use closes the cursor when the block ends, also on exceptions. A null cursor skips
            // the block and yields an empty list.
            cursor?.use {
                // Columns are located by their position in PROJECTION: the first is read as the
                // numeric id, then the label, the date and the data, and getColumnIndexOrThrow
                // throws if a column is missing.
                val idColumn = it.getColumnIndexOrThrow(projection[0])
                val labelColumn = it.getColumnIndexOrThrow(projection[1])
                val dateColumn = it.getColumnIndexOrThrow(projection[2])
                val dataColumn = it.getColumnIndexOrThrow(projection[3])
                while (it.moveToNext()) {
                    val id = it.getLong(idColumn)
                    // A null date stays null, while null label and data become empty strings.
                    val date = if (it.isNull(dateColumn)) null else it.getLong(dateColumn)
                    val label = (if (it.isNull(labelColumn)) null else it.getString(labelColumn)).orEmpty()
                    // The content URI is the external images URI with the row id appended as its
                    // last path segment.
                    val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                    val data = (if (it.isNull(dataColumn)) null else it.getString(dataColumn)).orEmpty()
                    images.add(PickedImage(uri, date, label, id, data))
                }
            }
            cursor?.close()
            // Images keep the cursor's order, newest first, with at most limit entries.
            images
        }

        9 -> {
            drawContent(p0 as Composer, (p1 as Number).toInt())
            Unit
        }

        10 -> {
            val maskId = p0 as String
            val editor = capture1 as EraseObjectViewModel
            // The selection is toggled before the mask paths are read, so drawing is enabled only
            // while the drawing view still holds at least one mask path.
            editor.toggleSelection(maskId)
            val binding = (capture2 as RemoveObjectEditPadView).binding
            editor.setDrawingEnabled(!(binding.drawingView as RemoveObjectDrawingView).maskPaths.isEmpty())
            Unit
        }

        11 -> {
            drawContent(p0 as Composer, (p1 as Number).toInt())
            Unit
        }

        else -> {
            // Any kind without its own branch, such as 12, compares both arguments with the
            // captures by equals and returns the Boolean.
            p0 == capture1 && p1 == capture2
        }
    }
}
