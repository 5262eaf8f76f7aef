/*
 * Provides wall-clock time behind an interface; ClockRepository delegates to the companion, which
 * reads System.currentTimeMillis.
 */
package unnamed

import android.app.Application

/**
 * The app's wall clock in milliseconds. The companion is the clock for code that reads the time without
 * an instance.
 */
interface Clock {
    fun currentTimeMillis(): Long

    companion object : Clock {
        /**
         * Milliseconds since the Unix epoch.
         */
        override fun currentTimeMillis(): Long = System.currentTimeMillis()
    }
}

// The clock the app registers for its view models.
class ClockRepository(val application: Application) : Clock by Clock
