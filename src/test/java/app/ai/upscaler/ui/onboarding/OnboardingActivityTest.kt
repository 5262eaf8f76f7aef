/*
 * Walks the onboarding pager by its buttons. Two Next taps pass the first pages, and the last
 * page's Get started opens home and finishes onboarding.
 */
package app.ai.upscaler.ui.onboarding

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.ai.upscaler.UpscalerApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import app.ai.upscaler.ui.home.HomeActivity

@RunWith(RobolectricTestRunner::class)
@Config(application = UpscalerApplication::class)
class OnboardingActivityTest {
    @get:Rule
    val composeRule = createAndroidComposeRule<OnboardingActivity>()

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun theLastPageGoesOnToHome() {
        val activity = composeRule.activity

        composeRule.onNodeWithText("Next").performClick()
        composeRule.onNodeWithText("Next").performClick()
        // Only the last page opens the home screen.
        assertNull(shadowOf(activity).nextStartedActivity)
        // The null read above consumed nothing, so the only intent read after this tap is the one
        // Get started sends.
        composeRule.onNodeWithText("Get started").performClick()

        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }
}
