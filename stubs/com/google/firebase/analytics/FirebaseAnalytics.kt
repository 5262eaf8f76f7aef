// Stand-in for Firebase Analytics: records each logged event with a copy of its parameters and writes it
// to the log; nothing is sent anywhere. Also the Firebase.analytics extension of the newer entry object.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.Firebase
import com.google.firebase.FirebaseApp
import java.util.concurrent.CopyOnWriteArrayList

class FirebaseAnalytics private constructor(private val applicationContext: Context) {

    class Event(val name: String, val params: Bundle?)

    private val recorded = CopyOnWriteArrayList<Event>()

    /**
     * The events logged so far, oldest first.
     */
    val events: List<Event>
        get() = recorded

    fun logEvent(name: String, params: Bundle?) {
        recorded.add(Event(name, params?.let { Bundle(it) }))
        val paramsText = params?.keySet()?.sorted()?.joinToString(", ") { key -> "$key=${params.get(key)}" }
        Log.i("FirebaseAnalytics", if (paramsText == null) name else "$name {$paramsText}")
    }

    companion object {
        @Volatile
        private var instance: FirebaseAnalytics? = null

        /**
         * One instance per application, so a new application starts with no recorded events.
         */
        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = synchronized(this) {
            val applicationContext = context.applicationContext ?: context
            val current = instance
            if (current != null && current.applicationContext === applicationContext) {
                current
            } else {
                // Firebase Analytics keeps one instance for the whole process; here an instance
                // for another application context replaces the earlier one and drops its recorded
                // events.
                FirebaseAnalytics(applicationContext).also { instance = it }
            }
        }
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().applicationContext)
