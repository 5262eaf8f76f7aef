/*
 * Supplies the detected-objects row's end spacers, taken from shared definitions, and its item
 * lambdas.
 */
package unnamed

import app.ai.upscaler.customview.RemoveObjectDetectedModel

/**
 * The ends of the remove-object screen's row of detected objects (MultiplexLambda kind 27): the
 * lazy item spacers, 16 dp before the first object and 4 dp after the last one, whose cell already
 * ends in an 8 dp spacer.
 */
object LazyRowParts {
    val header = UpgradeScreenContent.LazyItemSpacerLarge

    val footer = UpgradeScreenContent.LazyItemSpacerSmall
}

// The row's items are keyed by their mask id and have no content type.
object ItemLambdas {
    /**
     * An item that is not a RemoveObjectDetectedModel throws ClassCastException.
     */
    val keyOf: (Any?) -> Any? = { (it as RemoveObjectDetectedModel).maskId }

    val contentTypeOf: (Any?) -> Any? = { null }
}
