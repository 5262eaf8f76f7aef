/*
 * Implements a Sink in one of two modes, fixed by the constructor and stored in variant. In
 * variant 1 (a BufferedSink and a Deflater), written bytes go segment by segment into the
 * Deflater, and its output is written straight into the tail segments of the target's buffer.
 * Flush forces a sync flush, and close finishes the stream. In variant 0 (a SinkWrapper), write
 * and flush pass through to the wrapper's sink, timeout is a ForwardingTimeout over that sink's
 * timeout, and close hands off to SinkWrapper.finishClose.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "INVISIBLE_SETTER")

package unnamed

import java.util.zip.Deflater
import okio.checkOffsetAndCount

class DeflaterSink : Sink {
    /**
     * Holds the RealBufferedSink in variant 1 and the ForwardingTimeout in variant 0, and every
     * use casts it according to variant.
     */
    private val target: Any
    private val delegate: Any
    private val variant: Int
    /**
     * Guards close in both modes, and write and flush in variant 0 only.
     */
    var closed: Boolean = false

    constructor(target: BufferedSink, delegate: Deflater) {
        this.variant = 1
        this.target = target
        this.delegate = delegate
    }

    constructor(target: SinkWrapper) {
        this.variant = 0
        this.delegate = target
        this.target = ForwardingTimeout(target.sink.timeout())
    }

    /**
     * Drains the Deflater into the tail segment of the target buffer, up to 8192 minus limit bytes
     * per call, then grows the buffer size and emits complete segments downstream. It returns only
     * when a call produced nothing and the Deflater needs input. With syncFlush, flush mode 2
     * (Deflater.SYNC_FLUSH) is passed so that pending output is emitted.
     */
    fun deflate(syncFlush: Boolean) {
        val realBufferedSink = this.target as RealBufferedSink
        val buffer = realBufferedSink.buffer
        while (true) {
            val writableSegment = buffer.writableSegment(1)
            val deflate = if (syncFlush) {
                (delegate as Deflater).deflate(writableSegment.data, writableSegment.limit, 8192 - writableSegment.limit, 2)
            } else {
                (delegate as Deflater).deflate(writableSegment.data, writableSegment.limit, 8192 - writableSegment.limit)
            }
            if (deflate > 0) {
                writableSegment.limit += deflate
                buffer.size += deflate.toLong()
                realBufferedSink.emitCompleteSegments()
            } else if ((delegate as Deflater).needsInput()) {
                // A segment left empty is unlinked and recycled, so the buffer does not keep an
                // empty segment.
                if (writableSegment.pos == writableSegment.limit) {
                    buffer.head = writableSegment.pop()
                    SegmentPool.recycle(writableSegment)
                }
                return
            }
        }
    }

    override fun close() {
        when (variant) {
            0 -> {
                if (!closed) {
                    closed = true
                    val wrapper = delegate as SinkWrapper
                    // Variant 0 closes only once: finishClose receives the ForwardingTimeout, and
                    // the wrapper's state is then set to 3.
                    SinkWrapper.finishClose(wrapper, target as ForwardingTimeout)
                    wrapper.state = 3
                }
            }
            else -> {
                if (!closed) {
                    // Finishing, ending the Deflater and closing the sink each run even if an
                    // earlier step threw. Only the first error is kept, and it is rethrown after
                    // closed is set, so a second close does nothing.
                    var error: Throwable? = null
                    val realBufferedSink = this.target as RealBufferedSink
                    try {
                        (delegate as Deflater).finish()
                        deflate(false)
                    } catch (e: Throwable) {
                        error = e
                    }
                    try {
                        (delegate as Deflater).end()
                    } catch (e: Throwable) {
                        if (error == null) error = e
                    }
                    try {
                        realBufferedSink.close()
                    } catch (e: Throwable) {
                        if (error == null) error = e
                    }
                    closed = true
                    if (error != null) throw error
                }
            }
        }
    }

    override fun flush() {
        when (variant) {
            0 -> {
                if (!closed) {
                    (delegate as SinkWrapper).sink.flush()
                }
            }
            else -> {
                // Sync-flushes the Deflater so that all input given so far reaches the buffer
                // before the sink itself is flushed.
                deflate(true)
                (target as RealBufferedSink).flush()
            }
        }
    }

    override fun write(source: Buffer, byteCount: Long) {
        when (variant) {
            0 -> {
                if (closed) {
                    throw IllegalStateException("closed".toString())
                }
                val count = byteCount
                val capacity = source.size
                // The offset is fixed at 0, so this throws when byteCount is negative or larger
                // than source.size. For example, a size of 10 and a byteCount of 11 throws.
                if (((0L or count) < 0L || 0L > capacity || capacity - 0L < count)) {
                    throw ArrayIndexOutOfBoundsException()
                }
                (delegate as SinkWrapper).sink.write(source, byteCount)
            }
            else -> {
                val count = byteCount
                checkOffsetAndCount(source.size, 0L, count)
                var remaining = count
                // Each source slice is set as Deflater input and consumed by deflate(false) before
                // the segment is advanced, and recycled once empty. For example, a byteCount of
                // 10000 with 8192 readable bytes in the first segment takes 8192 bytes, then 1808
                // from the next segment.
                while (remaining > 0) {
                    val segment = source.head!!
                    val min = minOf(remaining, (segment.limit - segment.pos).toLong())
                    (delegate as Deflater).setInput(segment.data, segment.pos, min.toInt())
                    deflate(false)
                    val size = source.size
                    val written = min
                    source.size = size - written
                    segment.pos += written.toInt()
                    if (segment.pos == segment.limit) {
                        source.head = segment.pop()
                        SegmentPool.recycle(segment)
                    }
                    remaining -= written
                }
            }
        }
    }

    override fun timeout(): Timeout {
        return when (variant) {
            0 -> target as ForwardingTimeout
            else -> (target as RealBufferedSink).timeout()
        }
    }

    override fun toString(): String {
        return when (this.variant) {
            1 -> "DeflaterSink(${this.target})"
            else -> super.toString()
        }
    }
}
