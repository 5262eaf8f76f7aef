/*
 * Routes set membership and removal of map entries through entry hooks: subclasses must implement
 * containsEntry and may override removeEntry, which otherwise falls back to the default set
 * removal.
 */
package unnamed

internal abstract class AbstractEntrySet<K, V> : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {

    final override fun contains(element: MutableMap.MutableEntry<K, V>): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return containsEntry(element)
    }

    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean

    open fun removeEntry(element: MutableMap.MutableEntry<K, V>): Boolean {
        return super.remove(element)
    }

    final override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean {
        if (element !is Map.Entry<*, *>) return false
        return removeEntry(element)
    }

}
