/*
 * Each operation branches on kind, which the chosen constructor fixes, and casts source to that
 * backing map. Size, contains and clear go straight to the map. Kind 1 calls checkIsMutable before
 * removals, and its remove scans the map's arrays itself, while kind 0 relies on the base
 * collection methods, which work through iterator().
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

/**
 * Values view over a PersistentHashMapBuilder (kind 0) or a MapBuilder (kind 1); removals and clear write
 * through to the map.
 */
internal class MapCollectionView<T> private constructor(
    val kind: Int,
    val source: Any,
) : MutableCollection<T>, AbstractMutableCollection<T>() {

    constructor(builder: PersistentHashMapBuilder<*, T>) : this(0, builder)

    constructor(backing: MapBuilder<*, T>) : this(1, backing)

    /**
     * Throws for both kinds, because a value cannot be added without a key.
     */
    override fun add(element: T): Boolean {
        throw UnsupportedOperationException()
    }

    override fun addAll(elements: Collection<T>): Boolean {
        return when (kind) {
            1 -> throw UnsupportedOperationException()
            else -> super.addAll(elements)
        }
    }

    override fun clear() {
        when (kind) {
            0 -> (source as PersistentHashMapBuilder<*, T>).clear()
            else -> (source as MapBuilder<*, T>).clear()
        }
    }

    override fun contains(element: T): Boolean {
        return when (kind) {
            0 -> (source as PersistentHashMapBuilder<*, T>).containsValue(element)
            else -> (source as MapBuilder<*, T>).containsValue(element)
        }
    }

    override val size: Int
        get() = when (kind) {
            0 -> (source as PersistentHashMapBuilder<*, T>).size
            else -> (source as MapBuilder<*, T>).size
        }

    /**
     * Kind 0 uses the base isEmpty, which tests size, itself read from the builder.
     */
    override fun isEmpty(): Boolean {
        return when (kind) {
            1 -> (source as MapBuilder<*, T>).isEmpty()
            else -> super.isEmpty()
        }
    }

    /**
     * Both iterators walk the live map, so the base removal methods delete map entries through
     * them.
     */
    override fun iterator(): MutableIterator<T> {
        return when (kind) {
            0 -> BuilderValuesIterator(1, source as PersistentHashMapBuilder<*, T>)
            else -> MapBuilderValuesIterator(source as MapBuilder<*, T>, 2)
        }
    }

    /**
     * Kind 0 takes the base remove, which drops the first equal value its iterator meets.
     */
    override fun remove(element: T): Boolean {
        return when (kind) {
            1 -> {
                val backing = source as MapBuilder<*, T>
                backing.checkIsMutable()
                // Search the live entries from the end for the first matching value
                var index = backing.length
                var found: Int
                // index is decremented before each test, so the first slot read is length - 1, and
                // a negative presenceArray value marks a removed slot that is skipped. For
                // example, live values [a, b, a] lose the a at slot 2.
                while (true) {
                    found = -1
                    if (--index < 0) break
                    if (backing.presenceArray[index] < 0) continue
                    if (backing.valuesArray!![index] == element) {
                        found = index
                        break
                    }
                }
                // found stays -1 when the scan runs past slot 0, and then nothing is removed.
                if (found < 0) {
                    false
                } else {
                    backing.removeEntryAt(found)
                    true
                }
            }
            else -> super.remove(element)
        }
    }

    override fun removeAll(elements: Collection<T>): Boolean {
        return when (kind) {
            1 -> {
                (source as MapBuilder<*, T>).checkIsMutable()
                // checkIsMutable runs before the base walk, even when no element would be removed.
                super.removeAll(elements)
            }
            else -> super.removeAll(elements)
        }
    }

    override fun retainAll(elements: Collection<T>): Boolean {
        return when (kind) {
            1 -> {
                (source as MapBuilder<*, T>).checkIsMutable()
                super.retainAll(elements)
            }
            else -> super.retainAll(elements)
        }
    }
}
