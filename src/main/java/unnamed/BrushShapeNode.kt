/*
 * Modifier node that keeps a width, a brush, a shape and an optional draw cache. At construction
 * it builds a cache-draw node whose build callback is bound to this node, delegates to that node
 * and keeps it in drawNode.
 */
package unnamed

import androidx.compose.ui.draw.CacheDrawModifierNode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.DelegatingNode

class BrushShapeNode(@JvmField var width: Float, brushParameter: Brush, shapeParameter: Shape) :
    DelegatingNode() {
    @JvmField
    var cache: ShapeDrawCache? = null

    @JvmField
    var brush: Brush = brushParameter

    @JvmField
    var shape: Shape = shapeParameter

    @JvmField
    val drawNode: CacheDrawModifierNode

    init {
        val onBuildDrawCache = IndexedNodeCallback(this, 1)
        val re = CachedDrawNodeImpl(DrawCacheScope(), onBuildDrawCache)
        delegate(re)
        drawNode = re
    }
}
