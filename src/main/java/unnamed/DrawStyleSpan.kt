package unnamed

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Applies a TextDrawStyle to the text paint. A null paint leaves everything unchanged.
 */
class DrawStyleSpan(val style: TextDrawStyle) : CharacterStyle(), UpdateAppearance {
    override fun updateDrawState(paint: TextPaint?) {
        when {
            paint != null -> when (val style = style) {
                // Fill sets only the style. Stroke width, join and cap keep whatever values the
                // paint already had.
                FillDrawStyle.instance -> paint.setStyle(Paint.Style.FILL)
                is StrokeDrawStyle -> {
                    paint.style = Paint.Style.STROKE
                    paint.strokeWidth = style.width
                    paint.strokeMiter = style.miter
                    // Join codes 0 to 2 map to MITER, ROUND and BEVEL, and cap codes 0 to 2 to
                    // BUTT, ROUND and SQUARE. Unknown codes fall back to MITER and BUTT.
                    paint.strokeJoin = when (style.join) {
                        0 -> Paint.Join.MITER
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    paint.strokeCap = when (style.cap) {
                        0 -> Paint.Cap.BUTT
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // The path effect is cleared every time, so none is carried over from earlier
                    // drawing.
                    paint.pathEffect = null
                }
            }
        }
    }
}
