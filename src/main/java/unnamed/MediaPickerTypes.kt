/*
 * Declares the small interfaces and holders that the media picker's lambdas cast their captured
 * values to. Slot and map content draw by passing their arguments, the Composer and the changed
 * mask to a render method. A folder click becomes a lambda over openFolders. HintHolder keeps the
 * latest viewport hint beside the channel it is sent on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.paging.ViewportHint
import kotlinx.coroutines.channels.Channel

// The types that MediaPickerLambda's bodies cast their captures and arguments to, with the members
// those bodies use.

// A composable slot that draws a screen state's two slot arguments (kind 4).
fun interface ContentSlot {
    fun render(primary: Any?, secondary: Any?, composer: Composer, changed: Int)
}

class SlotArgs(val primary: Any?, val secondary: Any?)

interface ScreenState {
    val slotArgs: SlotArgs
}

// A model that draws itself from a map of values (kind 5); MapContent.render hands the map to it.
fun interface ContentModel {
    fun render(values: Map<*, *>, composer: Composer, changed: Int)
}

object MapContent {
    fun render(model: ContentModel, values: Map<*, *>, composer: Composer, changed: Int, defaults: Int) =
        model.render(values, composer, changed)
}

// Content shown while its visible state holds true (kind 6).
interface VisibilityState {
    val visible: State<*>
}

// The picker's album title opens the album list when clicked (kind 9); the click runs the selector.
fun interface FolderSelector {
    fun openFolders()
}

fun ClickLambda(selector: FolderSelector, kind: Int): () -> Unit = { selector.openFolders() }

// A load direction's latest viewport hint, and the channel each new hint is sent on (kind 7).
class HintHolder {
    var value: ViewportHint? = null
    /**
     * CONFLATED keeps only the newest unread hint, so a send never suspends and a slow reader gets
     * just the latest one.
     */
    val channel = Channel<ViewportHint>(Channel.CONFLATED)
}
