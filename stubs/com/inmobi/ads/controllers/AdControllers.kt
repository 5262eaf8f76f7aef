// Stand-in for InMobi's ad controller internals that the library copies name: the controller type a, whose
// l() gives the session id, and the ad handler type e.
package com.inmobi.ads.controllers

import java.util.UUID

open class a {

    companion object {
        private val sessionId = UUID.randomUUID().toString()

        /**
         * The id of this process's ad session, made once on first use.
         */
        @JvmStatic
        fun l(): String = sessionId
    }
}

open class e
