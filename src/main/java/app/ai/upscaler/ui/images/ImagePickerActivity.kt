/*
 * Lets the user pick an image and passes it to the editor for one of three features. The feature
 * is read again from the launching intent each time it is needed. A STYLE_ID extra means Art;
 * otherwise the ARG_FEATURE integer decides. onCreate logs the launch, records the feature as
 * recent, preloads ads and shows the Compose tab screen. It then starts the view model's animation
 * setup and image loading in two coroutines. A selection goes through onItemSelected to
 * openFeatureEditor, which starts the matching activity with the image URI as its intent data.
 */
package app.ai.upscaler.ui.images

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.ai.upscaler.ui.art.ArtGeneratorActivity
import app.ai.upscaler.ui.removeobject.RemoveObjectComposeActivity
import app.ai.upscaler.ui.upscaler.UpscalerActivity
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import unnamed.AdPlacement
import unnamed.AppOpenAdManager
import unnamed.Feature
import unnamed.ImagePickerBinding
import unnamed.ImagePickerViewModel
import unnamed.ImagePickerViewModelFactory
import unnamed.MultiplexLambda
import unnamed.NativeAdManager
import unnamed.PickedImage
import unnamed.RemoteConfigSource
import unnamed.hideNavigationBar

class ImagePickerActivity : ComponentActivity() {

    private val viewModelFactory by lazy { ImagePickerViewModelFactory(this) }
    /**
     * LazyThreadSafetyMode.NONE skips locking. The first read is addRecentFeature in onCreate, on
     * the main thread.
     */
    private val viewModel: ImagePickerViewModel by lazy(LazyThreadSafetyMode.NONE) {
        viewModelFactory()
    }
    private val adManager by inject<AppOpenAdManager>()
    private val adLoader by inject<NativeAdManager>()
    private val remoteConfigSource by inject<RemoteConfigSource>()

    private lateinit var binding: ImagePickerBinding

    companion object {
        /**
         * Serves as the fallback when ARG_FEATURE is missing, and it is also the only value
         * getFeature maps to Upscale.
         */
        const val DEFAULT_FEATURE_INDEX = 0

        // Opens the picker for a feature: ARG_FEATURE carries the feature's key (0 upscale, 2 remove
        // object). Art is chosen by a STYLE_ID extra instead, which the art style screen adds.
        fun newIntent(context: Context, featureType: Feature): Intent =
            Intent(context, ImagePickerActivity::class.java).putExtra("ARG_FEATURE", featureType.ordinal)

        // Opens the feature editor for an image under the picker lambdas' name (MultiplexLambda kind 24).
        fun openImage(activity: ImagePickerActivity, uri: PickedImage) = openFeatureEditor(activity, uri)

        fun openFeatureEditor(
            activity: ImagePickerActivity,
            uri: PickedImage
        ) {
            // Uses the picker's own intent, so the editor always matches how the picker was
            // launched.
            when (activity.getFeature()) {
                Feature.Upscale -> {
                    val intent = Intent(activity, UpscalerActivity::class.java)
                    intent.data = uri.uri
                    activity.startActivity(intent)
                }

                Feature.RemoveObject -> {
                    val intent = Intent(activity, RemoveObjectComposeActivity::class.java)
                    intent.data = uri.uri
                    activity.startActivity(intent)
                }

                Feature.Art -> {
                    val intent = Intent(activity, ArtGeneratorActivity::class.java)
                    intent.data = uri.uri
                    // Passes on the style id and name the picker was started with, so the art
                    // editor gets the style chosen before the picker.
                    intent.putExtra("STYLE_ID", activity.intent.getStringExtra("STYLE_ID") ?: "")
                    intent.putExtra("STYLE_NAME", activity.intent.getStringExtra("STYLE_NAME") ?: "")
                    activity.startActivity(intent)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImagePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Gives the analytics name for the feature; for example, a launch carrying STYLE_ID logs
        // "art".
        val featureName = when (getFeature()) {
            Feature.Upscale -> "enhance"
            Feature.Art -> "art"
            Feature.RemoveObject -> "remove_obj"
        }
        viewModel.addRecentFeature(getFeature())
        val bundle = bundleOf("feature" to featureName)
        Firebase.analytics.logEvent("image_picker_launch", bundle)
        if (remoteConfigSource.isOnboardingNavBarHidden) hideNavigationBar(this)
        // The anime ad is preloaded only for Art, while the saved ad is preloaded for every
        // feature.
        if (getFeature() == Feature.Art) {
            adLoader.loadAnimeAd(false)
        }
        adLoader.loadSavedAd(false)
        binding.composeView.setContent {
            ProType1ApplicationTheme {
                ShowTabsScreen(
                    onItemSelected = {
                        onItemSelected(it)
                    }
                )
            }
        }
        // Sets the placement to Upscale while this screen is shown; onStop changes it to
        // ImagePicker.
        adManager.setPlacement(AdPlacement.Upscale)
        // Two separate launches let loadImages start without waiting for setupNavigationAnimation
        // to return. Both are cancelled with the lifecycle scope.
        lifecycleScope.launch {
            viewModel.setupNavigationAnimation()
        }
        lifecycleScope.launch {
            viewModel.loadImages()
        }
        // The ad container is shown only when remote config enables AdMob.
        binding.adView.isVisible = remoteConfigSource.shouldEnableAdmob
    }

    override fun onStop() {
        super.onStop()
        adManager.setPlacement(AdPlacement.ImagePicker)
    }

    // The picked image opens the feature's editor (MultiplexLambda kind 24; it takes a Boolean that it does
    // not use).
    private fun onItemSelected(pickedImage: PickedImage) {
        MultiplexLambda(24, this, pickedImage)(true)
    }

    /**
     * STYLE_ID takes priority over ARG_FEATURE. With no STYLE_ID, a missing ARG_FEATURE reads as 0
     * and gives Upscale, while any other integer gives RemoveObject. For example, ARG_FEATURE 2
     * gives RemoveObject, but the same intent with STYLE_ID gives Art.
     */
    private fun getFeature(): Feature {
        return if (intent.getStringExtra("STYLE_ID") != null) {
            Feature.Art
        } else {
            when (intent.getIntExtra(
                "ARG_FEATURE", DEFAULT_FEATURE_INDEX
            )) {
                DEFAULT_FEATURE_INDEX -> Feature.Upscale
                else -> Feature.RemoveObject
            }
        }
    }
}
