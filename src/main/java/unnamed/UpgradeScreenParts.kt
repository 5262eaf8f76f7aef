/*
 * Provides a fixed inset and a placement step that keeps a child centred when its reported size
 * shrinks or grows by that inset. The offset is applied equally on both axes.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

// The inset that the upgrade screen's layout lambdas (UpgradeScreenContent indices 0 and 1) take
// twice from or add twice to the measured size, in dp. Its value is not recoverable from the callers;
// 4 dp is the value the measure step's own comment works its example with.
object InsetDefaults {
    val inset: Float = 4f
}

/**
 * Places the measured child so that it stays centred in the reported size: mode 0 reports a size
 * smaller by inset and places the child half the inset up and to the left, any other mode reports
 * a size larger by inset and places it half the inset down and to the right.
 */
class InsetPlacement(
    private val placeable: Placeable,
    private val inset: Int,
    private val mode: Int
) : (Placeable.PlacementScope) -> Unit {

    override fun invoke(scope: Placeable.PlacementScope) {
        // Unary minus applies before the division, so for an odd inset of 5, mode 0 gives -2 and
        // other modes give 2. The rounding drops the half pixel.
        val offset = if (mode == 0) -inset / 2 else inset / 2
        with(scope) {
            placeable.place(offset, offset)
        }
    }
}
