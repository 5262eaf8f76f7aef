// Stand-in for Mintegral's SDK controller b: d() gives the one controller, h() the app id it was set up
// with (null before set-up).
package com.mbridge.msdk.foundation.controller

class b private constructor() {

    @Volatile
    var appId: String? = null

    fun h(): String? = appId

    companion object {
        private val instance = b()

        @JvmStatic
        fun d(): b = instance
    }
}
