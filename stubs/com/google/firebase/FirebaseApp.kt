// Stand-in for Firebase's core: FirebaseApp, the default app that holds the application context, and the
// Firebase entry object that the analytics extension hangs on. Local only; nothing is sent anywhere.
package com.google.firebase

import android.app.ActivityThread
import android.content.Context

class FirebaseApp private constructor(val applicationContext: Context) {

    companion object {
        @Volatile
        private var defaultApp: FirebaseApp? = null

        /**
         * Makes the default app for this process. A call with the same application gives the app made
         * before; a new application (as each Robolectric test makes) gets a new default app.
         */
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = synchronized(this) {
            val applicationContext = context.applicationContext ?: context
            val current = defaultApp
            if (current != null && current.applicationContext === applicationContext) {
                current
            } else {
                FirebaseApp(applicationContext).also { defaultApp = it }
            }
        }

        /**
         * The default app of the running application, made on first use: the SDK makes it at start-up from
         * a content provider, which Robolectric does not create before Application.onCreate.
         */
        @JvmStatic
        fun getInstance(): FirebaseApp {
            // Firebase's getInstance throws when no default app was initialized; this one
            // initializes it instead, so it fails only when no application is running.
            val application: Context = ActivityThread.currentApplication()
                ?: throw IllegalStateException("No application is running in this process, so there is no default FirebaseApp.")
            return requireNotNull(initializeApp(application))
        }
    }
}

object Firebase
