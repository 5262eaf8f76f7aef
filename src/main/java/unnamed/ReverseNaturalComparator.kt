/*
 * Orders comparables descending by calling b.compareTo(a); reversing it yields
 * NaturalOrderComparator.
 */
package unnamed

internal object ReverseNaturalComparator : Comparator<Comparable<Any?>> {
    override fun compare(a: Comparable<Any?>, b: Comparable<Any?>): Int = b.compareTo(a)

    override fun reversed(): Comparator<Comparable<Any?>> = NaturalOrderComparator
}
