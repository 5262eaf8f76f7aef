/*
 * Forwards vararg debug calls to Logger, turning each null into the text "null" first.
 */
package unnamed

// The app's debug log, which the ad code calls with any number of values.
object Logging {
    val logger: Logging
        get() = this

    fun d(vararg values: Any?) = Logger.d(Array(values.size) { values[it] ?: "null" })
}
