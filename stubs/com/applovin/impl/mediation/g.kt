// Stand-in for AppLovin's mediated-network adapter type g; b(adapter) gives the network name that log
// lines show.
package com.applovin.impl.mediation

open class g(private val networkName: String) {

    companion object {
        @JvmStatic
        fun b(adapter: g): String = adapter.networkName
    }
}
