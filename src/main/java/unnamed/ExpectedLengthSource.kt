/*
 * Wraps a response body source, counts the bytes read through it and rejects any read that would
 * pass expectedContentLength, where -1 means the length is unknown. read, close and complete share
 * the completed, closed and callStartPending flags, so the exchange's bodyComplete runs at most
 * once. responseBodyStart is reported at most once, either after the first read or at the first
 * completion without an error.
 */
@file:Suppress("DEPRECATION_ERROR", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.IOException
import java.net.ProtocolException

/**
 * A source that fails once more bytes are read than [expectedContentLength], and completes the
 * exchange when the stream is exhausted, closed, or reaches that length.
 */
internal class ExpectedLengthSource(
    private val exchange: Exchange,
    delegate: Source,
    private val expectedContentLength: Long,
) : ForwardingSource(delegate) {
    private var bytesRead = 0L
    private var completed = false
    private var closed = false
    private var callStartPending = true

    init {
        // A zero-length body completes at construction, so the exchange is finished even if
        // nothing is ever read.
        if (expectedContentLength == 0L) {
            complete(null)
        }
    }

    @Throws(IOException::class)
    override fun read(sink: Buffer, byteCount: Long): Long {
        check(!closed) { "closed" }
        try {
            val read = delegate().read(sink, byteCount)
            // This runs after the delegate read returns, so the start event is reported even when
            // that first read returns -1.
            if (callStartPending) {
                callStartPending = false
                exchange.eventListener.responseBodyStart(exchange.call)
            }
            if (read == -1L) {
                complete(null)
                return -1L
            }

            val newByteCount = bytesRead + read

            // Example: expected 10, bytesRead 8, read 4 gives newByteCount 12, which is over 10
            // and throws. An unknown length of -1 skips this check.
            if (expectedContentLength != -1L && newByteCount > expectedContentLength) {
                throw ProtocolException("expected $expectedContentLength bytes but received $newByteCount")
            }

            bytesRead = newByteCount
            // Reaching exactly the expected length completes the exchange before the delegate ever
            // returns -1.
            if (newByteCount == expectedContentLength) {
                complete(null)
            }

            return read
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    @Throws(IOException::class)
    override fun close() {
        // A second close returns at once and does not complete again.
        if (closed) return
        closed = true
        try {
            super.close()
            complete(null)
        } catch (e: IOException) {
            throw complete(e)!!
        }
    }

    /**
     * Completes the exchange the first time it is called; later calls return [e] unchanged.
     */
    @Throws(IOException::class)
    fun complete(e: IOException?): IOException? {
        // Later calls return e unchanged; the first call returns whatever bodyComplete returns.
        if (completed) return e
        completed = true

        // The start event is skipped when completion is caused by an error.
        if (e == null && callStartPending) {
            callStartPending = false
            exchange.eventListener.responseBodyStart(exchange.call)
        }

        return exchange.bodyComplete(bytesRead, true, false, e)
    }
}
