/*
 * Declares the erase editor's small shared types: the touch, tool and erase-mode enums, the stroke
 * model built from line and dot ops, a View helper and the compare mode.
 */
package unnamed

import android.view.View

// What a finger does on the erase editor: nothing yet, one finger down, or two fingers (pan and pinch).
enum class EditMode { NONE, TOUCH, DRAG }

// The erase editor's tool: none (taps pick detected objects) or the brush that paints the area to erase.
enum class DrawingTool { NONE, BRUSH }

// How the user marks what to erase: painting it with the brush, or picking objects the server detected.
enum class EraseMode { BRUSH, AUTO_AI }

// One brush or eraser stroke of the erase editor: its ops in image-bounds coordinates and its radius.
class Stroke(val erase: Boolean, val ops: MutableList<StrokeOp>, val width: Float)

// A piece of a stroke: a line between two touches or a dot at one.
sealed interface StrokeOp

/**
 * Both endpoints are in the same image-bounds coordinates as the stroke that holds them.
 */
class LineOp(val startX: Float, val startY: Float, val endX: Float, val endY: Float) : StrokeOp

/**
 * A single touch's mark, drawn with its own radius at one point.
 */
class DotOp(val x: Float, val y: Float, val radius: Float) : StrokeOp

// Takes the view out of the layout.
fun View.gone() {
    // GONE, unlike INVISIBLE, also frees the space the view took in the layout.
    visibility = View.GONE
}

// What the editor's image area shows: the before/after comparison or the result alone.
enum class CompareMode { BeforeAfter, Result }
