package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

typealias bu3 = LifecycleOwner

// A DefaultLifecycleObserver whose onCreate and onDestroy are named m and d.
interface yf1 : DefaultLifecycleObserver {
    fun m(owner: bu3)

    fun d(owner: bu3)

    override fun onCreate(owner: LifecycleOwner) = m(owner)

    override fun onDestroy(owner: LifecycleOwner) = d(owner)
}

// LambdaDispatcher's names.
// A lifecycle stops telling an observer of its events (removeObserver as y0).
typealias pj4 = androidx.lifecycle.Lifecycle
typealias ai0 = androidx.lifecycle.LifecycleEventObserver

fun pj4.y0(observer: androidx.lifecycle.LifecycleObserver) = removeObserver(observer)
