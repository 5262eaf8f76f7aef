package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// Composable content that ScreenLambda's chrome shares.
object ScreenSingletons {
    // The empty-state card's content: its label.
    val cardContent: @Composable ColumnScope.() -> Unit = { Text(stringResource(R.string.empty_state)) }
}
