/*
 * Wraps a Timeout and passes each shown override straight to a mutable delegate, so assigning a
 * new delegate redirects every later call without rebuilding the wrapper.
 */
package unnamed

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit

/**
 * A timeout that forwards all methods to another timeout.
 */
class ForwardingTimeout(
  @JvmField var delegate: Timeout,
) : Timeout() {
  
  /**
   * Setters return the delegate's own result, so chained calls continue on the delegate instead of
   * on this wrapper.
   */
  override fun timeout(timeout: Long, unit: TimeUnit): Timeout = delegate.timeout(timeout, unit)
  
  override fun timeoutNanos(): Long = delegate.timeoutNanos()

  override fun hasDeadline(): Boolean = delegate.hasDeadline()
  
  override fun deadlineNanoTime(): Long = delegate.deadlineNanoTime()
  
  override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout = delegate.deadlineNanoTime(deadlineNanoTime)
  
  @Throws(InterruptedIOException::class)
  override fun throwIfReached() = delegate.throwIfReached()
  
  override fun clearTimeout(): Timeout = delegate.clearTimeout()
  
  override fun clearDeadline(): Timeout = delegate.clearDeadline()
}
