package unnamed

// The argument types of ActionDispatcher's empty callbacks (kinds 8 and 17 to 21) and of its identity
// kind 16; the callbacks ignore them.
class ItemModel

class EventArgs

class ResultHolder2

// The mask id as the dispatcher reads it.
fun app.ai.upscaler.customview.RemoveObjectDetectedModel.getMaskId(): String = maskId

// LambdaDispatcher's names: ActionDispatcher under its compiled name, with its renderers of a
// function descriptor (kind 24) and of an annotation argument's entry (kind 29).
typealias jp = ActionDispatcher

val ActionDispatcher.Companion.z: ActionDispatcher get() = descriptorRenderer

val ActionDispatcher.Companion.E: ActionDispatcher get() = entryRenderer
