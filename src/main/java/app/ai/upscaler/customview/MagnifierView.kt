/*
 * Draws a rounded-corner window showing another view's content shifted so that a chosen point sits
 * at its centre, with a translucent ringed circle drawn on top. updateViewport stores the source
 * view, the point and the radius, then requests a redraw. onSizeChanged rebuilds the clip outline
 * that draw then uses.
 */
package app.ai.upscaler.customview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.util.AttributeSet
import android.view.View
import unnamed.dpToPx

class MagnifierView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /**
     * While this is null, nothing from the source is drawn and the circle is skipped.
     */
    var sourceView: View? = null
    var focusX = 0f
    var focusY = 0f
    var showLens = false
    var lensRadius = 0f

    private val clipPath = Path()

    private val matrix = android.graphics.Matrix()
    private val borderPaint = Paint().apply {
        color = Color.WHITE
        strokeWidth = 2f.dpToPx()
        style = Paint.Style.STROKE
        isAntiAlias = true
    }
    private val fillPaint = Paint().apply {
        color = Color.parseColor("#66FFFFFF")
        strokeWidth = 2f.dpToPx()
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val cornerRadius = 2f.dpToPx()

    /**
     * Shows the source view magnified around (x, y), in the source's coordinates, with a lens of
     * the given radius at the centre.
     */
    fun updateViewport(source: View, x: Float, y: Float, radius: Float) {
        sourceView = source
        focusX = x
        focusY = y
        lensRadius = radius
        showLens = true
        visibility = VISIBLE
        invalidate()
    }

    /**
     * Rewinding first keeps outlines from earlier sizes out of the clip.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        clipPath.rewind()
        clipPath.addRoundRect(
            0f, 0f, w.toFloat(), h.toFloat(),
            cornerRadius, cornerRadius,
            Path.Direction.CW
        )
    }

    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)

        val cx = width / 2f
        val cy = height / 2f

        sourceView?.let {
            canvas.setMatrix(matrix)

            // Moves the focus point to the centre. On a 200x200 view with focus (500, 300), the
            // shift is (-400, -200), so that point lands at (100, 100).
            canvas.translate(
                cx - (focusX),
                cy - (focusY),
            )

            it.draw(canvas)
        }

        canvas.restore()

        // Drawn after restore, so the circle is not clipped to the rounded outline.
        if (showLens && sourceView != null) {
            // Both centre coordinates use half the smaller side, so on a 300x200 canvas the circle
            // sits at (100, 100).
            val minSize = minOf(canvas.width, canvas.height) / 2f
            val center = PointF(minSize, minSize)

            canvas.drawCircle(center.x, center.y, lensRadius, fillPaint)
            canvas.drawCircle(center.x, center.y, lensRadius, borderPaint)
        }
    }
}
