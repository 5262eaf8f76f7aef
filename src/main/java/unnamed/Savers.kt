package unnamed

/**
 * Each saver pairs a save lambda with its restore lambda. The restore must read back the exact
 * form the save writes, so change both sides together.
 */
internal object Savers {
    val annotatedStringSaver = SaverFactory.create(SaveLambdas.annotatedStringSave, RestoreLambdas.annotatedStringRestore)
    val annotationRangeListSaver = SaverFactory.create(SaveLambdas.annotationRangeListSave, RestoreLambdas.annotationRangeListRestore)
    val annotationRangeSaver = SaverFactory.create(SaveLambdas.annotationRangeSave, RestoreLambdas.annotationRangeRestore)
    val verbatimTtsAnnotationSaver = SaverFactory.create(SaveLambdas.verbatimTtsAnnotationSave, RestoreLambdas.verbatimTtsAnnotationRestore)
    val urlAnnotationSaver = SaverFactory.create(SaveLambdas.urlAnnotationSave, RestoreLambdas.urlAnnotationRestore)
    val paragraphStyleSaver = SaverFactory.create(SaveLambdas.paragraphStyleSave, RestoreLambdas.paragraphStyleRestore)

    val spanStyleSaver = SaverFactory.create(SaveLambdas.spanStyleSave, RestoreLambdas.spanStyleRestore)
    val textDecorationSaver = SaverFactory.create(SaveLambdas.textDecorationSave, RestoreLambdas.textDecorationRestore)

    val textGeometricTransformSaver = SaverFactory.create(SaveLambdas.textGeometricTransformSave, RestoreLambdas.textGeometricTransformRestore)
    val textIndentSaver = SaverFactory.create(SaveLambdas.textIndentSave, RestoreLambdas.textIndentRestore)
    val fontWeightSaver = SaverFactory.create(SaveLambdas.fontWeightSave, RestoreLambdas.fontWeightRestore)
    val baselineShiftSaver = SaverFactory.create(SaveLambdas.baselineShiftSave, RestoreLambdas.baselineShiftRestore)
    val textRangeSaver = SaverFactory.create(SaveLambdas.textRangeSave, RestoreLambdas.textRangeRestore)
    val shadowSaver = SaverFactory.create(SaveLambdas.shadowSave, RestoreLambdas.shadowRestore)
    val colorSaver = SaverFactory.create(SaveLambdas.colorSave, RestoreLambdas.colorRestore)
    val textUnitSaver = SaverFactory.create(SaveLambdas.textUnitSave, RestoreLambdas.textUnitRestore)
    val offsetSaver = SaverFactory.create(SaveLambdas.offsetSave, RestoreLambdas.offsetRestore)
    val localeListSaver = SaverFactory.create(SaveLambdas.localeListSave, RestoreLambdas.localeListRestore)
    val localeSaver = SaverFactory.create(SaveLambdas.localeSave, RestoreLambdas.localeRestore)

    // Saves a value with the given saver; a missing value or a missing result is stored as false
    fun save(o: Any?, saver: StateSaver, scope: SaverScope): Any? {
        // The result is never null. A restore lambda fed from this slot may receive false in place
        // of a value.
        return if (o != null) saver.save.invoke(scope, o) ?: false else false
    }
}
