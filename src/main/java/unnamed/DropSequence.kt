/*
 * Skips the first count elements of a wrapped sequence lazily. Iteration goes through
 * SkippingIterator, and chained drops fold into a single wrapper.
 */
package unnamed

import kotlin.sequences.Sequence

class DropSequence<T>(
    @JvmField val sequence: Sequence<T>,
    @JvmField val count: Int
) : Sequence<T>, SkippableSequence<T> {

    init {
        // A negative count throws IllegalArgumentException at construction.
        require(count >= 0) { "count must be non-negative, but was $count." }
    }

    /**
     * Drop counts add up: count 2 then drop 3 skips 5 of the wrapped sequence.
     */
    override fun drop(n: Int): Sequence<T> {
        // For example, count Int.MAX_VALUE plus n = 1 overflows to a negative total, so the drop
        // nests a new wrapper instead.
        val total = count + n
        // On overflow, wrap this sequence instead of adding the counts.
        return if (total < 0) DropSequence(this, n) else DropSequence(sequence, total)
    }

    override fun iterator(): Iterator<T> {
        return SkippingIterator(this)
    }
}
