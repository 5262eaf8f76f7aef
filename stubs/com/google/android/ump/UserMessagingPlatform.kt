// Stand-in for Google's User Messaging Platform (consent) SDK: local only, it treats the device as one
// where no consent form is required, so after an update ads may be requested and no form is shown.
// Callbacks come on the main thread, after the call returns.
package com.google.android.ump

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

object UserMessagingPlatform {

    private val consentInformation = LocalConsentInformation()

    @JvmStatic
    fun getConsentInformation(context: Context): ConsentInformation = consentInformation

    /**
     * Shows the form only when the status is REQUIRED, which it never is here; the listener then hears a
     * dismissal with no error.
     */
    @JvmStatic
    fun loadAndShowConsentFormIfRequired(activity: Activity, listener: ConsentForm.OnConsentFormDismissedListener) {
        Handler(Looper.getMainLooper()).post { listener.onConsentFormDismissed(null) }
    }
}

interface ConsentInformation {

    val consentStatus: Int

    val isConsentFormAvailable: Boolean

    fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: OnConsentInfoUpdateSuccessListener,
        onFailure: OnConsentInfoUpdateFailureListener
    )

    fun canRequestAds(): Boolean

    object ConsentStatus {
        const val UNKNOWN = 0
        const val NOT_REQUIRED = 1
        const val REQUIRED = 2
        const val OBTAINED = 3
    }

    fun interface OnConsentInfoUpdateSuccessListener {
        fun onConsentInfoUpdateSuccess()
    }

    fun interface OnConsentInfoUpdateFailureListener {
        fun onConsentInfoUpdateFailure(error: FormError)
    }
}

/**
 * The status is UNKNOWN until the first update, which sets NOT_REQUIRED.
 */
private class LocalConsentInformation : ConsentInformation {

    /**
     * The status lives only in memory, so each process starts at UNKNOWN and canRequestAds is
     * false until an update runs. The SDK keeps the status from the previous session.
     */
    @Volatile
    override var consentStatus = ConsentInformation.ConsentStatus.UNKNOWN
        private set

    override val isConsentFormAvailable: Boolean
        get() = consentStatus == ConsentInformation.ConsentStatus.REQUIRED

    override fun requestConsentInfoUpdate(
        activity: Activity,
        params: ConsentRequestParameters,
        onSuccess: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        onFailure: ConsentInformation.OnConsentInfoUpdateFailureListener
    ) {
        consentStatus = ConsentInformation.ConsentStatus.NOT_REQUIRED
        // onFailure is never called here, whereas the SDK calls it when the update request fails.
        Handler(Looper.getMainLooper()).post { onSuccess.onConsentInfoUpdateSuccess() }
    }

    override fun canRequestAds(): Boolean =
        consentStatus == ConsentInformation.ConsentStatus.NOT_REQUIRED || consentStatus == ConsentInformation.ConsentStatus.OBTAINED
}

class ConsentRequestParameters private constructor() {

    class Builder {
        fun build(): ConsentRequestParameters = ConsentRequestParameters()
    }
}

interface ConsentForm {

    fun interface OnConsentFormDismissedListener {
        fun onConsentFormDismissed(error: FormError?)
    }
}

class FormError(val errorCode: Int, val message: String)
