// Stand-in for Mintegral's log helper aa: a logs a message under a tag.
package com.mbridge.msdk.foundation.tools

import android.util.Log

object aa {
    @JvmStatic
    fun a(tag: String, message: String) {
        Log.d(tag, message)
    }
}
