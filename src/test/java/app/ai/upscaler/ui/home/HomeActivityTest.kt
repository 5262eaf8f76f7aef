/*
 * Drives the home screen under Robolectric with the real application class. It checks the feature
 * texts and the banner, then taps a feature and compares the started intent with the one
 * ImagePickerActivity.newIntent builds. Last, it presses back and confirms the exit dialog. Koin's
 * global context is stopped after each test so the next launch can start it afresh.
 */
package app.ai.upscaler.ui.home

import android.content.Intent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.ui.images.ImagePickerActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import unnamed.ExitDialog
import unnamed.Feature

@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
class HomeActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<HomeActivity>()

    @After
    fun tearDown() {
        stopKoin()
    }

    /**
     * Intent and Bundle compare by identity, so intents are compared through their extras as
     * key-to-value maps. An intent with no extras gives null, so two such intents still match.
     */
    private fun Intent.extrasMap() = extras?.let { extras -> extras.keySet().associateWith { extras.get(it) } }

    @Test
    fun homeShowsTheFeaturesOpensThePickerForTheChosenOneAndAsksBeforeExit() {
        val activity = composeRule.activity
        composeRule.onNodeWithText(activity.getString(R.string.app_name)).assertIsDisplayed()
        composeRule.onNodeWithText(activity.getString(R.string.home_feature_upscale)).assertIsDisplayed()
        // The home banner, collected from its holder, is under the features.
        assertTrue(activity.binding.adView.getChildAt(0) is AdView)
        composeRule.onNodeWithText(activity.getString(R.string.home_feature_art)).assertIsDisplayed()
        composeRule.onNodeWithText(activity.getString(R.string.home_feature_remove_object)).assertIsDisplayed().performClick()

        // nextStartedActivity takes the earliest intent the activity started and removes it from
        // Robolectric's record, so this is the intent the feature tap sent.
        val started = shadowOf(activity).nextStartedActivity
        val expected = ImagePickerActivity.newIntent(activity, featureType = Feature.RemoveObject)
        assertEquals(expected.component, started.component)
        assertEquals(expected.extrasMap(), started.extrasMap())

        // Back goes through the dispatcher on the UI thread, as a real press would. waitForIdle
        // lets the callback show its dialog before the latest dialog is read.
        composeRule.runOnUiThread { activity.onBackPressedDispatcher.onBackPressed() }
        composeRule.waitForIdle()
        val dialog = ShadowDialog.getLatestDialog() as ExitDialog
        assertTrue(dialog.isShowing)
        // The exit native ad, loaded when home opened, is in the dialog.
        assertTrue(dialog.binding.frAd.getChildAt(0) is NativeAdView)
        // Back alone must not finish home; only the dialog's primary button does.
        assertFalse(activity.isFinishing)
        composeRule.runOnUiThread { dialog.binding.vPrimary.performClick() }
        assertTrue(activity.isFinishing)
    }
}
