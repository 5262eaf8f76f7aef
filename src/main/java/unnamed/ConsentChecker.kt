/*
 * Wraps the consent SDK's callbacks in coroutines. requestConsentInfoUpdate fills a state flow,
 * and awaitConsentStatus suspends on it. awaitConsent suspends until the SDK's form step calls
 * back and then reads whether ads may be requested.
 */
package unnamed

import android.app.Activity
import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The splash's consent step over the consent SDK: it asks for the consent status, waits for the answer
 * and shows the consent form where one is required. Ads may be requested once consent is obtained or
 * not required.
 */
class ConsentChecker(context: Context, premiumPlanRepository: PremiumPlanRepository) {

    private val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    // Null until the status update answers, with success or failure.
    private val consentStatus = MutableStateFlow<Int?>(null)

    fun requestConsentInfoUpdate(activity: Activity) {
        // The success and failure callbacks both store the SDK's current status. A failed update
        // therefore still releases every waiter.
        consentInformation.requestConsentInfoUpdate(
            activity,
            ConsentRequestParameters.Builder().build(),
            { consentStatus.value = consentInformation.consentStatus },
            { consentStatus.value = consentInformation.consentStatus },
        )
    }

    /**
     * Suspends until requestConsentInfoUpdate has answered. After that, it returns the stored
     * status at once.
     */
    suspend fun awaitConsentStatus(): Int = consentStatus.filterNotNull().first()

    /**
     * Shows the consent form if one is required, waits until it is dismissed and tells whether ads may
     * be requested.
     */
    suspend fun awaitConsent(activity: Activity): Boolean {
        // Resumes once the form is dismissed, or right away when no form is required.
        suspendCancellableCoroutine { continuation ->
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { continuation.resume(Unit) }
        }
        // This is read after the form closes, so it reflects the user's answer.
        return consentInformation.canRequestAds()
    }

    suspend fun check(activity: Activity): Boolean = awaitConsent(activity)
}

typealias ConsentManager = ConsentChecker
