/*
 * Wraps a flow and forwards only the values that pass a test chosen by kind, keeping their order.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The flow filters the coroutine bodies apply by kind: kind 5 lets through the values of a loading flag
 * that say loading has ended (false), kind 9 the values that are not null.
 */
class FlowOperator<T>(private val source: Flow<T>, private val kind: Int) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { value -> if (passes(value)) collector.emit(value) }
    }

    /**
     * Every kind other than 5, not only 9, takes the non-null test.
     */
    private fun passes(value: T): Boolean = when (kind) {
        // Only a Boolean false passes; true, null and any other value are dropped.
        5 -> value == false
        else -> value != null
    }
}
