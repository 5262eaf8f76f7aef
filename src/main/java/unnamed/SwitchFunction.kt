/*
 * Packs many one-argument callbacks into one class, where the kind picks a branch in invoke and
 * the companion holds one shared instance per kind. The branches rebuild state objects from
 * restored values (scroll, list, grid, pager, saveable holder), filter or project pointer changes,
 * set semantics, or test modifier elements. Callers cast the Any? result themselves, and an
 * argument of the wrong type throws ClassCastException at the cast inside its branch.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.TextLayoutResult

/**
 * Lambda(1) records arity one; kind is set at construction and never changes, so each instance
 * always takes the same branch.
 */
class SwitchFunction(@JvmField val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Kind 1 accepts every change; any other kind, such as 4 through invoke, rejects only mouse
     * pointers, so any non-mouse type passes.
     */
    fun acceptsChange(change: PointerInputChange): Boolean {
        return when (kind) {
            1 -> true
            else -> !(change.type == PointerType.Mouse)
        }
    }

    /**
     * Kind 2 returns the y part of the delta and every other kind returns the x part, so kind 3
     * through invoke gives horizontal movement.
     */
    fun positionComponent(change: PointerInputChange): Float {
        return when (kind) {
            2 -> PointerChanges.positionDelta(change, true).y
            else -> PointerChanges.positionDelta(change, true).x
        }
    }

    // Receiver-only callbacks; nothing to do.
    fun applyScope(scope: Placeable.PlacementScope) {
    }

    /**
     * Kind 20 sets role 0; any other kind, such as 22, marks the node as a traversal group, with
     * delegatedProperties[5] passed as the property.
     */
    fun applySemantics(receiver: SemanticsPropertyReceiver) {
        when (kind) {
            20 -> SemanticsSetters.setRole(receiver, 0)
            else -> SemanticsProperties.IsTraversalGroup.setValue(receiver, SemanticsSetters.delegatedProperties[5], true)
        }
    }

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The argument is the restored initial scroll position, for example 120 gives
            // ScrollState(120).
            0 -> ScrollState((p1 as Number).toInt())
            1 -> acceptsChange(p1 as PointerInputChange)
            2 -> positionComponent(p1 as PointerInputChange)
            3 -> positionComponent(p1 as PointerInputChange)
            4 -> acceptsChange(p1 as PointerInputChange)
            5 -> {
                (p1 as Number).toFloat()
                Unit
            }
            6 -> applyScope(p1 as Placeable.PlacementScope)
            7 -> applyScope(p1 as Placeable.PlacementScope)
            8 -> applyScope(p1 as Placeable.PlacementScope)
            9 -> applyScope(p1 as Placeable.PlacementScope)
            10 -> {
                (p1 as Number).toInt()
                null
            }
            11 -> {
                val list = p1 as List<*>
                // Expects a list of at least two numbers, the first visible item index and then
                // its scroll offset, so [3, 40] restores index 3 at offset 40.
                LazyListState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            12 -> applyScope(p1 as Placeable.PlacementScope)
            13 -> {
                (p1 as Number).toInt()
                null
            }
            14 -> {
                val list = p1 as List<*>
                // Same layout as kind 11, but the result is a grid state.
                LazyGridState((list[0] as Number).toInt(), (list[1] as Number).toInt())
            }
            15 -> {
                (p1 as Number).toInt()
                // Every item spans one cell, whatever the argument.
                GridItemSpan(1)
            }
            16 -> {
                (p1 as Number).toInt()
                null
            }
            17 -> applyScope(p1 as Placeable.PlacementScope)
            18 -> {
                val list = p1 as List<*>
                // list[0] must be a boxed Int and list[1] a Float exactly, not just any Number;
                // the whole list goes to ListEntryFunction together with 5.
                PagerPosition(list[0] as Int, list[1] as Float, ListEntryFunction(list, 5))
            }
            19 -> applyScope(p1 as Placeable.PlacementScope)
            20 -> applySemantics(p1 as SemanticsPropertyReceiver)
            22 -> applySemantics(p1 as SemanticsPropertyReceiver)
            // A null argument throws NullPointerException here instead of producing "null".
            24 -> p1!!.toString()
            25 -> SaveableStateHolderImpl(p1 as Map<*, *>)
            // Returns the argument itself; null throws NullPointerException.
            26 -> p1!!
            27 -> {
                p1 as TextLayoutResult
                Unit
            }
            28 -> {
                p1 as TextLayoutResult
                Unit
            }
            else -> {
                // Kind 29 and any unlisted kind land here; the result is true unless the element
                // is a ComposedModifierClass.
                val element = p1 as Modifier.Element
                ComposedModifierClass.isInstance(element).not()
            }
        }
    }

    companion object {
        /**
         * Shared instances, one per kind; kinds 21 and 23 have none, and an instance built with
         * either would fall to the else branch.
         */
        @JvmField val LAMBDA_0 = SwitchFunction(0)
        @JvmField val LAMBDA_1 = SwitchFunction(1)
        @JvmField val LAMBDA_2 = SwitchFunction(2)
        @JvmField val LAMBDA_3 = SwitchFunction(3)
        @JvmField val LAMBDA_4 = SwitchFunction(4)
        @JvmField val LAMBDA_5 = SwitchFunction(5)
        @JvmField val LAMBDA_6 = SwitchFunction(6)
        @JvmField val LAMBDA_7 = SwitchFunction(7)
        @JvmField val LAMBDA_8 = SwitchFunction(8)
        @JvmField val LAMBDA_9 = SwitchFunction(9)
        @JvmField val LAMBDA_10 = SwitchFunction(10)
        @JvmField val LAMBDA_11 = SwitchFunction(11)
        @JvmField val LAMBDA_12 = SwitchFunction(12)
        @JvmField val LAMBDA_13 = SwitchFunction(13)
        @JvmField val LAMBDA_14 = SwitchFunction(14)
        @JvmField val LAMBDA_15 = SwitchFunction(15)
        @JvmField val LAMBDA_16 = SwitchFunction(16)
        @JvmField val LAMBDA_17 = SwitchFunction(17)
        @JvmField val LAMBDA_18 = SwitchFunction(18)
        @JvmField val LAMBDA_19 = SwitchFunction(19)
        @JvmField val LAMBDA_20 = SwitchFunction(20)
        @JvmField val LAMBDA_22 = SwitchFunction(22)
        @JvmField val LAMBDA_24 = SwitchFunction(24)
        @JvmField val LAMBDA_25 = SwitchFunction(25)
        @JvmField val LAMBDA_26 = SwitchFunction(26)
        @JvmField val LAMBDA_27 = SwitchFunction(27)
        @JvmField val LAMBDA_28 = SwitchFunction(28)
        @JvmField val LAMBDA_29 = SwitchFunction(29)
    }
}
