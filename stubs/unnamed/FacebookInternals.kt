// Stand-in for Facebook SDK internals that the library copy CodelessManager uses: CrashShieldHandler
// keeps the objects whose code has crashed so that their later calls are skipped; ViewIndexingTrigger
// and ViewIndexer are the view indexing types CodelessManager holds.
package unnamed

import android.util.Log
import java.util.Collections
import java.util.WeakHashMap

object CrashShieldHandler {
    private val crashed = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())

    /**
     * Whether the code of the object (often a class) has crashed before.
     */
    @JvmStatic
    fun isObjectCrashing(owner: Any): Boolean = synchronized(crashed) { owner in crashed }

    /**
     * Marks the object as crashed and logs the throwable.
     */
    @JvmStatic
    fun handleThrowable(owner: Any, throwable: Throwable) {
        // Facebook's handler skips this while crash shield is disabled and saves a crash report;
        // here each call only marks and logs.
        synchronized(crashed) { crashed.add(owner) }
        Log.w("CrashShield", "disabled after a crash in $owner", throwable)
    }
}

class ViewIndexingTrigger

class ViewIndexer
