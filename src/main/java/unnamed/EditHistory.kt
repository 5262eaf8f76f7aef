/*
 * Keeps the erase editor's undo and redo history as two stacks of EraseParams, and filters the
 * detected objects for the object list. undo and redo each move one entry from the top of one
 * stack to the other, so undoing twice then redoing once restores the older of the two erases.
 */
package unnamed

import android.net.Uri
import app.ai.upscaler.customview.RemoveObjectDetectedModel
import java.io.File
import java.util.Stack

// One applied erase: the server's image id, the edited image, the mask the server erased and the ids of
// the detected objects it took away.
data class EraseParams(
    val imageId: String,
    val editedBitmap: Uri?,
    val maskBitmap: File?,
    val appliedMasksIds: List<Any?>,
)

// The erase screen's history: applied erases on the undo stack, taken-back ones on the redo stack.
class EditHistory(val clearRedoOnPush: Boolean = true) {
    /**
     * The top is the last entry pushed, so undo always takes the most recent erase first.
     */
    val undoStack = Stack<EraseParams>()
    val redoStack = Stack<EraseParams>()

    // Moves the latest erase onto the redo stack and returns it; null when there is none.
    fun undo(): EraseParams? = if (undoStack.isEmpty()) null else undoStack.pop().also { redoStack.push(it) }

    // Moves the latest taken-back erase onto the undo stack again and returns it; null when there is none.
    fun redo(): EraseParams? = if (redoStack.isEmpty()) null else redoStack.pop().also { undoStack.push(it) }
}

// What the object list shows: the detected objects still on the image, or null while the scan has not
// answered or an erase is running.
class ObjectsStateTransform : suspend (List<RemoveObjectDetectedModel>?, Boolean) -> List<RemoveObjectDetectedModel>? {
    /**
     * The filter keeps the objects' order; an empty list stays an empty list rather than becoming
     * null.
     */
    override suspend fun invoke(objects: List<RemoveObjectDetectedModel>?, isUploading: Boolean): List<RemoveObjectDetectedModel>? =
        if (isUploading) null else objects?.filter { !it.isRemoved }
}
