package unnamed

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope

typealias bu3 = LifecycleOwner

// A DefaultLifecycleObserver whose onCreate and onDestroy are named m and d.
interface yf1 : DefaultLifecycleObserver {
    fun m(owner: bu3)

    fun d(owner: bu3)

    override fun onCreate(owner: LifecycleOwner) = m(owner)

    override fun onDestroy(owner: LifecycleOwner) = d(owner)
}

// ActionDispatcher3's and MultiplexLambda's names.
// A view model's coroutine scope (viewModelScope), cancelled when the view model is cleared.
object ViewModelScopes {
    fun scopeOf(viewModel: androidx.lifecycle.ViewModel): kotlinx.coroutines.CoroutineScope = viewModel.viewModelScope
}
// LambdaDispatcher's names.
// A lifecycle stops telling an observer of its events (removeObserver as y0).
typealias pj4 = androidx.lifecycle.Lifecycle
typealias ai0 = androidx.lifecycle.LifecycleEventObserver

fun pj4.y0(observer: androidx.lifecycle.LifecycleObserver) = removeObserver(observer)
