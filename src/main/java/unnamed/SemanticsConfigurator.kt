/*
 * Fills in a scroll container's semantics when invoked as a semantics block. It marks the node a
 * traversal group and builds a scroll range whose value and max-value come from
 * ScrollValueProvider over scrollState. It puts that range on one axis and, if enabled, registers
 * a ScrollBy action handled by ScrollActionHandler in coroutineScope.
 */
package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.verticalScrollAxisRange
import kotlinx.coroutines.CoroutineScope

class SemanticsConfigurator(
    val isReverse: Boolean,
    val isVertical: Boolean,
    val hasScrollAction: Boolean,
    val scrollState: ScrollState,
    val coroutineScope: CoroutineScope,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // Marks the node a traversal group, so accessibility ordering keeps its children together.
        semantics.isTraversalGroup = true

        val scrollRange = ScrollAxisRange(
            ScrollValueProvider(scrollState, 0),
            ScrollValueProvider(scrollState, 1),
            isReverse
        )
        // Only one axis gets the range, chosen by isVertical.
        if (isVertical) {
            semantics.verticalScrollAxisRange = scrollRange
        } else {
            semantics.horizontalScrollAxisRange = scrollRange
        }
        // Without this flag, services can read the scroll range but get no ScrollBy action.
        if (hasScrollAction) {
            val handler: (Float, Float) -> Boolean = ScrollActionHandler(coroutineScope, isVertical, scrollState)
            semantics[SemanticsActions.ScrollBy] =
                AccessibilityAction<(Float, Float) -> Boolean>(null, handler)
        }
    }
}
