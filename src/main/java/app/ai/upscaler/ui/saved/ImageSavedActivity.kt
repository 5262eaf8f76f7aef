/*
 * Shows the image whose content URI arrives as the intent's data, and wires the content's three
 * actions. Home clears the task and starts the home screen, share sends the URI to a chooser, and
 * a feature pick goes to LambdaDispatcher with kind 20 and this activity. Without data, the
 * activity closes before any content is set.
 */
package app.ai.upscaler.ui.saved

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.ai.upscaler.ui.home.HomeActivity
import unnamed.ImageSavedContent
import unnamed.LambdaDispatcher

/**
 * The image-saved screen: shows the image just saved (the intent's data), shares it, goes home, or goes
 * on to another feature with a new photo.
 */
class ImageSavedActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val saved = intent.data
        // A missing URI leaves nothing to show or share, so the screen finishes at once; return
        // keeps setContent from running.
        if (saved == null) {
            finish()
            return
        }
        setContent {
            ImageSavedContent(
                savedImage = saved,
                onHome = { goHome() },
                onShare = { share(saved) },
                onFeature = { LambdaDispatcher(20, this, it)() },
            )
        }
    }

    private fun goHome() {
        // Finishing this activity and those below it in the task first means home opens on its own
        // instead of above the old screens.
        finishAffinity()
        startActivity(HomeActivity.newIntent(this))
    }

    // Offers the saved image to other apps through the system's share sheet.
    private fun share(saved: Uri) {
        val send = Intent(Intent.ACTION_SEND)
            .setType(contentResolver.getType(saved) ?: "image/*")
            .putExtra(Intent.EXTRA_STREAM, saved)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(send, null))
    }
}
