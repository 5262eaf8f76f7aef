package unnamed

class BrushShapeNode(@JvmField var width: Float, brushParameter: BrushValue, shapeParameter: ShapeValue) :
    DelegatingUiNode() {
    @JvmField
    var cache: ShapeDrawCache? = null

    @JvmField
    var brush: BrushValue = brushParameter

    @JvmField
    var shape: ShapeValue = shapeParameter

    @JvmField
    val drawNode: CachedDrawNode

    /**
     * The cached draw node is delegated to, so its drawing runs as part of this node. The cache
     * starts null.
     */
    init {
        val onBuildDrawCache = IndexedNodeCallback(this, 1)
        val re = CachedDrawNodeImpl(DrawCacheScope(), onBuildDrawCache)
        delegate(re)
        drawNode = re
    }
}
