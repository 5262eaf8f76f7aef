package app.ai.upscaler.ui.saved

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ai.upscaler.ui.art.ArtStyleSelectionActivity
import app.ai.upscaler.ui.home.HomeActivity
import app.ai.upscaler.ui.images.ImagePickerActivity
import unnamed.FeatureType
import unnamed.ImageSavedContent

/**
 * The image-saved screen: shows the image just saved (the intent's data), goes home, or goes on to
 * another feature with a new photo.
 */
class ImageSavedActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saved = intent.data
        if (saved == null) {
            finish()
            return
        }
        setContent {
            ImageSavedContent(
                savedImage = saved,
                onHome = { goHome() },
                onFeature = { goOn(it) },
            )
        }
    }

    private fun goHome() {
        finishAffinity()
        startActivity(HomeActivity.newIntent(this))
    }

    private fun goOn(featureType: FeatureType) {
        // The task is cleared first, then Home is started, then the feature screen on top, so Back
        // lands on Home.
        finishAffinity()
        startActivity(HomeActivity.newIntent(this))
        // Only Upscale goes to the image picker; every other feature type opens art style selection.
        if (featureType == FeatureType.Upscale) {
            startActivity(ImagePickerActivity.newIntent(this, featureType = featureType))
        } else {
            startActivity(Intent(this, ArtStyleSelectionActivity::class.java))
        }
    }
}
