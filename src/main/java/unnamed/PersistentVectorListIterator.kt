/*
 * Walks a persistent vector in both directions by pairing a trie iterator over the leading full
 * blocks with direct reads from the tail array; the shared index decides which part serves each
 * next or previous call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "EXPOSED_SUPER_INTERFACE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package unnamed

import java.util.NoSuchElementException

internal class PersistentVectorListIterator<T>(
    root: Array<Any?>,
    index: Int,
    val tail: Array<Any?>,
    size: Int,
    height: Int
) : AbstractListIterator<T>(index, size) {
    val trieIterator: TrieIterator<T>

    init {
        // number of elements stored in the trie, i.e. everything before the tail
        val tail2 = (size - 1) and -32
        // For size 70 this is 64, so indexes 64 to 69 sit in the tail, and a start index of 70 is
        // clamped to 64.
        trieIterator = TrieIterator(root, if (index > tail2) tail2 else index, tail2, height)
    }

    override fun next(): T {
        if (!hasNext()) throw NoSuchElementException()
        return if (trieIterator.hasNext()) {
            index++
            trieIterator.next()
        } else {
            // Past the trie the tail offset is index minus trie size, so index 66 with 64 trie
            // elements reads tail[2].
            tail[index++ - trieIterator.size] as T
        }
    }

    override fun previous(): T {
        if (!hasPrevious()) throw NoSuchElementException()
        return if (index > trieIterator.size) {
            tail[--index - trieIterator.size] as T
        } else {
            index--
            trieIterator.previous()
        }
    }
}
