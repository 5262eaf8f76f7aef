/*
 * Layout modifier node that sizes its child to a width-to-height ratio given by fraction, since
 * width = height * fraction and height = width / fraction. Each resolve method turns one bound of
 * the incoming constraints into a packed width/height pair and returns 0L when no usable size
 * comes out. That makes 0L the "no fit" marker. measure tries the four methods in an order set by
 * preferWidth, first requiring the result to satisfy the constraints and then without that check.
 * It measures the child with fixed constraints of the first size found, or with the original
 * constraints if none is found.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * Both properties are read afresh on every measure pass; no size is stored between passes.
 */
class FractionalSizeNode(
    var fraction: Float,
    var preferWidth: Boolean,
) : Modifier.Node(), LayoutModifierHook {

    /**
     * Starts from the maximum width and derives height = round(width / fraction), e.g. maxWidth
     * 300 and fraction 1.5 give 300x200. An unbounded maximum width (Int.MAX_VALUE) or a height
     * rounding to 0 or below yields 0L. With checkSize true, so does a size that
     * UiSupport.satisfiesConstraints rejects.
     */
    fun resolveWidthFromHeight(constraints: Long, checkSize: Boolean): Long {
        val width = ConstraintBounds.maxWidth(constraints)
        if (width != Int.MAX_VALUE) {
            val height = MathRounding.roundToInt(width / fraction)
            if (height > 0) {
                val size = SizePacking.pack(width, height)
                if (!checkSize || UiSupport.satisfiesConstraints(constraints, size)) {
                    return size
                }
            }
        }
        return 0L
    }

    /**
     * Mirror of resolveWidthFromHeight from the maximum height: width = round(height * fraction),
     * so maxHeight 200 with fraction 1.5 gives 300x200. It returns 0L in the same cases, for an
     * unbounded height or a non-positive width.
     */
    fun resolveHeightFromWidth(constraints: Long, checkHeight: Boolean): Long {
        val height = ConstraintBounds.maxHeight(constraints)
        if (height != Int.MAX_VALUE) {
            val width = MathRounding.roundToInt(height * fraction)
            if (width > 0) {
                val size = SizePacking.pack(width, height)
                if (!checkHeight || UiSupport.satisfiesConstraints(constraints, size)) {
                    return size
                }
            }
        }
        return 0L
    }

    /**
     * Same derivation from the minimum width, with no Int.MAX_VALUE check. A minimum width of 0
     * gives height 0 and therefore 0L.
     */
    fun resolveWidthFromMinHeight(constraints: Long, checkSize: Boolean): Long {
        val minWidth = ConstraintBounds.minWidth(constraints)
        val height = MathRounding.roundToInt(minWidth / fraction)
        if (height > 0) {
            val size = SizePacking.pack(minWidth, height)
            if (!checkSize || UiSupport.satisfiesConstraints(constraints, size)) {
                return size
            }
        }
        return 0L
    }

    /**
     * Counterpart from the minimum height: width = round(minHeight * fraction). A minHeight of 0
     * yields width 0 and so 0L.
     */
    fun resolveHeightFromMinWidth(constraints: Long, checkHeight: Boolean): Long {
        val minHeight = ConstraintBounds.minHeight(constraints)
        val width = MathRounding.roundToInt(minHeight * fraction)
        if (width > 0) {
            val size = SizePacking.pack(width, minHeight)
            if (!checkHeight || UiSupport.satisfiesConstraints(constraints, size)) {
                return size
            }
        }
        return 0L
    }

    override fun measure(measureScope: MeasureScope, measurable: Measurable, constraints: Long): MeasureResult {
        // Holds the latest attempt; the first nonzero result ends the chain and becomes size.
        var candidate: Long

        // Try each strategy while honoring the constraints first, then again ignoring them; 0 means no fit.
        val size = if (preferWidth) {
            // With preferWidth the order is maximum height, maximum width, minimum height, minimum
            // width. Example: fraction 2 and maxima 300x400. Height 400 gives 800x400, which fails
            // if satisfiesConstraints enforces the 300 maximum width, and the next try gives
            // 300x150.
            candidate = resolveHeightFromWidth(constraints, true)
            if (candidate == 0L) {
                candidate = resolveWidthFromHeight(constraints, true)
                if (candidate == 0L) {
                    candidate = resolveHeightFromMinWidth(constraints, true)
                    if (candidate == 0L) {
                        candidate = resolveWidthFromMinHeight(constraints, true)
                        if (candidate == 0L) {
                            // From here the same four run again without the constraint check, so a
                            // size outside the constraints can still be chosen.
                            candidate =
                                resolveHeightFromWidth(constraints, false)
                            if (candidate == 0L) {
                                candidate =
                                    resolveWidthFromHeight(constraints, false)
                                if (candidate == 0L) {
                                    candidate =
                                        resolveHeightFromMinWidth(constraints, false)
                                    if (candidate == 0L) {

                                        candidate =
                                            resolveWidthFromMinHeight(constraints, false)
                                        if (candidate == 0L) {
                                            // Reached when all eight attempts give 0L, e.g.
                                            // unbounded maxima together with zero minima.
                                            0L
                                        } else {
                                            candidate
                                        }
                                    } else {
                                        candidate
                                    }
                                } else {
                                    candidate
                                }
                            } else {
                                candidate
                            }
                        } else {
                            candidate
                        }
                    } else {
                        candidate
                    }
                } else {
                    candidate
                }
            } else {
                candidate
            }
        } else {
            // Without preferWidth the order is maximum width, maximum height, minimum width,
            // minimum height, followed by the unchecked repeat in that same order.
            candidate = resolveWidthFromHeight(constraints, true)
            if (candidate == 0L) {
                candidate = resolveHeightFromWidth(constraints, true)
                if (candidate == 0L) {
                    candidate = resolveWidthFromMinHeight(constraints, true)
                    if (candidate == 0L) {
                        candidate = resolveHeightFromMinWidth(constraints, true)
                        if (candidate == 0L) {
                            candidate =
                                resolveWidthFromHeight(constraints, false)
                            if (candidate == 0L) {
                                candidate =
                                    resolveHeightFromWidth(constraints, false)
                                if (candidate == 0L) {
                                    candidate =
                                        resolveWidthFromMinHeight(constraints, false)
                                    if (candidate == 0L) {

                                        candidate =
                                            resolveHeightFromMinWidth(constraints, false)
                                        if (candidate == 0L) {
                                            0L
                                        } else {
                                            candidate
                                        }
                                    } else {
                                        candidate
                                    }
                                } else {
                                    candidate
                                }
                            } else {
                                candidate
                            }
                        } else {
                            candidate
                        }
                    } else {
                        candidate
                    }
                } else {
                    candidate
                }
            } else {
                candidate
            }
        }

        // A nonzero size pins the child to exactly that width and height. The upper 32 bits hold
        // the width, and IntSizePacking.height extracts the height.
        val resolvedConstraints = if (!IntSizePacking.areEqual(size, 0L)) {
            ConstraintFactory.fixed((size shr 32).toInt(), IntSizePacking.height(size))
        } else {
            constraints
        }

        // The layout size is taken from the measured placeable rather than from size. In the
        // fallback case the child's own choice within the original constraints therefore decides
        // it.
        val placeable = measurable.measure(resolvedConstraints)
        return MeasureReceiver.layout(measureScope, placeable.width, placeable.height, PlaceLambda(placeable, 0))
    }
}
