package unnamed

import android.hardware.SensorManager
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Global state shared across the process. f starts true and g starts false.
 */
object jp0 {
    @JvmField val f = AtomicBoolean(true)
    @JvmField val g = AtomicBoolean(false)

    @Volatile
    @JvmField
    var h = false
    @JvmField val b = ri7()

    @JvmField var d: qi7? = null
    @JvmField var e: String? = null
    @JvmField var c: SensorManager? = null

    /**
     * Returns null without touching e when x61.b reports this class.
     */
    @JvmStatic
    fun a(): String? {
        if (x61.b(jp0::class.java)) {
            return null
        }
        try {
            // The random UUID is created on first use and then reused until e is reassigned.
            if (e == null) {
                e = UUID.randomUUID().toString()
            }
            return e as String
        } catch (th: Throwable) {
            // Any Throwable is passed to x61.a and turned into a null result.
            x61.a(jp0::class.java, th)
            return null
        }
    }
}
