/*
 * Draw modifier node that calls the mutable onDraw callback on the content scope before drawing
 * the content, so the callback's output sits beneath it.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode
import kotlin.jvm.functions.Function1

class DrawCallbackNode(
    @JvmField var onDraw: Function1<ContentDrawScope, Unit>
) : Modifier.Node(), DrawModifierNode {
    override fun ContentDrawScope.draw() {
        onDraw.invoke(this)
        (this as ContentDrawScope).drawContent()
    }
}
