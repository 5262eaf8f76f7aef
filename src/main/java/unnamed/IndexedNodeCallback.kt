/*
 * Builds the cached draw logic of a border node. The width is turned into a whole-pixel stroke
 * once per cache build, and the shape's outline then picks one of three drawing paths. Each path
 * returns an onDrawWithContent block that draws the content first and the border over it. Borders
 * of generic outlines are rendered into an offscreen bitmap kept in the node's ShapeDrawCache.
 * That cache holds the bitmap, its canvas and one reusable Path across rebuilds, so later builds
 * reuse them when they fit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmapConfig
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.PathOperation
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.jvm.internal.Ref

/**
 * The draw-cache builders of nodes, with kind choosing the body. Kind 1 builds the border node's
 * cache: the content is drawn and then a border of the node's width and brush along the outline of
 * its shape. A negative width or an empty area draws the content alone; a width of zero is a hairline
 * of one pixel; a border wider than half the area fills the whole shape.
 */
fun IndexedNodeCallback(node: BrushShapeNode, kind: Int): CacheDrawScope.() -> DrawResult = {
    val widthPx = node.width.dp.toPx()
    if (widthPx < 0f || size.minDimension <= 0f) {
        onDrawWithContent { drawContent() }
    } else {
        // The width is rounded up to whole pixels and capped at half the shorter side. For
        // example, 2.dp at density 2.5 gives 5 px, and on a 100 by 40 area the cap is 20, so 5
        // stays; 10.dp at density 3 gives 30 px, which is capped to 20.
        val strokeWidth = min(if (node.width.dp == Dp.Hairline) 1f else ceil(widthPx), ceil(size.minDimension / 2))
        // A stroke is centred on the line it follows, so the stroked rectangle is inset by half
        // the stroke and shrunk by a whole one to stay inside the bounds: a 5 px stroke on 100 by
        // 40 runs along a 95 by 35 rectangle at (2.5, 2.5).
        val halfStroke = strokeWidth / 2
        val topLeft = Offset(halfStroke, halfStroke)
        val borderSize = Size(size.width - strokeWidth, size.height - strokeWidth)
        // This is true only when the cap rounded up past half the side. A shorter side of 41 caps
        // at ceil(20.5) = 21, and 42 > 41 fills; a side of 40 caps at 20, and 40 is not above 40.
        val fillArea = strokeWidth * 2 > size.minDimension
        // The outline is made anew on each cache build, for the current size and layout direction.
        when (val outline = node.shape.createOutline(size, layoutDirection, this)) {
            is Outline.Generic -> genericBorder(node, outline, fillArea, strokeWidth)
            is Outline.Rounded -> roundRectBorder(node, outline, topLeft, borderSize, fillArea, strokeWidth)
            is Outline.Rectangle -> rectBorder(node.brush, topLeft, borderSize, fillArea, strokeWidth)
        }
    }
}

/**
 * A border along a path: the path stroked at twice the width, with the outer half cleared through a
 * mask of the path's bounds less the path, drawn once into the node's cached bitmap and then drawn
 * from it at the path's bounds. A solid colour needs only an alpha mask, tinted when drawn.
 */
private fun CacheDrawScope.genericBorder(node: BrushShapeNode, outline: Outline.Generic, fillArea: Boolean, strokeWidth: Float): DrawResult {
    val brush = node.brush
    // When filling, the filled path already covers any border, so no bitmap is made.
    if (fillArea) {
        return onDrawWithContent {
            drawContent()
            drawPath(outline.path, brush)
        }
    }
    // A solid colour is drawn into an alpha-only bitmap and coloured by the tint filter when
    // drawn; any other brush needs full ARGB to keep its colours.
    val config = if (brush is SolidColor) ImageBitmapConfig.Alpha8 else ImageBitmapConfig.Argb8888
    val colorFilter = if (brush is SolidColor) ColorFilter.tint(brush.value) else null
    val pathBounds = outline.path.getBounds()
    // The cache is made on first need and kept on the node, so later builds reuse its bitmap and
    // path.
    val cache = node.cache ?: ShapeDrawCache().also { node.cache = it }
    // The path comes from the cache and still holds the previous build's shape, hence the reset.
    val maskPath = cache.obtainPath().apply {
        reset()
        addRect(pathBounds)
        // The bounds rectangle minus the path leaves the area outside the shape but inside its
        // bounds, which is the part to clear.
        op(this, outline.path, PathOperation.Difference)
    }
    // Rounded up so that fractional bounds don't crop the last pixel: bounds of 10.2 by 7.0 give
    // an 11 by 7 bitmap.
    val boundsSize = IntSize(ceil(pathBounds.width).toInt(), ceil(pathBounds.height).toInt())
    val image = Ref.ObjectRef<ImageBitmap>()
    image.element = cache.draw(this, boundsSize, config) {
        // Moves the path's top-left corner to the bitmap's origin.
        translate(-pathBounds.left, -pathBounds.top) {
            // The stroke is doubled because half of it falls outside the path; once the outside is
            // cleared, a full strokeWidth remains inside.
            drawPath(outline.path, brush, style = Stroke(strokeWidth * 2))
            // Scaled a little so that no background stays visible at the cleared edge.
            scale((size.width + 1) / size.width, (size.height + 1) / size.height) {
                // BlendMode.Clear erases the pixels under the mask instead of painting over them.
                drawPath(maskPath, brush, blendMode = BlendMode.Clear)
            }
        }
    }
    // The bitmap is rendered here, once per cache build; each frame only runs this block with the
    // bounds, the bitmap holder, the packed size and the filter.
    val drawBorder = BorderDrawLambda(pathBounds, image, boundsSize.packedValue, colorFilter)
    return onDrawWithContent { drawBorder(this) }
}

/**
 * A border along a rounded rectangle. With one radius for every corner it is a stroked round rect,
 * or, where the corners are tighter than half the stroke, the filled shape less its inner rectangle;
 * otherwise it is the outline less the outline inset by the stroke, as a path.
 */
private fun CacheDrawScope.roundRectBorder(
    node: BrushShapeNode,
    outline: Outline.Rounded,
    topLeft: Offset,
    borderSize: Size,
    fillArea: Boolean,
    strokeWidth: Float,
): DrawResult {
    val brush = node.brush
    val roundRect = outline.roundRect
    if (roundRect.isSimple) {
        val cornerRadius = roundRect.topLeftCornerRadius
        val halfStroke = strokeWidth / 2
        // Made once per cache build rather than on every frame.
        val stroke = Stroke(strokeWidth)
        return onDrawWithContent {
            drawContent()
            // Otherwise, the stroke runs centred on a rectangle inset by half its width, with
            // radii shrunk by the same half so the outer edge keeps the outline's radius. A radius
            // of 12 with a stroke of 8 gives a path radius of 8, an outer edge of 12 and an inner
            // edge of 4.
            when {
                fillArea -> drawRoundRect(brush, cornerRadius = cornerRadius)
                // Shrinking these corners would go below zero, so the whole shape is filled and
                // the rectangle inset by a full stroke is clipped out. A stroke of 8 with radius 3
                // (3 < 4) leaves a band 8 px wide.
                cornerRadius.x < halfStroke -> clipRect(
                    strokeWidth, strokeWidth, size.width - strokeWidth, size.height - strokeWidth, ClipOp.Difference
                ) {
                    drawRoundRect(brush, cornerRadius = cornerRadius)
                }
                else -> drawRoundRect(brush, topLeft, borderSize, cornerRadius.shrink(halfStroke), style = stroke)
            }
        }
    }
    // This is the same node cache that generic borders use; only its path is needed here.
    val cache = node.cache ?: ShapeDrawCache().also { node.cache = it }
    val path = cache.obtainPath().apply {
        reset()
        addRoundRect(roundRect)
        // When filling, the whole rounded shape is drawn, so no inner cut is made.
        if (!fillArea) {
            // The inner outline is inset by the full stroke on every side, and each corner radius
            // is reduced by the stroke, floored at zero by shrink.
            val inner = Path().apply {
                addRoundRect(
                    RoundRect(
                        left = strokeWidth,
                        top = strokeWidth,
                        right = roundRect.width - strokeWidth,
                        bottom = roundRect.height - strokeWidth,
                        topLeftCornerRadius = roundRect.topLeftCornerRadius.shrink(strokeWidth),
                        topRightCornerRadius = roundRect.topRightCornerRadius.shrink(strokeWidth),
                        bottomRightCornerRadius = roundRect.bottomRightCornerRadius.shrink(strokeWidth),
                        bottomLeftCornerRadius = roundRect.bottomLeftCornerRadius.shrink(strokeWidth),
                    )
                )
            }
            // What remains is a ring strokeWidth wide that follows each corner's own radius.
            op(this, inner, PathOperation.Difference)
        }
    }
    return onDrawWithContent {
        drawContent()
        drawPath(path, brush)
    }
}

// A border along a rectangle: the rectangle stroked inside the bounds, or filled.
private fun CacheDrawScope.rectBorder(brush: Brush, topLeft: Offset, borderSize: Size, fillArea: Boolean, strokeWidth: Float): DrawResult {
    // When filling, the whole area is drawn from the origin; otherwise the inset rectangle is
    // stroked so its outer edge meets the bounds.
    val rectTopLeft = if (fillArea) Offset.Zero else topLeft
    val rectSize = if (fillArea) size else borderSize
    val style = if (fillArea) Fill else Stroke(strokeWidth)
    return onDrawWithContent {
        drawContent()
        drawRect(brush, rectTopLeft, rectSize, style = style)
    }
}

/**
 * Radii never go negative, and x and y shrink separately: x = 3 shrunk by 5 gives 0.
 */
private fun CornerRadius.shrink(value: Float): CornerRadius = CornerRadius(max(0f, x - value), max(0f, y - value))

/**
 * The border node's cache: the offscreen bitmap that path borders are drawn into, with its canvas and
 * draw scope, and the path reused for the border's outline or mask.
 */
class ShapeDrawCache {
    private var imageBitmap: ImageBitmap? = null
    private var canvas: Canvas? = null
    private var canvasDrawScope: CanvasDrawScope? = null
    private var borderPath: Path? = null

    // Once made, this is always the same Path, so callers reset it before use.
    fun obtainPath(): Path = borderPath ?: Path().also { borderPath = it }

    /**
     * Draws block into the cached bitmap after clearing it. The bitmap is made anew when there is
     * none, when it is smaller than the border, or when its config can't hold the one asked for (an
     * ARGB bitmap holds any).
     */
    fun draw(scope: CacheDrawScope, borderSize: IntSize, config: ImageBitmapConfig, block: DrawScope.() -> Unit): ImageBitmap {
        var image = imageBitmap
        var target = canvas
        // An ARGB bitmap can take any config; otherwise the configs must match. A cached Alpha8
        // bitmap asked for Argb8888 is replaced, while a cached Argb8888 bitmap asked for Alpha8
        // is reused.
        val compatible = image?.config == ImageBitmapConfig.Argb8888 || config == image?.config
        // A larger compatible bitmap is kept for a smaller border: a cached 100 by 50 bitmap
        // serves an 80 by 40 border, while a 120 by 40 border makes a new 120 by 40 bitmap.
        if (image == null || target == null || borderSize.width > image.width || borderSize.height > image.height || !compatible) {
            image = ImageBitmap(borderSize.width, borderSize.height, config).also { imageBitmap = it }
            target = Canvas(image).also { canvas = it }
        }
        // The draw scope is reused; each call supplies its density, direction, canvas and size.
        val drawScope = canvasDrawScope ?: CanvasDrawScope().also { canvasDrawScope = it }
        val drawSize = borderSize.toSize()
        drawScope.draw(scope, scope.layoutDirection, target, drawSize) {
            // Clears the previous border within the draw size, since the bitmap is reused across
            // builds.
            drawRect(Color.Black, size = drawSize, blendMode = BlendMode.Clear)
            block()
        }
        // Readies the bitmap for drawing before the first frame uses it.
        image.prepareToDraw()
        return image
    }
}
