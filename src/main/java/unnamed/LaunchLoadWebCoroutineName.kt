/*
 * Coroutine context element that carries a fixed name under its own key and prints in the same
 * form as a CoroutineName.
 */
package unnamed

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LaunchLoadWebCoroutineName : AbstractCoroutineContextElement(Key) {
    /**
     * Name of this coroutine.
     */
    val name: String = "LaunchLoadWeb"
    /**
     * Key for [LaunchLoadWebCoroutineName] instance in the coroutine context.
     */
    companion object Key : CoroutineContext.Key<LaunchLoadWebCoroutineName>

    /**
     * The name is constant, so any two instances compare equal and share one hash code.
     */
    override fun equals(other: Any?): Boolean = this === other ||
        other is LaunchLoadWebCoroutineName &&
        name == other.name

    override fun hashCode(): Int = name.hashCode()

    override fun toString(): String = "CoroutineName($name)"
}
