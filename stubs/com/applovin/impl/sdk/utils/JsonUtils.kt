// Stand-in for AppLovin's JSON helpers that the library copies call.
package com.applovin.impl.sdk.utils

import org.json.JSONArray
import org.json.JSONObject

object JsonUtils {

    /**
     * The array under key, or defaultValue when the key is missing or holds no array.
     */
    @JvmStatic
    fun getJSONArray(json: JSONObject, key: String, defaultValue: JSONArray?): JSONArray? =
        json.optJSONArray(key) ?: defaultValue
}
