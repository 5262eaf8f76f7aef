/*
 * Holds the onboarding's ad state in a MutableStateFlow that starts on page 0 with no shimmer; the
 * pages write the current page into it through update.
 */
package unnamed

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

// The onboarding pages' ad state: the shimmer shows until a page's native ad is placed; page is the page
// on screen.
data class OnboardingUiState(val showShimmer: Boolean = false, val page: Int = 0)

class OnboardingViewModel(val configRepository: ConfigRepository, val nativeAdManager: NativeAdManager) : ViewModel() {
    val uiState = MutableStateFlow(OnboardingUiState())
}

// The onboarding screen asks for it under this name.
typealias AdStateHolder = OnboardingViewModel
