/*
 * Holds process-wide flags and objects in one singleton, along with a device session id that is
 * made lazily on its first request.
 */
package unnamed

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Global state shared across the process. isCodelessEnabled starts true and isAppIndexingEnabled
 * starts false.
 */
object CodelessManager {
    /**
     * Atomic, so threads can flip and read the flags without locking.
     */
    @JvmField val isCodelessEnabled = AtomicBoolean(true)
    @JvmField val isAppIndexingEnabled = AtomicBoolean(false)

    /**
     * Volatile, so a write on one thread is seen by reads on other threads.
     */
    @Volatile
    @JvmField
    var isCheckingSession = false
    @JvmField val viewIndexingTrigger = ViewIndexingTrigger()

    @JvmField var viewIndexer: ViewIndexer? = null
    /**
     * Public and mutable, so any code can replace or clear it; a cleared id is made anew on the
     * next request.
     */
    @JvmField var deviceSessionID: String? = null
    @JvmField var sensorManager: SensorManager? = null

    /**
     * Returns null without touching deviceSessionID when CrashShieldHandler.isObjectCrashing
     * reports this class.
     */
    @JvmStatic
    fun getCurrentDeviceSessionID(): String? {
        // Checked first, so while the class is reported no session id is created or read.
        if (CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
            return null
        }
        try {
            // The random UUID is created on first use and then reused until deviceSessionID is
            // reassigned.
            if (deviceSessionID == null) {
                deviceSessionID = UUID.randomUUID().toString()
            }
            return deviceSessionID as String
        } catch (th: Throwable) {
            // Any Throwable is passed to CrashShieldHandler.handleThrowable and turned into a null
            // result.
            CrashShieldHandler.handleThrowable(CodelessManager::class.java, th)
            return null
        }
    }
}
