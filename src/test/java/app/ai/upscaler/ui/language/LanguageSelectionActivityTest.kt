/*
 * Checks the first-run language screen. Picking a language and confirming saves the choice, makes
 * it the process default locale and hands over to onboarding while the screen finishes. The
 * default locale is put back after each test, since the pick changes it for the whole JVM.
 */
package app.ai.upscaler.ui.language

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ai.upscaler.UpscalerApplication
import app.ai.upscaler.ui.onboarding.OnboardingActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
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
import unnamed.AppConfig
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
class LanguageSelectionActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<LanguageSelectionActivity>()

    private val defaultLocale = Locale.getDefault()

    @After
    fun tearDown() {
        Locale.setDefault(defaultLocale)
        stopKoin()
    }

    @Test
    fun pickingALanguageSavesAndAppliesItAndTheCheckOpensTheOnboarding() {
        val activity = composeRule.activity
        // A second AppConfig on the same application reads the flag the screen writes, so it shows
        // the state both before and after.
        val appConfig = AppConfig(activity.application)
        assertFalse(appConfig.isLanguageSelected())

        composeRule.onNodeWithText(activity.getString(R.string.title_activity_language_selection)).assertIsDisplayed()
        // The entry is found by its own name, which does not depend on the current UI language.
        composeRule.onNodeWithText("Español").performClick()
        // The check in the top bar is the one control with neither text nor description.
        composeRule.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)).performClick()

        assertTrue(appConfig.isLanguageSelected())
        assertEquals("es", Locale.getDefault().language)
        // The confirm both starts onboarding and finishes this screen, so it is not left beneath
        // onboarding.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
