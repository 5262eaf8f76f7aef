/*
 * Hosts the home screen in a Compose view inside a view-binding layout that also holds the banner
 * ad view. onCreate builds the layout and logs the launch to Firebase Analytics. It then sets the
 * Compose content, starts the banner load and the HomeUiStateCollector coroutine, preloads the
 * exit ad and registers Back. Feature taps from the content and a feature named in the intent both
 * go through openFeature, which chooses between the style list and the image picker.
 */
package app.ai.upscaler.ui.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ai.upscaler.ui.art.ArtStyleSelectionActivity
import app.ai.upscaler.ui.images.ImagePickerActivity
import app.ai.upscaler.ui.premium.PremiumActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding.ComposeScreenBinding
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.AdPlacement
import unnamed.AppOpenAdManager
import unnamed.ExitDialog
import unnamed.Feature
import unnamed.HomeUiStateCollector
import unnamed.HomeViewModel
import unnamed.NativeAdLayout
import unnamed.NativeAdManager
import unnamed.NativeAdScreen
import unnamed.RemoteConfigSource
import unnamed.hideNavigationBar

/**
 * The home screen: the feature choice (upscale, erase objects, art styles), the premium entry and the
 * home banner; Back asks through the exit dialog before the app closes.
 */
class HomeActivity : AppCompatActivity() {

    companion object {
        /**
         * The intent built here carries no SOURCE_FEATURE, so home opened this way opens no
         * feature on its own.
         */
        fun newIntent(context: Context): Intent = Intent(context, HomeActivity::class.java)
    }

    private val viewModel: HomeViewModel by viewModel()

    // The banner holder; HomeUiStateCollector collects the home banner from it.
    val bannerHolder = inject<AppOpenAdManager>()

    private val nativeAdManager: NativeAdManager by inject()
    private val remoteConfigSource: RemoteConfigSource by inject()

    /**
     * binding is assigned in onCreate before anything reads it; reading it earlier throws
     * UninitializedPropertyAccessException. Its getter is public so code outside the class can
     * reach the ad view.
     */
    lateinit var binding: ComposeScreenBinding
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ComposeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Firebase.analytics.logEvent("home_launch", null)
        // The navigation bar is hidden only when the remote flag is set; otherwise it is left as
        // it is.
        if (remoteConfigSource.isOnboardingNavBarHidden) hideNavigationBar(this)
        binding.composeView.setContent {
            HomeContent(
                showPremium = !viewModel.appConfig.isPremium(),
                onFeatureSelected = ::openFeature,
                onPremiumClick = { startActivity(Intent(this, PremiumActivity::class.java)) },
            )
        }
        // The banner takes no space while ads are off.
        binding.adView.isVisible = remoteConfigSource.shouldEnableAdmob
        // bannerHolder.value resolves the AppOpenAdManager from Koin on first access.
        bannerHolder.value.loadBanner(AdPlacement.Home)
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = HomeUiStateCollector(this, null) as suspend CoroutineScope.() -> Unit)
        // The exit dialog's native ad is loaded ahead, so it is there when Back is pressed.
        nativeAdManager.preload(R.string.native_exit, NativeAdScreen.Exit, NativeAdLayout.DEFAULT)
        // The callback is tied to this activity's lifecycle and replaces the default Back
        // behaviour, so Back never closes home directly; only the dialog decides.
        onBackPressedDispatcher.addCallback(this) {
            ExitDialog(this@HomeActivity, nativeAdManager).show()
        }
        // Opened from a reminder, home opens the reminder's feature once, not again when it is recreated.
        if (savedInstanceState == null && intent.hasExtra("SOURCE_FEATURE")) {
            // The extra is an index into Feature.entries. hasExtra guards a missing key, but an
            // index outside the entries throws.
            openFeature(Feature.entries[intent.getIntExtra("SOURCE_FEATURE", 0)])
        }
    }

    /**
     * Upscale and erase objects go to the image picker for that feature; art styles opens the style
     * list, which goes on to the picker with the chosen style.
     */
    private fun openFeature(feature: Feature) {
        if (feature == Feature.Art) {
            startActivity(Intent(this, ArtStyleSelectionActivity::class.java))
        } else {
            // featureType tells the picker which feature the chosen image is for.
            startActivity(ImagePickerActivity.newIntent(this, featureType = feature))
        }
    }
}
