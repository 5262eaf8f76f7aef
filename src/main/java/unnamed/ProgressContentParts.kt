/*
 * Holds the composable pieces the progress content uses. Objects keep fixed icon and label
 * lambdas, and DialogContentLambda picks one of two contents by variant. Two callers run this
 * file's FloatingButton and FeatureScreen through CompiledComposable, named by class, method and
 * parameter types. Those types must follow each function's runtime parameters: its own arguments,
 * then a Composer and an Int.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// The contents that ProgressContentLambda's buttons and card show: the buttons' icons (ScreenLambda's
// back icon for the header and the screen, its close icon for the toolbar and the dialog, its share
// icon for the floating button) and labels (cancel on the progress card, UpgradeScreenContent's OK on
// the text button).
object HeaderIconContent {
    /**
     * A new ScreenLambda is made each time the content runs, and it is invoked with the current
     * composer and 0.
     */
    val content: @Composable () -> Unit = { ScreenLambda(16)(currentComposer, 0) }
}

object ToolbarIconContent {
    val content: @Composable () -> Unit = { ScreenLambda(17)(currentComposer, 0) }
}

object FabIconContent {
    val content: @Composable () -> Unit = { ScreenLambda(24)(currentComposer, 0) }
}

// The progress card's Cancel label is UpgradeScreenContent 17 (common_cancel).
object OutlinedButtonLabelContent {
    /**
     * Kept as Any and not invoked here; whoever reads it must cast it to the shape it needs.
     */
    val content: Any = UpgradeScreenContent.OutlinedCancelButton
}

object TextButtonLabelContent {
    /**
     * this forwards the TextButton's RowScope to the label.
     */
    val content: @Composable RowScope.() -> Unit = { UpgradeScreenContent.OkTextButton(this, currentComposer, 0) }
}

// The nested contents that take the same onClick: the card's content (variant 0), an OK button
// running onClick, and the progress card's button label (variant 2), cancel in white.
fun DialogContentLambda(onClick: () -> Unit, variant: Int): Any =
    if (variant == 0) {
        // Only variant 0 builds this lambda; every other variant, not only 2, gets the shared
        // cancel label.
        val content: @Composable ColumnScope.() -> Unit = {
            TextButton(onClick = onClick, modifier = Modifier.padding(8.dp)) { TextButtonLabelContent.content(this) }
        }
        content
    } else {
        OutlinedButtonLabelContent.content
    }

// The floating button (a material3 FloatingActionButton) around its icon content; only onClick and
// the content are given.
object FloatingButtons {
    private val floatingButton = CompiledComposable(
        "unnamed.ProgressContentPartsKt", "FloatingButton",
        Function0::class.java, Function2::class.java, Composer::class.java, Int::class.java
    )

    /**
     * content arrives as Any and is passed on unchanged, so it must already be the composable
     * lambda that FloatingButton takes.
     */
    fun floatingButton(
        onClick: kotlin.jvm.functions.Function0<Unit>, modifier: Modifier?, enabled: Boolean, shape: Any?, content: Any,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        // 0 fills FloatingButton's Int argument in place of changed.
        floatingButton.call(onClick, content, composer, 0)
    }
}

@Composable
fun FloatingButton(onClick: () -> Unit, content: @Composable () -> Unit) {
    FloatingActionButton(onClick = onClick) { content() }
}

// The screen that variant 7 shows: its back button runs onClick.
object FeatureScreens {
    private val screen = CompiledComposable(
        "unnamed.ProgressContentPartsKt", "FeatureScreen",
        Function0::class.java, Modifier::class.java, Composer::class.java, Int::class.java
    )

    fun screen(onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int, defaults: Int) {
        // The Int passed is always 0, whatever changed and defaults hold.
        screen.call(onClick, modifier, composer, 0)
    }
}

@Composable
fun FeatureScreen(onClick: () -> Unit, modifier: Modifier) {
    Box(modifier = modifier) {
        // The icon button sits inside the modified Box, so modifier sizes and places the Box
        // rather than the button.
        IconButton(onClick = onClick) { HeaderIconContent.content() }
    }
}
