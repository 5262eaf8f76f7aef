package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

// The dispatcher for file and network work (Dispatchers.IO).
object AppDispatchers {
    val background: CoroutineDispatcher = Dispatchers.IO
}

// kotlinx combine: the latest values of both flows, transformed.
fun <T1, T2, R> CombinedFlow(flow1: Flow<T1>, flow2: Flow<T2>, transform: suspend (T1, T2) -> R): Flow<R> = combine(flow1, flow2, transform)
