/*
 * Draws the node's own content first and then, on top of it, the ImageBitmap held in a shared Ref,
 * moved to the rect's top-left corner. The Ref is read only when drawing runs, so it draws
 * whatever bitmap the Ref holds at that moment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.LayoutNodeDrawScope
import kotlin.jvm.internal.Ref

internal class BorderDrawLambda(
    val offset: Rect,
    val brush: Ref.ObjectRef<*>,
    val size: Long,
    val colorFilter: ColorFilter?
) : Lambda<Any?>(1), Function1<ContentDrawScope, Any?> {
    override fun invoke(drawScope: ContentDrawScope) {
        val nodeScope = drawScope as LayoutNodeDrawScope
        nodeScope.drawContent()
        nodeScope.canvasDrawScope.drawContext.transform.translate(offset.left, offset.top)
        ImageDrawing.drawImage(
            nodeScope,
            brush.element as ImageBitmap,
            0L,
            size,
            0L,
            0.0f,
            colorFilter,
            0,
            890
        )
        // The negated translate restores the canvas origin; without it everything drawn later in
        // this scope would stay shifted.
        nodeScope.canvasDrawScope.drawContext.transform.translate(-offset.left, -offset.top)
    }
}
