// Stand-in for InMobi's media internals that the library copies name: the logger c5, the event type la and
// the error z1 that a listener z2 is given.
package com.inmobi.media

/**
 * A logger that the SDK hands in; each call logs a message under a tag.
 */
interface c5 {
    fun a(tag: String, message: String)
    fun b(tag: String, message: String)
    fun e(tag: String, message: String)
}

open class la

/**
 * An error that carries the exception behind it.
 */
class z1(val exception: Exception)

fun interface z2 {
    fun a(error: z1)
}
