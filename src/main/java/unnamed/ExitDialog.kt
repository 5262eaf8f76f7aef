/*
 * Builds the exit dialog from its binding in onCreate: it wires the two buttons, hides or shows
 * the ad container, then collects the native ad manager's exit ad for as long as the dialog's
 * lifecycle scope lives.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import androidx.activity.ComponentDialog
import androidx.core.view.isGone
import androidx.lifecycle.lifecycleScope
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.launch

/**
 * Asks before the app closes: the primary button finishes the screen that opened the dialog, the
 * secondary one only dismisses the dialog. The exit native ad shows above the buttons once loaded,
 * and its container is gone while ads are off.
 */
class ExitDialog(
    private val activity: Activity,
    private val nativeAdManager: NativeAdManager,
) : ComponentDialog(activity) {

    // ActionDispatcher3 tag 8 inflates exit_dialog_common and binds its views.
    val binding: ExitDialogBinding by lazy { ActionDispatcher3(this, 8)() as ExitDialogBinding }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // First access to the lazy binding, which inflates the layout here.
        setContentView(binding.root)
        binding.vPrimary.setOnClickListener {
            // The dialog is dismissed first, then the activity that opened it finishes.
            dismiss()
            activity.finish()
        }
        binding.vSecondary.setOnClickListener { dismiss() }
        // Hidden when shouldEnableAdmob is false; the collection below still runs either way.
        binding.frAd.isGone = !nativeAdManager.remoteConfig.shouldEnableAdmob()
        // The ad replaces the placeholder in the container as soon as it is there.
        lifecycleScope.launch {
            nativeAdManager.exitAd.collect { ad ->
                if (ad != null) {
                    // Each non-null ad fills the container again with the no-media native layout.
                    NativeAdRenderer.populate(binding.frAd, ad, R.layout.ads_native_no_media)
                }
            }
        }
    }
}
