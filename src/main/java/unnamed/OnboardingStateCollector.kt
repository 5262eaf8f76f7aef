/*
 * Passes each non-null native ad from a flow to the onboarding activity, together with the last
 * page index; null values are dropped.
 */
package unnamed

import app.ai.upscaler.ui.onboarding.OnboardingActivity
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.flow.FlowCollector

/** Hands each onboarding ad that arrives to the onboarding, for its pages 0 to lastPage. */
class OnboardingStateCollector(private val activity: OnboardingActivity, private val lastPage: Int) : FlowCollector<NativeAd?> {
    override suspend fun emit(value: NativeAd?) {
        if (value != null) activity.keepPageAd(value, lastPage)
    }
}
