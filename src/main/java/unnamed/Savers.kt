package unnamed

/**
 * Each saver pairs a save lambda with its restore lambda. The restore must read back the exact
 * form the save writes, so change both sides together.
 */
internal object Savers {
    val pointerSaver = SaverFactory.create(SaveLambdas.pointerSave, RestoreLambdas.pointerRestore)
    val sizeSaver = SaverFactory.create(SaveLambdas.sizeSave, RestoreLambdas.sizeRestore)
    val offsetSaver = SaverFactory.create(SaveLambdas.offsetSave, RestoreLambdas.offsetRestore)
    val textRangeSaver = SaverFactory.create(SaveLambdas.textRangeSave, SaverRestoreLambdas.textRangeRestore)
    val shapeSaver = SaverFactory.create(SaveLambdas.shapeSave, SaverRestoreLambdas.shapeRestore)
    val fontSaver = SaverFactory.create(SaveLambdas.fontSave, RestoreLambdas.fontRestore)

    val paragraphSaver = SaverFactory.create(SaveLambdas.paragraphSave, RestoreLambdas.paragraphRestore)
    val spanStyleSaver = SaverFactory.create(SaveLambdas.spanStyleSave, RestoreLambdas.spanStyleRestore)

    val colorSaver = SaverFactory.create(SaveLambdas.colorSave, SaverRestoreLambdas.colorRestore)
    val brushSaver = SaverFactory.create(SaveLambdas.brushSave, SaverRestoreLambdas.brushRestore)
    val transformSaver = SaverFactory.create(SaveLambdas.transformSave, RestoreLambdas.transformRestore)
    val rectSaver = SaverFactory.create(SaveLambdas.rectSave, RestoreLambdas.rectRestore)
    val dpSaver = SaverFactory.create(SaveLambdas.dpSave, SaverRestoreLambdas.dpRestore)
    val boldSaver = SaverFactory.create(SaveLambdas.boldSave, RestoreLambdas.boldRestore)
    val intSaver = SaverFactory.create(SaveLambdas.intSave, RestoreLambdas.intRestore)
    val unitSaver = SaverFactory.create(SaveLambdas.unitSave, SaverRestoreLambdas.unitRestore)
    val pixelSaver = SaverFactory.create(SaveLambdas.pixelSave, RestoreLambdas.pixelRestore)
    val edgeSaver = SaverFactory.create(SaveLambdas.edgeSave, RestoreLambdas.edgeRestore)
    val radiusSaver = SaverFactory.create(SaveLambdas.radiusSave, RestoreLambdas.radiusRestore)

    // Saves a value with the given saver; a missing value or a missing result is stored as false
    fun save(o: Any?, saver: StateSaver, scope: SaverScope): Any? {
        // The result is never null. A restore lambda fed from this slot may receive false in place
        // of a value.
        return if (o != null) saver.save.invoke(scope, o) ?: false else false
    }
}
