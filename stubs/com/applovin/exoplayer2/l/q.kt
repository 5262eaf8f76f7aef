// Stand-in for the log helper q of the player bundled in AppLovin's SDK: c logs a message under a tag.
package com.applovin.exoplayer2.l

import android.util.Log

object q {
    @JvmStatic
    fun c(tag: String, message: String) {
        Log.w(tag, message)
    }
}
