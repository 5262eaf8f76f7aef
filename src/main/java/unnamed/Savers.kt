/*
 * Holds one Compose Saver per text-related type, pairing each SaveLambdas member with the
 * RestoreLambdas member of the same name so annotated strings, styles, text geometry, colours,
 * offsets and locales can round-trip through saveable state. The save helper applies a saver's
 * save function to a value that may be null.
 */
package unnamed

import androidx.compose.runtime.saveable.Saver

internal object Savers {
    /**
     * Each saver's save and restore lambdas must stay inverse to each other, or restored state
     * differs from what was saved.
     */
    val annotatedStringSaver = Saver(SaveLambdas.annotatedStringSave, RestoreLambdas.annotatedStringRestore)
    val annotationRangeListSaver = Saver(SaveLambdas.annotationRangeListSave, RestoreLambdas.annotationRangeListRestore)
    val annotationRangeSaver = Saver(SaveLambdas.annotationRangeSave, RestoreLambdas.annotationRangeRestore)
    val verbatimTtsAnnotationSaver = Saver(SaveLambdas.verbatimTtsAnnotationSave, RestoreLambdas.verbatimTtsAnnotationRestore)
    val urlAnnotationSaver = Saver(SaveLambdas.urlAnnotationSave, RestoreLambdas.urlAnnotationRestore)
    val paragraphStyleSaver = Saver(SaveLambdas.paragraphStyleSave, RestoreLambdas.paragraphStyleRestore)

    val spanStyleSaver = Saver(SaveLambdas.spanStyleSave, RestoreLambdas.spanStyleRestore)
    val textDecorationSaver = Saver(SaveLambdas.textDecorationSave, RestoreLambdas.textDecorationRestore)

    val textGeometricTransformSaver = Saver(SaveLambdas.textGeometricTransformSave, RestoreLambdas.textGeometricTransformRestore)
    val textIndentSaver = Saver(SaveLambdas.textIndentSave, RestoreLambdas.textIndentRestore)
    val fontWeightSaver = Saver(SaveLambdas.fontWeightSave, RestoreLambdas.fontWeightRestore)
    val baselineShiftSaver = Saver(SaveLambdas.baselineShiftSave, RestoreLambdas.baselineShiftRestore)
    val textRangeSaver = Saver(SaveLambdas.textRangeSave, RestoreLambdas.textRangeRestore)
    val shadowSaver = Saver(SaveLambdas.shadowSave, RestoreLambdas.shadowRestore)
    val colorSaver = Saver(SaveLambdas.colorSave, RestoreLambdas.colorRestore)
    val textUnitSaver = Saver(SaveLambdas.textUnitSave, RestoreLambdas.textUnitRestore)
    val offsetSaver = Saver(SaveLambdas.offsetSave, RestoreLambdas.offsetRestore)
    val localeListSaver = Saver(SaveLambdas.localeListSave, RestoreLambdas.localeListRestore)
    val localeSaver = Saver(SaveLambdas.localeSave, RestoreLambdas.localeRestore)

    // Saves a value with the given saver; a missing value or a missing result is stored as false
    fun save(o: Any?, saver: StateSaver, scope: SaverScope): Any? {
        // For example, save(null, s, scope) returns false without calling s.save, while a non-null
        // value is passed to s.save with the scope and any non-null result is returned as is.
        return if (o != null) saver.save.invoke(scope, o) ?: false else false
    }
}
