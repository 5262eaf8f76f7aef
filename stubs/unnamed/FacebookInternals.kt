// Stand-in for Facebook SDK internals that the library copy jp0.kt names under invented names: x61 keeps
// the objects whose code has crashed so that their later calls are skipped; ri7 and qi7 are the view
// indexing trigger and indexer types jp0 holds.
package unnamed

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object x61 {
    private val crashed = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Whether the code of the object (often a class) has crashed before.
     */
    @JvmStatic
    fun b(owner: Any): Boolean = synchronized(crashed) { owner in crashed }

    /**
     * Marks the object as crashed and logs the throwable.
     */
    @JvmStatic
    fun a(owner: Any, throwable: Throwable) {
        synchronized(crashed) { crashed.add(owner) }
        Log.w("CrashShield", "disabled after a crash in $owner", throwable)
    }
}

class ri7

class qi7
