// Stand-in for Mintegral's settings internals that the library copies name: a source d of per-app settings c.
package com.mbridge.msdk.c

/**
 * Settings that the SDK keeps for one app id.
 */
open class c

/**
 * Gives the settings of an app id, or null when it has none.
 */
fun interface d {
    fun b(appId: String?): c?
}
