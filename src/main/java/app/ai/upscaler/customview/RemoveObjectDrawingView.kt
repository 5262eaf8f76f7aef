/*
 * Records touch points as brush or eraser strokes over an image and also shows detected object
 * boxes and selected object masks. addPoint turns each point into a line or dot op, stored
 * relative to imageBounds, inside the current stroke. onDraw clears drawingBitmap, replays every
 * stroke into it and draws the result at imageBounds. ensureBitmaps must run once imageBounds has
 * a size, or strokes are recorded but never painted.
 */
package app.ai.upscaler.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.graphics.createBitmap
import java.util.Stack
import kotlin.math.pow
import kotlin.math.sqrt
import unnamed.BitmapUtils
import unnamed.DotOp
import unnamed.LineOp
import unnamed.Stroke

class RemoveObjectDrawingView @JvmOverloads constructor(
    context: Context, set: AttributeSet? = null
) : View(
    context, set
) {
    /**
     * When true, addPoint ignores input and onDraw outlines each detected box whose maskId is not
     * in hiddenMaskIds.
     */
    var showDetections = false
    var isRemoveMode = false
    /**
     * Dots use this as their radius and lines use twice it as their width, so 35 gives 35-pixel
     * dots and 70-pixel lines.
     */
    var brushSize = 35f

    var maskBitmap: Bitmap? = null
    var drawingBitmap: Bitmap? = null
    private var drawingCanvas: Canvas? = null

    private val brushColor by lazy {
        Color.WHITE
    }

    val detectionPaint = Paint().apply {
        isAntiAlias = true
        color = Color.parseColor("#FF3838")
        style = Paint.Style.STROKE
        strokeWidth = 3f
    }


    val brushPaint: Paint = Paint().apply {
        color = brushColor
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        isAntiAlias = true
    }

    val dotPaint: Paint = Paint().apply {
        color = brushColor
        style = Paint.Style.FILL
        strokeWidth = 1f
        isAntiAlias = true
    }

    /**
     * CLEAR mode erases pixels of drawingBitmap, so erase strokes cut out earlier paint instead of
     * adding colour.
     */
    private val eraserFillPaint: Paint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.FILL
        strokeWidth = 1f
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    private val eraserStrokePaint: Paint = Paint().apply {
        color = Color.TRANSPARENT
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    /**
     * View-space rectangle of the image. Ops are stored relative to its top-left corner so they
     * line up with drawingBitmap's pixels.
     */
    var imageBounds = RectF(0f, 0f, 0f, 0f)
    var scratchRect = RectF(0f, 0f, 0f, 0f)

    val drawMatrix = Matrix()
    val detectedModels = arrayListOf<RemoveObjectDetectedModel>()
    /**
     * Maps a mask id to its base64 image and the rectangle it is drawn into. An entry missing
     * either part is not drawn.
     */
    val maskImages: LinkedHashMap<String, Pair<String?, RectF?>> = linkedMapOf()

    private var _selectedIds: List<String> = listOf()

    var hiddenMaskIds: List<String> = listOf()

    /**
     * Starts at (0, 0). Any point with a coordinate at or below zero makes the next point a dot
     * instead of a line.
     */
    val lastTouch = PointF(0f, 0f)

    val redoStack = Stack<Stroke>()
    val strokes = Stack<Stroke>()
    var currentStroke: Stroke? = null

    var toggleMaskSelect: ((String, Boolean) -> Unit)? = null

    /**
     * A new stroke starts only when currentStroke is null. While it is set, further points extend
     * the same stroke.
     */
    private fun beginStroke() {
        if (currentStroke == null) {
            val stroke = Stroke(isRemoveMode, mutableListOf(), brushSize)
            currentStroke = stroke
            strokes.add(stroke)
        }

        // Clear redo stack when we make a new stroke first time
        if (strokes.size == 1 && redoStack.isNotEmpty()) {
            // This runs only when the list holds exactly one stroke. A longer history keeps its
            // redo entries.
            redoStack.clear()
        }
    }

    fun addPoint(x: Float, y: Float) {
        if (showDetections) return

        val dx = x - lastTouch.x
        val dy = y - lastTouch.y
        val dist = sqrt(dx.pow(2) + dy.pow(2))
        // A jump of more than 10 pixels from a positive last point becomes a line. From (100,
        // 100), going to (110, 110) is about 14.1, so it makes a line, while going to (105, 105)
        // is about 7.1, so it makes a dot.
        val assumeIsAutoDraw = dist > 10f && (lastTouch.x > 0f && lastTouch.y > 0f)
        if (assumeIsAutoDraw) {
            // autoDraw
            beginStroke()

            brushPaint.strokeWidth = brushSize * 2f

            eraserStrokePaint.strokeWidth = brushSize * 2f

            strokes.lastOrNull()
                ?.ops
                ?.add(
                    LineOp(
                        lastTouch.x - imageBounds.left,
                        lastTouch.y - imageBounds.top,
                        x - imageBounds.left,
                        y - imageBounds.top
                    )
                )
        } else {
            beginStroke()
            currentStroke?.ops?.add(DotOp(x - imageBounds.left, y - imageBounds.top, brushSize))

            strokes.lastOrNull()
                ?.ops
                ?.add(
                    DotOp(
                        x - imageBounds.left,
                        y - imageBounds.top,
                        brushSize
                    )
                )
        }


        lastTouch.set(x, y)

        invalidate()
    }

    // Creates the drawing and mask bitmaps once the image bounds have a size
    fun ensureBitmaps() {
        // toInt truncates, so bounds under one pixel wide or high also skip creation.
        if (imageBounds.width().toInt() == 0 || imageBounds.height().toInt() == 0) return
        // Each bitmap is made only once, and later changes to imageBounds don't resize it.
        if (drawingBitmap == null) {
            drawingBitmap = createBitmap(imageBounds.width().toInt(), imageBounds.height().toInt())
            drawingBitmap?.let { drawingCanvas = Canvas(it) }
        }
        if (maskBitmap == null) {
            maskBitmap = createBitmap(imageBounds.width().toInt(), imageBounds.height().toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (showDetections) {
            for (model in detectedModels) {
                if (!hiddenMaskIds.contains(model.maskId))
                    canvas.drawRoundRect(model.rectF ?: RectF(), 8f, 8f, detectionPaint)
            }
        }

        for (maskId in _selectedIds) {
            maskImages[maskId]?.first?.let {
                maskImages[maskId]?.second?.let { rect ->
                    val bmp = BitmapUtils.fromBase64(it) ?: return@let

                    // This sets the view's own alpha, which fades the whole view, not just this
                    // bitmap.
                    alpha = 0.5f

                    canvas.drawBitmap(
                        bmp,
                        null,
                        rect,
                        detectionPaint
                    )
                }

            }

        }

        // Multiplying by a fully transparent colour zeroes every pixel, so the bitmap is cleared
        // before strokes are replayed oldest first.
        drawingCanvas?.drawColor(0, PorterDuff.Mode.MULTIPLY)
        for (stroke in strokes) {
            val brushPaint = if (stroke.erase) eraserStrokePaint else brushPaint
            // The width is reset for each stroke because all strokes share the same two stroke
            // paints.
            brushPaint.strokeWidth = stroke.width * 2f
            for (op in stroke.ops) {
                when (op) {
                    is LineOp -> {
                        drawingCanvas?.drawLine(op.startX, op.startY, op.endX, op.endY, brushPaint)
                    }

                    is DotOp -> {
                        val eraserOrBrushPaint = if (stroke.erase) eraserFillPaint else dotPaint
                        drawingCanvas?.drawCircle(op.x, op.y, op.radius, eraserOrBrushPaint)
                    }
                }
            }
        }

        // Drawn after the replay, so the frame shows the newest point.
        drawingBitmap?.let {
            alpha = 0.5f
            canvas.drawBitmap(it, imageBounds.left, imageBounds.top, dotPaint)
        }
    }


    val maskSelectedIds: List<String> get() = _selectedIds.toList()

    var selectedIds: List<String>
        get() = _selectedIds
        set(value) {
            // Lists with the same members, in any order, skip the redraw.
            if (_selectedIds.containsAll(value) && value.containsAll(_selectedIds)) {
                // Counts are not compared, so setting [a, a] after [a] also returns here.
                return
            }
            _selectedIds = value.toList()
            invalidate()
        }
}
