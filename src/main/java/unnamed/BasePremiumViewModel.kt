/*
 * Ties each feature view model's temporary-file cleanup to the end of its life: onCleared calls
 * the subclass's clearTempFiles, then the base ViewModel clearing.
 */
package unnamed

import androidx.lifecycle.ViewModel
import app.ai.upscaler.data.iap.BillingClientLifecycle

// Base of the feature screens' view models: they hold the billing client, the app settings and the ads
// coordinator their premium checks and ads go through, and their temporary files go when they end.
abstract class BasePremiumViewModel(
    protected val billingClientLifecycle: BillingClientLifecycle,
    protected val appConfig: AppConfig,
    protected val adsCoordinator: AdsCoordinator,
) : ViewModel() {

    // Deletes the temporary files the screen made.
    abstract fun clearTempFiles()

    /**
     * A subclass that overrides onCleared without calling super skips the cleanup.
     */
    override fun onCleared() {
        clearTempFiles()
        super.onCleared()
    }
}
