/*
 * Changes text metrics by type: type 0 shifts the baseline by a fraction of the font ascent, and
 * any other type adds to the skew. Drawing and measuring apply the same change.
 */
package unnamed

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

class TextOffsetSpan(
    @JvmField val offset: Float,
    @JvmField val type: Int
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        when (type) {
            // ascent() is negative, so ascent -20 with offset 0.5 gives ceil(-10.0) = -10, which
            // raises the baseline.
            0 -> textPaint.baselineShift += ceil(textPaint.ascent() * offset).toInt()
            else -> textPaint.textSkewX += offset
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        when (type) {
            0 -> textPaint.baselineShift += ceil(textPaint.ascent() * offset).toInt()
            else -> textPaint.textSkewX += offset
        }
    }
}
