/*
 * Attaches exception to cause through addSuppressedMethod, and does nothing when that is null.
 */
package unnamed

open class ThrowableSuppressor {
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }
}
