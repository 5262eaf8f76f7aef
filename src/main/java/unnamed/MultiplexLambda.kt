/*
 * Packs many unrelated one-argument callbacks into a single function class. Each instance carries
 * a case number and two captured values, and invoke casts its argument and those values to
 * whatever that case needs. Several cases hand off to helper methods that switch on the same case
 * number again, so a helper's branch must line up with the case that calls it. The bodies cover
 * Compose drawing, placement and scrolling, font resolution and caching, paging load requests,
 * view-model actions and an activity-result hand-off. Any case number not listed, including gaps
 * such as 2 and 10, runs the final activity-result body, and pairing a case with the wrong
 * captured values fails with ClassCastException when invoked.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(
    androidx.compose.ui.ExperimentalComposeUiApi::class,
    androidx.compose.foundation.ExperimentalFoundationApi::class,
    kotlinx.coroutines.ExperimentalCoroutinesApi::class,
)

package unnamed

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue
import androidx.compose.foundation.gestures.ContentInViewNode
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollingLogic
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.layout.WindowInsetsHolder
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListMeasuredItem
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridMeasuredLineProvider
import androidx.compose.foundation.lazy.grid.LazyGridSpanLayoutProvider
import androidx.compose.foundation.lazy.layout.LazySaveableStateHolder
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.BlockGraphicsLayerModifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.input.pointer.PointerInputFilter
import androidx.compose.ui.input.pointer.PointerInteropFilter
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.text.font.DefaultFontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.GenericFontFamily
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.font.getAndroidTypefaceStyle
import androidx.compose.ui.text.platform.SynchronizedObject
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.paging.AccessorState
import androidx.paging.LoadType
import app.ai.upscaler.ui.images.ImagePickerActivity
import com.facebook.login.LoginClient
import java.util.ArrayList
import java.util.concurrent.CancellationException
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.text.font.PlatformTypefaces
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Deferred

/** One lambda class shared by many call sites; [caseId] selects which body runs. */
@Suppress("UNCHECKED_CAST")
class MultiplexLambda(
    val caseId: Int,
    val state: Any?,
    val extra: Any?,
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Side-effect cases return Unit. Only case 4 (the consumed drag), cases 6 and 9 (a dispose
     * result), case 8 (item and constraint pairs), case 16 (the resolved typeface) and case 19
     * (whether the request may start now) return a real value.
     */
    override fun invoke(arg: Any?): Any? {
        return when (caseId) {
            0    -> { drawContent(arg as ContentDrawScope); Unit }
            1    -> { drawContent(arg as ContentDrawScope); Unit }
            // Cases 3 and 21 share onFailure. The argument may be null, and case 21 reads a null
            // cause as normal completion.
            3    -> { onFailure(arg as Throwable?); Unit }
            4    -> {
                // The drag runs in the scrolling logic's own direction. A reversed logic negates
                // the offset going in and negates the consumed amount coming out, so for example
                // an offset of (0, 10) is passed as (0, -10), and a consumed (0, -4) is returned
                // as (0, 4).
                val offset = (arg as Offset).packedValue
                val swipeable = state as ScrollingLogic
                val res = swipeable.performDrag(
                    extra as ScrollScope,
                    if (swipeable.reverseDirection) Offset.times(offset, -1f) else offset,
                    2
                )
                Offset(if (swipeable.reverseDirection) Offset.times(res, -1f) else res)
            }
            5    -> {
                (arg as Number).toLong()
                val accumulator = state as UpdatableAnimationState
                // The pending delta is read and reset to zero before the callback runs, so the
                // same amount is never delivered twice. Any delta added during the callback waits
                // for a later call.
                val delta = accumulator.pendingDelta
                accumulator.pendingDelta = 0.0f
                (extra as (Any?) -> Any?)(delta)
                Unit
            }
            // Cases 6 and 9 build different dispose results; see the matching branches in
            // disposeEffect.
            6    -> disposeEffect(arg as DisposableEffectScope)
            7    -> { layoutChild(arg as Placeable.PlacementScope); Unit }
            8    -> {
                // Pairs each item index of the line with the constraints for its span
                val lineIndex = (arg as Number).toInt()
                // Example: a line with firstItemIndex 10 and spans 2, 1, 3 yields (10, constraints
                // at offset 0 for span 2), (11, offset 2, span 1) and (12, offset 3, span 3). The
                // offset is always the sum of the earlier spans in the line.
                val line = (state as LazyGridSpanLayoutProvider).lineConfiguration(lineIndex)
                val spans = line.spans
                val list = ArrayList<Pair<Int, Constraints>>(spans.size)
                val measurer = extra as LazyGridMeasuredLineProvider
                val size = spans.size
                var itemIndex = line.firstItemIndex
                var offset = 0
                for (i in 0 until size) {
                    val span = (spans[i] as GridItemSpan).packedValue.toInt()
                    val constraints = measurer.childConstraints(offset, span)
                    list.add(Pair(itemIndex, constraints))
                    itemIndex++
                    offset += span
                }
                list
            }
            9    -> disposeEffect(arg as DisposableEffectScope)
            11   -> {
                val frame = arg as AnimationFrame
                val target = state as ScrollScope
                // Scrolls by the change since the previous frame, not by the absolute value. With
                // a stored previous value of 30 and a current value of 45, it scrolls by 15 and
                // stores 45.
                val value = (frame.currentValue() as Number).toFloat()
                val previous = extra as Ref.FloatRef
                target.scrollBy(value - previous.element)
                previous.element = (frame.currentValue() as Number).toFloat()
                Unit
            }
            12   -> {
                val canvas = arg as DrawScope
                // The ring's radius is half the icon size minus half the stroke, so the stroke's
                // outer edge lands on the icon's edge. For example, a 20px icon with a 2px stroke
                // draws the ring at radius 9.
                val strokeWidth = canvas.toPx(RadioButtonSizes.strokeWidth)
                val colors = state as State<*>
                val color = (colors.value as Color).packedValue
                val size = RadioButtonSizes.iconSize
                val two = 2f
                val radius = canvas.toPx(size / two)
                val halfStroke = strokeWidth / two
                DrawScope.drawCircle(canvas, color, radius - halfStroke, 0L, StrokeWithDefaults(strokeWidth, 0.0f, 0, 0, 30), 108)
                val progress = extra as State<*>
                // The inner dot is drawn only while the animated dot size is above zero. It is
                // reduced by half the stroke in the same way as the ring.
                if ((progress.value as Dp).value.compareTo(0f) > 0) {
                    DrawScope.drawCircle(
                        canvas,
                        (colors.value as Color).packedValue,
                        canvas.toPx((progress.value as Dp).value) - halfStroke,
                        0L,
                        Fill,
                        108
                    )
                }
                Unit
            }
            // Cases 13 and 14 both place the captured placeable at the origin. They differ only in
            // which modifier type supplies the layer block inside layoutChild.
            13   -> {
                layoutChild(arg as Placeable.PlacementScope)
                Unit
            }
            14   -> {
                layoutChild(arg as Placeable.PlacementScope)
                Unit
            }
            15   -> {
                val event = arg as MotionEvent
                val actionMasked = event.actionMasked
                val handler = extra as PointerInteropFilter
                // An actionMasked of 0 is ACTION_DOWN. Only the down event sets the dispatch mode:
                // 2 when the handler reports the event handled, 3 otherwise. Later events just go
                // to the handler, and its return value is ignored.
                if (actionMasked == 0) {
                    val dispatch = state as PointerInputFilter
                    dispatch.dispatchMode = if (handler.onTouchEvent(event)) 2 else 3
                } else {
                    handler.onTouchEvent(event)
                }
                Unit
            }
            16   -> {
                arg as Function1<*, *>
                val resolver = state as FontFamilyResolverImpl
                val request = extra as TypefaceRequest
                val adapter = resolver.platformAdapter
                val family = request.fontFamily
                val isDefault = if (family == null) true else family is DefaultFontFamily
                val fontStyle = request.fontStyle
                val fontWeight = request.fontWeight
                // A default or null family resolves with no name, and a generic family resolves by
                // its name. Any other family type leaves resolved null, which throws below.
                val resolved: Any? = if (isDefault) {
                    // Variant 0 builds the typeface with createWithWeight. Other variants use
                    // createWithStyle, and for generic families they first try a name with a
                    // weight suffix.
                    val typeface = when ((adapter.platformTypefaces as PlatformTypefaces).variant) {
                        0    -> PlatformTypefaceCalls.createWithWeight(null, fontWeight, fontStyle)
                        else -> PlatformTypefaceCalls.createWithStyle(null, fontWeight, fontStyle)
                    }
                    androidx.compose.ui.text.font.TypefaceResult.Immutable(typeface, true)
                } else if (family is GenericFontFamily) {
                    val typeface = when ((adapter.platformTypefaces as PlatformTypefaces).variant) {
                        0    -> PlatformTypefaceCalls.createWithWeight(family.name, fontWeight, fontStyle)
                        else -> {
                            // Try the family name with a weight suffix first
                            var name = family.name
                            // The suffix depends on the weight in hundreds: below 200 gives -thin,
                            // 200 to 399 gives -light, 500 to 599 gives -medium and 800 to 1099
                            // gives -black. Other weights, such as 400 or 700, get no suffix.
                            val step = fontWeight.weight / 100
                            if (step in 0..1) {
                                name += "-thin"
                            } else if (step in 2..3) {
                                name += "-light"
                            } else if (step != 4) {
                                if (step == 5) {
                                    name += "-medium"
                                } else if (step !in 6..7 && step in 8..10) {
                                    name += "-black"
                                }
                            }
                            var named: Typeface? = null
                            if (name.isNotEmpty()) {
                                val candidate = PlatformTypefaceCalls.createWithStyle(name, fontWeight, fontStyle)
                                // The suffixed face is kept only if it differs from both the
                                // platform default for this style and the unnamed face, which is
                                // taken to mean the suffixed name resolved to a real face.
                                // Otherwise the plain family name is used.
                                if (candidate != Typeface.create(Typeface.DEFAULT, getAndroidTypefaceStyle(fontWeight, fontStyle))
                                    && candidate != PlatformTypefaceCalls.createWithStyle(null, fontWeight, fontStyle)
                                ) {
                                    named = candidate
                                }
                            }
                            named ?: PlatformTypefaceCalls.createWithStyle(family.name, fontWeight, fontStyle)
                        }
                    }
                    androidx.compose.ui.text.font.TypefaceResult.Immutable(typeface, true)
                } else {
                    null
                }
                if (resolved == null)
                    throw IllegalStateException("Could not load font")
                resolved
            }
            17   -> {
                val finalResult = arg as TypefaceResult
                val owner = state as TypefaceRequestCache

                val lock = owner.lock as SynchronizedObject
                val request = extra as TypefaceRequest

                // Under the cache's lock, a cacheable result replaces the entry for this request
                // and a non-cacheable one removes any stored entry. As a result, this path never
                // leaves a non-cacheable result in the cache.
                synchronized(lock) {
                    val resolved = finalResult as TypefaceResult.Immutable
                    if (resolved.cacheable) {
                        (owner.cache as LruStore).put(request, resolved)
                    } else {
                        (owner.cache as LruStore).remove(request)
                    }
                }
                Unit
            }
            18   -> {
                val value = arg as MergeableValue
                (state as ValueSink).accept(value.merge(extra as MergeableValue))
                Unit
            }
            19   -> {
                // Queues a load request unless blocked; returns whether it may start now
                val accessor = arg as AnyAccessorState
                val loadType = state as LoadType
                val pagingState = extra as AnyPagingState
                // Starts as true and is cleared by every branch except the one that newly queues a
                // request allowed to start now.
                var added = true
                val pending = accessor.pendingRequests
                val iterator = pending.iterator()
                var found: Any?
                do {
                    if (!iterator.hasNext()) {
                        found = null
                        break
                    }
                    found = iterator.next()
                } while ((found as AnyPendingRequest).loadType != loadType)
                val existing = found as AnyPendingRequest?
                if (existing != null) {
                    // A match only gets the latest paging state, so a second request of the same
                    // type updates the queued one instead of queueing a duplicate.
                    existing.pagingState = pagingState
                    added = false
                } else {
                    val blockState = accessor.blockStates[loadType.ordinal]
                    val refresh = LoadType.REFRESH
                    // A non-refresh type waiting on a refresh is queued so it can run later, but
                    // it reports false so it does not start now.
                    if (blockState == AccessorState.BlockState.REQUIRES_REFRESH && loadType != refresh) {
                        pending.addLast(AnyPendingRequest(loadType, pagingState))
                        added = false
                    } else if (blockState == AccessorState.BlockState.UNBLOCKED || loadType == refresh) {
                        // A refresh always gets here. It clears the error at index 0, which is the
                        // REFRESH ordinal, so a new refresh is queued even after a failed one.
                        if (loadType == refresh) {
                            accessor.errors[0] = null
                        }
                        // A load type with a recorded error is not queued and may not start.
                        if (accessor.errors[loadType.ordinal] == null) {
                            pending.addLast(AnyPendingRequest(loadType, pagingState))
                        } else {
                            added = false
                        }
                    } else {
                        // Any other block state queues nothing and reports false.
                        added = false
                    }
                }
                added
            }
            20   -> {
                val accessor = arg as AnyAccessorState
                // refreshAllowed works as a one-shot latch. It is cleared before the launch, so
                // repeated invocations start at most one refresh until other code sets it again.
                if (accessor.refreshAllowed) {
                    accessor.refreshAllowed = false
                    val mediator = state as AnyRemoteMediatorAccess
                    mediator.launchRequest(null, LoadType.REFRESH, extra as AnyPagingState)
                }
                Unit
            }
            21   -> { onFailure(arg as Throwable?); Unit }
            22   -> { buildLazyRow(arg as LazyListScope); Unit }
            23   -> {
                val grid = arg as LazyGridScope
                val uiState = state as State<*>
                // The selected category is read from the current screen state each time the grid
                // content is built.
                val category = ScreenStates.currentState(uiState).selected
                // No shown category counts as an empty list, giving zero grid items.
                val styles = category?.styles
                LazyGridCalls.items(
                    grid,
                    (styles ?: emptyList()).size,
                    null,
                    ComposableLambdas.lambdaInstance(1583565985, LazyItemRenderer(extra as (Any?) -> Any?, uiState), true),
                    14
                )
                Unit
            }
            24   -> {
                arg as Boolean
                // The boolean argument is not used. The captured picked image is opened through
                // the captured activity.
                ImagePickerActivity.openImage(state as ImagePickerActivity, extra as PickedImage)
                Unit
            }
            25   -> {
                val album = arg as PickedAlbum
                val viewModel = state as ImagePickerViewModel
                val uiState = viewModel.uiState
                // Retries compareAndSet until no other update slips in between the read and the
                // write. The state becomes a copy that carries the chosen album.
                while (true) {
                    val value = uiState.value
                    if (uiState.compareAndSet(value, UiState.copyDefault(value as UiState, null, album, null, null, 13))) break
                }
                // The album job runs on the IO dispatcher in the view model's scope, so it is
                // cancelled along with that scope.
                Coroutines.launchDefault(viewModel.viewModelScope, Dispatchers.IO, 0, SelectAlbumJob(viewModel, album, null), 2)
                val visibleState = extra as ToggleState
                // Hides the picker right after the state update and the job launch are issued,
                // without waiting for the job to finish.
                visibleState.setValue(false)
                Unit
            }
            26   -> {
                val language = arg as Language
                val viewModel = state as LanguageViewModel
                // The save is launched in the view model's scope, and the callback gets the
                // language straight away without waiting for the save.
                Coroutines.launchDefault(viewModel.viewModelScope, null, 0, SaveLanguageJob(viewModel, language, null), 3)
                (extra as (Any?) -> Any?).invoke(language)
                Unit
            }
            27   -> { buildLazyRow(arg as LazyListScope); Unit }
            28   -> {
                val bitmap = arg as Bitmap
                val viewModel = state as EraseObjectViewModel
                // The selected ids are read from the edit pad at invocation time and passed into
                // the job together with the bitmap.
                val selectedIds = (extra as RemoveObjectEditPadView).selectedIds
                Coroutines.launchDefault(viewModel.viewModelScope, Dispatchers.IO, 0, ProcessBitmapJob(viewModel, bitmap, selectedIds, null), 2)
                Unit
            }
            else -> {
                val result = arg as ActivityResult
                // On RESULT_OK the result is forwarded to the login client using the SDK's
                // callback request code offset. Any other result code finishes the captured
                // activity.
                if (result.resultCode == Activity.RESULT_OK) {
                    val client: LoginClient = (state as com.facebook.login.LoginFragment).loginClient
                    com.facebook.appevents.i.g()
                    client.onActivityResult(com.facebook.FacebookSdk.callbackRequestCodeOffset + 0, result.resultCode, result.data)
                } else {
                    (extra as FragmentActivity).finish()
                }
                Unit
            }
        }
    }

    /**
     * Case 6 adds one to the holder's access count and registers the insets listener on the view
     * only when the count was zero, so a view shared by several users gets one registration. Case
     * 9 removes the captured key from the composed keys. Each case returns a DisposeAction tagged
     * with its own number and captured values.
     */
    fun disposeEffect(scope: DisposableEffectScope): DisposableEffectResult =
        when (caseId) {
            6    -> {
                val holder = state as WindowInsetsHolder
                val view = extra as View
                if (holder.accessCount == 0) {
                    val listener = holder.insetsListener
                    ViewCompat.setOnApplyWindowInsetsListener(view, listener as OnApplyWindowInsetsListener)
                    // Insets are requested again only when the view is already attached to a
                    // window.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    ViewCompat.setWindowInsetsAnimationCallback(view, listener)
                }

                holder.accessCount++
                DisposeAction(1, holder, view)
            }
            else -> {
                val holder = state as LazySaveableStateHolder
                holder.composedKeys.remove(extra)
                DisposeAction(2, holder, extra)
            }
        }

    /**
     * Draws the node's own content first, so the path is painted over it with the captured brush.
     * Case 0 takes the path from a generic outline, and case 1 uses a captured path directly.
     */
    fun drawContent(scope: ContentDrawScope) {
        when (caseId) {
            0    -> {
                val nodeScope = scope as ContentDrawScope
                nodeScope.drawContent()
                DrawScope.drawPath(nodeScope, (state as Outline.Generic).path, extra as Brush, 0.0f, null, 60)
            }
            else -> {
                val nodeScope = scope as ContentDrawScope
                nodeScope.drawContent()
                DrawScope.drawPath(nodeScope, state as Path, extra as Brush, 0.0f, null, 60)
            }
        }
    }

    /**
     * Case 22 emits one item per category in the current screen state. Case 27 puts the captured
     * list between a header item and a footer item, adding the list as a single interval whose key
     * and content type come from per-index lambdas over that list.
     */
    fun buildLazyRow(scope: LazyListScope) {
        when (caseId) {
            22   -> {
                val uiState = state as State<*>
                LazyListCalls.items(
                    scope,
                    ScreenStates.currentState(uiState).categories.size,
                    ComposableLambdas.lambdaInstance(95705185, LazyItemRenderer(0, uiState, extra as ArtGeneratorViewModel), true)
                )
            }
            else -> {
                LazyListCalls.item(scope, LazyRowParts.header)
                val list = state as List<*>
                val keyOf = ItemLambdas.keyOf
                val viewModel = extra as EraseObjectViewModel
                val contentTypeOf = ItemLambdas.contentTypeOf
                val size = list.size
                val key = ItemKeyLambda(keyOf, list, 1)
                val contentType = ItemKeyLambda(contentTypeOf, list, 2)
                val itemContent = ComposableLambdas.lambdaInstance(-632812321, LazyItemRenderer(5, list, viewModel), true)
                val content = scope as LazyListIntervalContent
                val interval = RowInterval(key, contentType, itemContent)
                content.intervals.addInterval(size, interval)
                LazyListCalls.item(content, LazyRowParts.footer)
            }
        }
    }

    fun layoutChild(scope: Placeable.PlacementScope) {
        when (caseId) {
            7    -> {
                // Places every item, leaving the given one for last
                val items = state as List<*>
                // The items are compared by identity, so an equal but distinct item is still
                // placed in the loop. A null extra means every item is placed in list order, and a
                // non-null one is placed once after the loop even if it is not in the list.
                val last = extra as LazyListMeasuredItem?
                val size = items.size
                for (i in 0 until size) {
                    val item = items[i] as LazyListMeasuredItem
                    if (item !== last) {
                        item.place(scope)
                    }
                }
                if (last != null) {
                    last.place(scope)
                }
            }
            // Both branches place the captured placeable at 0,0 with a layer block. They differ
            // only in which modifier supplies the block.
            13   -> PlacementCalls.place(scope, state as Placeable, 0, 0, (extra as BlockGraphicsLayerModifier).layerBlock, 4)
            else -> PlacementCalls.place(scope, state as Placeable, 0, 0, (extra as LayoutModifierNode).layerBlock, 4)
        }
    }

    fun onFailure(cause: Throwable?) {
        when (caseId) {
            // Case 3 removes the captured request from the queue's registry, whatever the cause
            // is.
            3    -> {
                (state as BringIntoViewRequestPriorityQueue).registry.remove(extra as ContentInViewNode.Request)
            }
            else -> {
                // Passes a finished Deferred on to a future. A cancellation cancels the future,
                // any other throwable fails it, and a null cause completes it with the deferred's
                // value.
                if (cause != null) {
                    if (cause is CancellationException) {
                        val completer = state as FutureCompleter
                        completer.attemptedSetting = true
                        val future = completer.future
                        // The completer's tag and references are cleared only when the future
                        // accepts the change. If the future was already complete, they stay as
                        // they are.
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        val completer = state as FutureCompleter
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(cause)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    val completer = state as FutureCompleter
                    // A null cause is read as normal completion, which is why getCompleted is
                    // called here without first checking the deferred's state.
                    val value = (extra as Deferred<*>).getCompleted()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(value)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
            }
        }
    }

}
