/*
 * Presents the keys of a persistent hash map as an immutable set. Size and membership checks go
 * straight to the map, while iteration starts at root and walks the entries through
 * PersistentKeySetIterator.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import androidx.compose.runtime.external.kotlinx.collections.immutable.internal.EndOfChain

class PersistentKeySet<E>(
    @JvmField val root: Any?,
    @JvmField val owner: Any?,
    @JvmField val hashMap: PersistentHashMap<E, *>
) : AbstractSet<E>(), ImmutableSet<E> {

    companion object {
        // Empty set: both ends point at the end marker.
        @JvmField
        val EMPTY = PersistentKeySet<Nothing>(
            EndOfChain,
            EndOfChain,
            PersistentHashMap.EMPTY as PersistentHashMap<Nothing, *>
        )
    }

    override val size: Int
        get() = hashMap.size

    override fun contains(element: E): Boolean = hashMap.containsKey(element)
    /**
     * Each call makes a new iterator starting at root; owner plays no part in size, membership or
     * iteration.
     */
    override fun iterator(): Iterator<E> = PersistentKeySetIterator<E>(root, hashMap)
}
