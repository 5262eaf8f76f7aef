// Stand-in for AppLovin's logger type y that the library copies are handed: each call logs a message
// under a tag.
package com.applovin.impl.sdk

interface y {
    fun b(tag: String, message: String)
    fun c(tag: String, message: String)
}
