/*
 * Collects the activity's second onboarding ad flow, handing each value to an
 * OnboardingStateCollector built with the activity and 2.
 */
package unnamed

import app.ai.upscaler.ui.onboarding.OnboardingActivity

class OnboardingFlowCollector(private val activity: OnboardingActivity) {
    suspend fun collect() {
        activity.nativeAdManager.secondOnboardingAd.collect(
            OnboardingStateCollector(activity, 2)
        )
    }
}
