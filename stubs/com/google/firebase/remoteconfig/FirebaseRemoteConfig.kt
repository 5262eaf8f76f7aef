// Stand-in for Firebase Remote Config: serves the in-app defaults parsed from an XML resource
// (<defaultsMap><entry><key/><value/></entry>...) and, over them, the values set as a map; no fetch from
// any server.
package com.google.firebase.remoteconfig

import android.content.res.XmlResourceParser
import com.google.firebase.FirebaseApp
import org.xmlpull.v1.XmlPullParser
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor(private val app: FirebaseApp) {

    private val xmlDefaults = ConcurrentHashMap<String, String>()
    private val setValues = ConcurrentHashMap<String, String>()

    /**
     * Nothing is ever fetched here, so the settings change nothing.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
    }

    /**
     * Replaces the XML defaults with the entries of the resource; it is read at once, so they are served
     * as soon as this returns.
     */
    fun setDefaultsAsync(resourceId: Int) {
        val parser = app.applicationContext.resources.getXml(resourceId)
        try {
            val entries = readEntries(parser)
            synchronized(xmlDefaults) {
                xmlDefaults.clear()
                xmlDefaults.putAll(entries)
            }
        } finally {
            parser.close()
        }
    }

    /**
     * Sets the given values, each served as its text, over the XML defaults of the same keys.
     */
    fun setDefaultsAsync(defaults: Map<String, Any>) {
        // Firebase's setDefaultsAsync replaces all defaults on each call; here map values pile up
        // across calls and still win over XML defaults set later.
        setValues.putAll(defaults.mapValues { it.value.toString() })
    }

    /**
     * A value set as a map wins over the XML default; an unknown key gives "".
     */
    fun getString(key: String): String = setValues[key] ?: xmlDefaults[key] ?: ""

    /**
     * "true", "1", "yes", "y" and "on" (any case) are true; anything else, and an unknown key, is false.
     */
    fun getBoolean(key: String): Boolean = getString(key).lowercase() in TRUE_TEXTS

    /**
     * A value that is not a whole number, and an unknown key, give 0.
     */
    fun getLong(key: String): Long = getString(key).trim().toLongOrNull() ?: 0L

    private fun readEntries(parser: XmlResourceParser): Map<String, String> {
        val entries = LinkedHashMap<String, String>()
        var tag: String? = null
        var key: String? = null
        var value: String? = null
        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> {
                    tag = parser.name
                    if (tag == "entry") {
                        key = null
                        value = null
                    }
                }
                XmlPullParser.TEXT -> when (tag) {
                    "key" -> key = parser.text.trim()
                    "value" -> value = parser.text
                }
                XmlPullParser.END_TAG -> {
                    // An entry without a key is skipped; one without a value serves "".
                    if (parser.name == "entry" && !key.isNullOrEmpty()) entries[key] = value ?: ""
                    tag = null
                }
            }
            event = parser.next()
        }
        return entries
    }

    companion object {
        /**
         * Firebase also reads "t" as true; here it gives false.
         */
        private val TRUE_TEXTS = setOf("true", "1", "yes", "y", "on")

        @Volatile
        private var instance: FirebaseRemoteConfig? = null

        /**
         * The remote config of the default app; a new default app gets a new one with no values.
         */
        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = synchronized(this) {
            val app = FirebaseApp.getInstance()
            val current = instance
            if (current != null && current.app === app) {
                current
            } else {
                FirebaseRemoteConfig(app).also { instance = it }
            }
        }
    }
}

class FirebaseRemoteConfigSettings private constructor() {

    class Builder {
        /**
         * Firebase's builder also takes fetch interval and fetch timeout settings; this one has no
         * setters at all.
         */
        fun build(): FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings()
    }
}
