@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.asAndroidPathEffect
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

/**
 * Applies a DrawStyle to the text paint. A null paint leaves everything unchanged.
 */
class DrawStyleSpan(val style: DrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        when {
            paint != null -> when (val style = style) {
                // Fill sets only the style. Stroke width, join and cap keep whatever values the
                // paint already had.
                Fill -> paint.setStyle(Paint.Style.FILL)
                is Stroke -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.width
                    paint.strokeMiter = style.miter
                    // Join codes 0 to 2 map to MITER, ROUND and BEVEL, and cap codes 0 to 2 to
                    // BUTT, ROUND and SQUARE. Unknown codes fall back to MITER and BUTT.
                    paint.strokeJoin = when (style.join.value) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    paint.strokeCap = when (style.cap.value) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // The stroke's own path effect is applied, or none when it has none.
                    paint.pathEffect = style.pathEffect?.asAndroidPathEffect()
                }
                // Fill and Stroke are the only draw styles.
                else -> Unit
            }
        }
    }
}
