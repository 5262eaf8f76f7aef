/*
 * Wires the editors' action row. Small factories turn one shared mutable state into the row's
 * callbacks: ImageHelperCallback writes the value and ImageHelperAction reads it when run.
 * EditorComposables calls the row through a CompiledComposable built from a class name, a function
 * name and the parameter types, passing the composer and changed flags last. The button's click
 * order is what makes the stored value reach the actions.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.StateFlow

// The editors' action row (ActionRowContent's third body): the chosen resolution comes from a state
// flow, the image the row's actions carry is held in a mutable state.

// An action of the row (kind 0 the AI quota check, 1 the feature's action): the editor's callback
// called with the value the helper holds.
fun ImageHelperAction(helper: MutableState<Any?>, action: Function1<Any?, Any?>?, kind: Int): () -> Unit =
    { action?.invoke(helper.value) }

// Puts a value into the helper, for the actions that follow to carry.
fun ImageHelperCallback(helper: MutableState<Any?>, kind: Int): (Any?) -> Unit = { helper.value = it }

object EditorComposables {
    /**
     * The listed types are the row's six parameters followed by Composer and Int, matching the
     * arguments that call passes.
     */
    private val actionRow = CompiledComposable(
        "unnamed.EditorComposablesKt", "EditorActionRow",
        Any::class.java, Function0::class.java, Function0::class.java, Function1::class.java, Modifier::class.java,
        String::class.java, Composer::class.java, Int::class.java
    )

    // The source's current value, read afresh each time as a state.
    fun collectState(source: StateFlow<*>): State<Any?> = object : State<Any?> {
        // Nothing is cached: each read of value goes straight to the flow's current value.
        override val value: Any? get() = source.value
    }

    // The row, called as compiled code calls it with the composer and the changed flags; no parameter
    // has a default.
    fun actionRow(
        resolution: Any, quotaAction: () -> Unit, featureAction: () -> Unit, onResolution: (Any?) -> Unit,
        modifier: Modifier, title: String, composer: Composer, changed: Int, defaults: Int,
    ) {
        // Arguments go in the same order as the parameter types listed for actionRow.
        actionRow.call(resolution, quotaAction, featureAction, onResolution, modifier, title, composer, changed)
    }
}

// The chosen resolution beside the feature's button; the button hands the resolution to the helper,
// runs the quota check, then the feature's action.
@Composable
fun EditorActionRow(
    resolution: Any,
    quotaAction: () -> Unit,
    featureAction: () -> Unit,
    onResolution: (Any?) -> Unit,
    modifier: Modifier,
    title: String,
) {
    // The row fills the width with 16dp sides; SpaceBetween puts the resolution text at the start
    // and the button at the end.
    Row(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = resolution.toString())
        // onResolution runs first. When it is an ImageHelperCallback on the helper the two actions
        // read, quotaAction and featureAction then see this resolution rather than an older one.
        Button(onClick = {
            onResolution(resolution)
            quotaAction()
            featureAction()
        }) {
            Text(text = title)
        }
    }
}
