package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// The save dialog's remembered button callbacks (kind 16 dismiss, 17 save), remembered as the
// click callbacks are (ClickCallbacks).
object RememberedCallbacks {
    fun create(callback: () -> Unit, kind: Int, composer: androidx.compose.runtime.Composer): () -> Unit =
        ClickCallbacks.remember(callback, kind, composer)
}

// The content of the save dialog's outlined dismiss button: its cancel label.
object SaveDialogLambdas {
    val dismissButtonContent: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.cancel))
    }
}
