/*
 * Bundles many zero-argument closures into one class. kind selects a branch, and first and second
 * are cast to whatever that branch needs, so a kind paired with the wrong value types fails with
 * ClassCastException at the cast. invoke returns a value for result kinds: lazy-layout item
 * providers, a node's bounding Rect, a DataStore file, a cursor step, a paging source, and Kotlin
 * reflection and built-ins lookups. Effect-only kinds go to op, which returns Unit. op runs
 * Compose semantics and placement passes, focus and pinning reads, observer removal, and UI event
 * forwarding.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import android.content.Context
import android.content.Intent
import android.database.Cursor
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutSemanticState
import androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap
import androidx.compose.runtime.State
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawModifierNode
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.node.LayoutNode.UsageByParent
import androidx.compose.ui.node.LookaheadDelegate
import androidx.compose.ui.node.SemanticsModifierNode
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.unit.toSize
import androidx.datastore.preferences.PreferenceDataStoreSingletonDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ai.upscaler.customview.RemoveObjectDetectedModel
import app.ai.upscaler.ui.art.ArtStyleSelectionActivity
import app.ai.upscaler.ui.home.HomeActivity
import app.ai.upscaler.ui.images.ImagePickerActivity
import app.ai.upscaler.ui.removeobject.RemoveObjectComposeActivity
import app.ai.upscaler.ui.saved.ImageSavedActivity
import java.io.File
import java.lang.reflect.Type
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlin.reflect.jvm.internal.KClassImpl
import kotlin.reflect.jvm.internal.KFunctionImpl
import kotlin.reflect.jvm.internal.KTypeImpl
import kotlin.reflect.jvm.internal.KotlinReflectionInternalError
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.CloneableClassScope
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ClassDescriptorImpl
import kotlin.reflect.jvm.internal.impl.storage.StorageManager
import kotlin.reflect.jvm.internal.RuntimeTypeMapper
import kotlin.reflect.jvm.internal.toJavaClass
import kotlin.jvm.internal.Ref

/**
 * Extends Lambda with arity 0 and implements () -> Any?, so an instance fits wherever a
 * no-argument function is expected; kind is fixed at construction.
 */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(val kind: Int, val first: Any?, val second: Any?) : Lambda<Any?>(0), () -> Any? {

    /**
     * Builds the kind 8 semantics walk with the arguments swapped: the ObjectRef becomes first and
     * receives the configuration, and the LayoutNode becomes second and supplies the modifier
     * chain.
     */
    constructor(node: LayoutNode, ref: Ref.ObjectRef<*>) : this(8, ref, node)

    /**
     * Kinds in the first branch return Unit from op. Kinds neither listed there nor numbered
     * below, such as 7 and 29, reach the final branch that resolves the Cloneable type.
     */
    override fun invoke(): Any? = when (kind) {
        0, 5, 6, 8, 9, 10, 11, 14, 15, 16, 18, 19, 20, 21, 22 -> {
            op()
        }

        1 -> {
            val content = (first as State<*>).value as LazyListIntervalContent
            val state = second as LazyListState
            // The key-to-index map covers only the nearest range read from the scroll position,
            // not every item, and each call builds a new provider.
            val range = state.scrollPosition.nearestRangeState.value as IntRange
            val keyIndexMap = NearestRangeKeyIndexMap(range, content)
            LazyListItemProvider(state, content, keyIndexMap)
        }

        2 -> {
            // first is a provider factory and is called on every invoke. When more scrolling is
            // possible the result is itemCount + 1 as a Float, so 10 items give 11.0f; otherwise
            // the current scrollOffset is returned.
            val itemProvider = (first as () -> Any?).invoke() as LazyLayoutItemProvider
            val semanticState = second as LazyLayoutSemanticState
            if (semanticState.canScrollFurther()) {
                itemProvider.itemCount + 1.0f
            } else {
                semanticState.scrollOffset
            }
        }

        3 -> {
            val content = (first as State<*>).value as LazyGridIntervalContent
            val state = second as LazyGridState
            val range = state.scrollPosition.nearestRangeState.value as IntRange
            val keyIndexMap = NearestRangeKeyIndexMap(range, content)
            LazyGridItemProvider(state, content, keyIndexMap)
        }

        // A Rect already held in first is returned as is. Otherwise the rect spans the node's
        // attached coordinates from the origin, so a 200 x 100 layout gives Rect(0, 0, 200, 100),
        // and a detached node yields null.
        4 -> {
            val current = first as Rect?
            if (current == null) {
                val coordinates = (second as DelegatableNode).attachedLayoutCoordinates()
                if (coordinates != null) {
                    Rect(Offset.Zero, coordinates.size.toSize())
                } else {
                    null
                }
            } else {
                current
            }
        }

        12 -> {
            // The file lives under the application context's files directory, not the given
            // context's; a store named settings maps to
            // filesDir/datastore/settings.preferences_pb.
            val context = first as Context
            val name = (second as PreferenceDataStoreSingletonDelegate).name
            val fileName = name + ".preferences_pb"
            File(context.applicationContext.filesDir, "datastore/" + fileName)
        }

        13 -> {
            // Each call advances the cursor in first by one row and returns second while a row
            // exists, or null at the end.
            if ((first as Cursor).moveToNext()) second as Cursor else null
        }

        17 -> {
            val repository = (first as ImagePickerViewModel).repository
            val album = second as String
            // A new paging source is built on every call, capturing the view model's repository
            // and the album name.
            AlbumPagingSource(MediaPickerLambda(8, repository, album))
        }

        23 -> {
            // Maps a Kotlin supertype to its Java generic form. A descriptor that is not a class,
            // or a class with no Java class, throws KotlinReflectionInternalError.
            val descriptor = (first as KotlinType).getConstructor().getDeclarationDescriptor()
            if (descriptor !is ClassDescriptor) {
                throw KotlinReflectionInternalError("Supertype not a class: $descriptor")
            }
            val superClass = descriptor.toJavaClass()
                ?: throw KotlinReflectionInternalError("Unsupported superclass of ${(second as Lazy<KClassImpl<*>.Data>).value}: $descriptor")
            val owner = second as Lazy<KClassImpl<*>.Data>
            val impl = owner.value
            val genericSuperclass: Type
            // The direct Java superclass is tried first; otherwise the supertype must be one of
            // the implemented interfaces.
            if (impl.outerClass.jClass.superclass == superClass) {
                genericSuperclass = impl.outerClass.jClass.genericSuperclass
            } else {
                val interfaces = impl.outerClass.jClass.interfaces
                val index = interfaces.indexOf(superClass)
                if (index < 0) {
                    throw KotlinReflectionInternalError("No superclass of $impl in Java reflection for $descriptor")
                }
                // Java reflection returns interfaces and genericInterfaces in the same declaration
                // order, so an index into one selects the matching entry in the other.
                genericSuperclass = impl.outerClass.jClass.genericInterfaces[index]
            }
            genericSuperclass
        }

        24 -> {
            val function = first as KFunctionImpl
            val impl = function.container
            val name = second as String
            val signature = function.jvmSignature
            // The JVM name <init> selects constructors; any other name looks up member functions
            // by that identifier.
            val members = if (name == "<init>") {
                impl.constructorDescriptors.toList()
            } else {
                impl.getFunctions(Name.identifier(name))
            }
            val matched = members.filter { RuntimeTypeMapper.mapSignature(it as FunctionDescriptor).asString() == signature }
            // Exactly one descriptor must map to the JVM signature. Zero or several matches throw,
            // and the message lists the candidate members or says no members found when the
            // rendered list is empty.
            if (matched.size != 1) {
                val joined = CollectionJoins.joinToStringDefault(members, "\n", null, null, ActionDispatcher.descriptorRenderer, 30)
                throw KotlinReflectionInternalError(
                    StringBuilder().append("Function '").append(name).append("' (JVM signature: ").append(signature).append(") not resolved in ")
                        .append(impl)
                        .append(':')
                        .append(if (joined.length == 0) " no members found" else "\n" + joined)
                        .toString()
                )
            }
            matched.single() as FunctionDescriptor
        }

        25 -> {
            // A type without arguments returns an empty list and never creates the lazy value
            // below.
            val arguments = (first as KTypeImpl).type.getArguments()
            if (arguments.isEmpty()) {
                emptyList<KTypeProjection>()
            } else {
                // PUBLICATION mode lets concurrent first reads each compute, but only one result
                // is kept, and every non-star argument's ArgumentJavaType shares this one lazy
                // value.
                val parameterizedTypeArguments = lazy(LazyThreadSafetyMode.PUBLICATION, ActionDispatcher3(this, 29))
                arguments.mapIndexed { index, argument ->
                    val projection = argument as TypeProjection
                    if (projection.isStarProjection()) {
                        KTypeProjection.STAR
                    } else {
                        // A Java type supplier is attached only when second, a nullable function,
                        // is non-null; otherwise the KTypeImpl carries none.
                        val type = projection.getType()
                        val argumentType = KTypeImpl(
                            type,
                            if ((second as (() -> Any?)?) == null) null else ArgumentJavaType(index, this, parameterizedTypeArguments)
                        )
                        // Projection kinds map by ordinal: 0 to INVARIANT, 1 to IN and 2 to OUT,
                        // and any other ordinal throws. Star projections never reach here.
                        when (projection.getProjectionKind().ordinal) {
                            0 -> KTypeProjection(KVariance.INVARIANT, argumentType)
                            1 -> KTypeProjection(KVariance.IN, argumentType)
                            2 -> KTypeProjection(KVariance.OUT, argumentType)
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
            }
        }

        26 -> {
            // Renders an annotation as @, the canonical class name, then the map entries in
            // parentheses separated by ", ", each rendered by ActionDispatcher.entryRenderer. An
            // empty map still yields () after the name.
            val builder = StringBuilder()
            builder.append('@')
            builder.append((first as Class<*>).canonicalName)
            CollectionJoins.joinToDefault((second as Map<*, *>).entries, builder, ", ", "(", ")", ActionDispatcher.entryRenderer, 48)
            builder.toString()
        }

        27 -> {
            val owner = first as JvmBuiltInClassDescriptorFactory
            val module = owner.module
            val pd = owner.containingDeclarationComputation.invoke(module) as DeclarationDescriptor
            val storageManager = second as StorageManager
            // Defines an abstract interface descriptor named cloneableName, with Any as its only
            // supertype, inside the declaration computed from the module.
            val wl = ClassDescriptorImpl(pd, JvmBuiltInClassDescriptorFactory.Companion.cloneableName, Modality.ABSTRACT, ClassKind.INTERFACE, listOf(module.getBuiltIns().getAnyType()), SourceElement.NO_SOURCE, false, storageManager)
            // initialize must follow construction because CloneableClassScope takes the descriptor
            // itself; the descriptor is returned only after this step.
            wl.initialize(CloneableClassScope(storageManager, wl), emptySet(), null)
            wl
        }

        28 -> {
            val builtIns: KotlinBuiltIns = first as JvmBuiltIns
            val module = builtIns.getBuiltInsModule()
            // Creates the customizer over the built-ins module, with a settings computation tied
            // to the same builtIns.
            JvmBuiltInsCustomizer(module, second as StorageManager, SettingsComputation(builtIns, 4))
        }

        else -> {
            // Looks up the Cloneable class across the owner module's dependencies, passing
            // NotFoundClasses for the case where it is absent, and returns its default type.
            val customizer = first as JvmBuiltInsCustomizer
            val module = customizer.settings().ownerModuleDescriptor
            val storageManager = second as StorageManager
            FindClassInModuleKt.findNonGenericClassAcrossDependencies(
                module,
                JvmBuiltInClassDescriptorFactory.Companion.getCLONEABLE_CLASS_ID(),
                NotFoundClasses(storageManager, customizer.settings().ownerModuleDescriptor)
            ).getDefaultType()
        }
    }

    /**
     * Runs the effect-only kinds. Kind 22 and any other kind that reaches the final branch send a
     * SelectFaceAction with the face item's id to an EditorViewModel.
     */
    fun op() {
        when (kind) {
            // Stores the LocalPinnableContainer value read from the node into the ref, where the
            // caller reads it after invoke.
            0 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as CompositionLocalConsumerModifierNode).currentValueOf(LocalPinnableContainer)
            }

            // Runs the draw cache node's block against the supplied CacheDrawScope.
            5 -> {
                (first as CacheDrawModifierNode).block.invoke(second as CacheDrawScope)
            }

            // Follows the same ref pattern as kind 0, here holding the focus target's fetched
            // focus properties.
            6 -> {
                (first as Ref.ObjectRef<Any?>).element = (second as FocusTargetNode).fetchFocusProperties()
            }

            // Applies semantics from the modifier chain into ref.element, walking from nodes.tail
            // through parent links. The walk is skipped when the head's aggregateChildKindSet
            // lacks bit 8.
            8 -> {
                val nodes = (second as LayoutNode).nodes
                val ref = first as Ref.ObjectRef<Any?>
                if (nodes.head.aggregateChildKindSet and 8 != 0) {
                    var node = nodes.tail as Modifier.Node?
                    while (node != null) {
                        // Only nodes with bit 8 in kindSet are expanded, each searched depth first
                        // with an explicit stack instead of recursion.
                        if (node.kindSet and 8 != 0) {
                            var current: Modifier.Node? = node
                            // current is the node being examined, and stack holds nodes still
                            // waiting within this chain node.
                            var stack: MutableVector<Modifier.Node>? = null
                            while (current != null) {
                                if (current is SemanticsModifierNode) {
                                    if (current.shouldClearDescendantSemantics) {
                                        // A fresh SemanticsConfiguration replaces `ref.element` only when
                                        // shouldClearDescendantSemantics is true. Otherwise the previous one is
                                        // reused, so `ref.element` must already hold a SemanticsConfiguration
                                        // before such a node is reached.
                                        val config = SemanticsConfiguration()
                                        ref.element = config
                                        config.isClearingSemantics = true
                                    }
                                    if (current.shouldMergeDescendantSemantics) {
                                        (ref.element as SemanticsConfiguration).isMergingSemanticsOfDescendants = true
                                    }
                                    current.applySemantics(ref.element as SemanticsConfiguration)
                                } else if (current.kindSet and 8 != 0 && current is DelegatingNode) {
                                    var child = current.delegate
                                    var count = 0
                                    while (child != null) {
                                        if (child.kindSet and 8 != 0) {
                                            count++
                                            if (count == 1) {
                                                current = child
                                            } else {
                                                // From the second match on, the earlier match held
                                                // in current is pushed, then each later match. With
                                                // matches A and B the stack becomes [A, B], so B is
                                                // visited first.
                                                val vector = stack ?: MutableVector<Modifier.Node>(16).also { stack = it }
                                                if (current != null) {
                                                    vector.add(current)
                                                    current = null
                                                }
                                                vector.add(child)
                                            }
                                        }
                                        child = child.child
                                    }
                                    // a single matching child replaces the current node
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // After a semantics node, or a delegating node with zero or
                                // several matches, the walk resumes from the most recently pushed
                                // node; an empty stack ends this chain node.
                                current = removeLastOrNull(stack)
                            }
                        }
                        node = node.parent
                    }
                }
            }

            // This is the lookahead placement pass; every child must have a lookaheadPassDelegate,
            // or the !! throws.
            9 -> {
                val delegate = first as LookaheadPassDelegate
                // The outer delegate holds the placement counter, reset to 0 below so this pass
                // numbers its children from zero.
                val owner = delegate.outerDelegate
                // Each child's last order is saved in lastPlaceOrder and currentPlaceOrder is set to Int.MAX_VALUE to mean
                // "not placed". After placement, any child still at MAX_VALUE that had been placed
                // before gets markSubtreeNotPlaced().
                owner.nextChildLookaheadPlaceOrder = 0
                val children = owner.layoutNode._children
                val size = children.size
                if (size > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        child.lastPlaceOrder = child.currentPlaceOrder
                        child.currentPlaceOrder = Int.MAX_VALUE
                        // Children whose usage was InLayoutBlock are set back to NotUsed before
                        // placement runs.
                        if (child.measuredByParent == UsageByParent.InLayoutBlock) {
                            child.measuredByParent = UsageByParent.NotUsed
                        }
                    } while (++index < size)
                }
                // Placement is bracketed by beforePlacement before and afterPlacement after; keep the order.
                delegate.forEachChildAlignmentLinesOwner(AlignmentLinesPasses.beforePlacement)
                (second as LookaheadDelegate).measureResult.placeChildren()
                // The child list is read again after placeChildren so each child's saved order can
                // be compared with its new one.
                val placedChildren = delegate.outerDelegate.layoutNode._children
                val placedSize = placedChildren.size
                if (placedSize > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                        val previous = child.lastPlaceOrder
                        val place = child.currentPlaceOrder
                        // Example: last order 2 with current Int.MAX_VALUE means placed before but
                        // not now, so the subtree is marked. Int.MAX_VALUE on both sides means the
                        // child was never placed, and nothing is done.
                        if (previous != place && place == Int.MAX_VALUE) {
                            child.markSubtreeNotPlaced()
                        }
                    } while (++index < placedSize)
                }
                delegate.forEachChildAlignmentLinesOwner(AlignmentLinesPasses.afterPlacement)
            }

            // Works like kind 9 with the same order reset and bracketing, but uses
            // measurePassDelegate, takes placement from second's inner coordinator and reads the
            // new order from child.placeOrder.
            10 -> {
                val delegate = first as MeasurePassDelegate
                val owner = delegate.outerDelegate
                owner.nextChildPlaceOrder = 0
                val children = owner.layoutNode._children
                val size = children.size
                if (size > 0) {
                    val content = children.content
                    var index = 0
                    do {
                        val child = (content[index] as LayoutNode).layoutDelegate.measurePassDelegate
                        child.lastPlaceOrder = child.currentPlaceOrder
                        child.currentPlaceOrder = Int.MAX_VALUE
                        if (child.measuredByParent == UsageByParent.InLayoutBlock) {
                            child.measuredByParent = UsageByParent.NotUsed
                        }
                    } while (++index < size)
                }
                delegate.forEachChildAlignmentLinesOwner(AlignmentLinesPasses.beforePlacement)
                (second as LayoutNode).innerCoordinator.measureResult.placeChildren()
                // Example: a child placed at 1 last pass and at 0 now invalidates the parent's
                // z-order and layer. A child not placed now, at Int.MAX_VALUE, is also marked not
                // placed.
                val layoutNode = delegate.outerDelegate.layoutNode
                val placedChildren = layoutNode._children
                val placedSize = placedChildren.size
                if (placedSize > 0) {
                    val content = placedChildren.content
                    var index = 0
                    do {
                        val child = content[index] as LayoutNode
                        // Any change in placement order triggers onZSortedChildrenInvalidated() and invalidateLayer() on the parent. This
                        // happens once per changed child, not once per pass.
                        if (child.layoutDelegate.measurePassDelegate.lastPlaceOrder != child.placeOrder) {
                            layoutNode.onZSortedChildrenInvalidated()
                            layoutNode.invalidateLayer()
                            if (child.placeOrder == Int.MAX_VALUE) {
                                child.layoutDelegate.measurePassDelegate.markSubtreeNotPlaced()
                            }
                        }
                    } while (++index < placedSize)
                }
                delegate.forEachChildAlignmentLinesOwner(AlignmentLinesPasses.afterPlacement)
            }

            // Detaches the observer in second from the lifecycle in first.
            11 -> {
                (first as Lifecycle).removeObserver(second as LifecycleEventObserver)
            }

            // Calls first, then second, in that order.
            14 -> {
                (first as () -> Any?).invoke()
                (second as () -> Any?).invoke()
            }

            // The host must be a RemoveObjectComposeActivity or the cast fails. RetryError
            // retries, DialogError raises the dialog flag, ResetError resets, and any other state
            // does nothing.
            15 -> {
                val host = first as BaseActivity
                val errorState = second as ErrorState
                val activity = host as RemoveObjectComposeActivity
                if (errorState is RetryError) {
                    activity.viewModel.retry()
                } else if (errorState is DialogError) {
                    val viewModel = activity.viewModel
                    // The compare-and-set loop reads the current flag and retries until it swaps
                    // that value for true, so a write between the read and the set causes another
                    // try.
                    do {
                        val flow = viewModel.showErrorDialog
                        val value = flow.value
                        value as Boolean
                    } while (!flow.compareAndSet(value, true))
                } else if (errorState is ResetError) {
                    activity.viewModel.reset()
                }
            }

            // Passes the picked image to the view model's onAction.
            16 -> {
                (first as ImagePickerViewModel).onAction(second as PickedImage)
            }

            // Passes the picked image to the callback in first.
            18 -> {
                (first as (PickedImage) -> Any?).invoke(second as PickedImage)
            }

            // Toggles the selection of the detected object's maskId.
            19 -> {
                (first as EraseObjectViewModel).toggleSelection((second as RemoveObjectDetectedModel).maskId)
            }

            // finishAffinity closes this activity and those below it in its task before
            // HomeActivity starts, and the next screen is started after Home.
            20 -> {
                val activity = first as ImageSavedActivity
                activity.finishAffinity()
                activity.startActivity(HomeActivity.newIntent(activity))
                val featureType = second as FeatureType
                // Only Upscale opens the image picker and passes the feature type along; every
                // other feature type opens art style selection.
                if (featureType == FeatureType.Upscale) {
                    activity.startActivity(ImagePickerActivity.newIntent(activity, featureType = featureType))
                } else {
                    activity.startActivity(Intent(activity, ArtStyleSelectionActivity::class.java))
                }
            }

            // Passes the feature type to the callback in first.
            21 -> {
                (first as (FeatureType) -> Any?).invoke(second as FeatureType)
            }

            else -> {
                (first as EditorViewModel).onAction(SelectFaceAction((second as FaceItem).faceId))
            }
        }
    }

}
