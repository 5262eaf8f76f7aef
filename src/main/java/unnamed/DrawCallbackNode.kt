package unnamed

import kotlin.jvm.functions.Function1

/**
 * Runs a caller-supplied draw step ahead of the node's own content.
 */
class DrawCallbackNode(
    @JvmField var onDraw: Function1<DrawScopeHandle, Unit>
) : ModifierNodeBase(), DrawingNode {
    override fun DrawScopeHandle.draw() {
        // Runs first, so whatever it draws sits beneath the content.
        onDraw.invoke(this)
        (this as NodeDrawScope).drawContent()
    }
}
