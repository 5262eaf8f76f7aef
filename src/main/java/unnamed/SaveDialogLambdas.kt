/*
 * Gives the save dialog's remembered button callbacks and its dismiss-button content their own
 * names. Both delegate to ClickCallbacks and UpgradeScreenContent.
 */
package unnamed

// The save dialog's remembered button callbacks (kind 16 dismiss, 17 save), remembered as the
// click callbacks are (ClickCallbacks).
object RememberedCallbacks {
    fun create(callback: () -> Unit, kind: Int, composer: androidx.compose.runtime.Composer): () -> Unit =
        ClickCallbacks.remember(callback, kind, composer)
}

// The content of the save dialog's outlined dismiss button: its "Lose it" label, UpgradeScreenContent 18
// (common_lose_it).
object SaveDialogLambdas {
    val dismissButtonContent: Any = UpgradeScreenContent.OutlinedLoseItButton
}
