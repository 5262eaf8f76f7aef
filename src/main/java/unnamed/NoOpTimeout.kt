/*
 * A timeout that never fires: its check passes and its setters return it unchanged.
 */
package unnamed

import java.util.concurrent.TimeUnit

class NoOpTimeout : Timeout() {
    override fun throwIfReached() {}
    override fun timeout(duration: Long, unit: TimeUnit): Timeout = this
    override fun deadlineNanoTime(deadlineNanoTime: Long): Timeout = this
}
