/*
 * Implements every DrawingCanvas method shown by throwing UnsupportedOperationException, so an
 * instance fits anywhere a canvas is required but fails on the first call into it. It holds no
 * fields and draws nothing, and each method throws before touching its arguments, so no argument
 * value changes the outcome.
 */
package unnamed

import java.util.ArrayList

/**
 * A [DrawingCanvas] implementation that throws [UnsupportedOperationException]
 * for all operations.
 */
class UnsupportedCanvas : DrawingCanvas {

    override fun translate(offsetX: Float, offsetY: Float) {
        throw UnsupportedOperationException()
    }

    override fun rotate(degrees: Float, pivot: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawPath(path: Path, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawLine(p1: Long, p2: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    override fun scale(sx: Float, sy: Float) {
        throw UnsupportedOperationException()
    }

    /**
     * Because save and restore both throw, a caller that brackets drawing in a save/restore pair
     * fails at save, before any state is pushed.
     */
    override fun save() {
        throw UnsupportedOperationException()
    }

    override fun drawImage(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun drawRect(bounds: Rect, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun restore() {
        throw UnsupportedOperationException()
    }

    override fun drawArcPath(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    override fun clipPath(path: Path, clipOp: Int) {
        throw UnsupportedOperationException()
    }

    /**
     * Throws without reading points, so an empty list fails the same way as a full one.
     */
    override fun drawPoints(paint: Paint, points: ArrayList<Offset>) {
        throw UnsupportedOperationException()
    }

    /**
     * saveLayer and restoreLayer also throw, so layered drawing fails at its first step.
     */
    override fun saveLayer() {
        throw UnsupportedOperationException()
    }

    override fun restoreLayer() {
        throw UnsupportedOperationException()
    }

    override fun drawOvalFromBounds(left: Float, top: Float, right: Float, bottom: Float, paint: Paint) {
        throw UnsupportedOperationException()
    }

    /**
     * Throws before reading matrix, so the array's length is never checked.
     */
    override fun transform(matrix: FloatArray) {
        throw UnsupportedOperationException()
    }
}
