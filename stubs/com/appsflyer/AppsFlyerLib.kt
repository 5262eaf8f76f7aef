// Stand-in for the AppsFlyer attribution SDK: keeps the dev key given at init and logs the start; nothing
// is sent anywhere and no attribution data is ever delivered.
package com.appsflyer

import android.content.Context
import android.util.Log

class AppsFlyerLib private constructor() {

    @Volatile
    private var devKey: String? = null

    /**
     * No attribution data is ever delivered here, so the listener is not kept.
     */
    fun init(devKey: String, conversionListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.devKey = devKey
        return this
    }

    fun start(context: Context) {
        val key = devKey
        if (key.isNullOrEmpty()) {
            Log.w(TAG, "start without a dev key: init must come first; not started")
        } else {
            Log.i(TAG, "started for ${context.packageName}")
        }
    }

    companion object {
        private const val TAG = "AppsFlyerLib"
        private val instance = AppsFlyerLib()

        @JvmStatic
        fun getInstance(): AppsFlyerLib = instance
    }
}

/**
 * Receives attribution data in the SDK; nothing here ever calls it.
 */
interface AppsFlyerConversionListener
