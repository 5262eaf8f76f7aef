/*
 * Holds an HTTP/1 exchange's sink and its state. finishClose first points the body timeout at
 * Timeout.NONE, then clears the previous delegate's deadline and timeout.
 */
package unnamed

/**
 * The HTTP/1 exchange side that a known-length request body writes to: the connection's sink and
 * the exchange state (3 = reading the response headers).
 */
class SinkWrapper(val sink: BufferedSink) {
    var state: Int = 0

    companion object {
        /**
         * Detaches the body's timeout: the connection's own timeout no longer reaches the sink
         * through it, and its deadline and timeout are cleared.
         */
        fun finishClose(wrapper: SinkWrapper, timeout: ForwardingTimeout) {
            // The old delegate must be kept before the swap, because it is the one that is cleared
            // afterwards.
            val oldDelegate = timeout.delegate
            // Swapping first means any later call on the forwarding timeout no longer reaches the
            // connection's timeout.
            timeout.delegate = Timeout.NONE
            oldDelegate.clearDeadline()
            oldDelegate.clearTimeout()
        }
    }
}
