/*
 * Declares the read-only views that a comparator's orders cast their arguments to, one small
 * interface per kind of order, each exposing only the value that order compares. Orders over
 * ranges and spans break ties with an anchor's offset. Orders over timed entries ask their source
 * for a key's position. `MeasurableOrder` is the one order written here: it compares places and
 * gives no order at all when either place is missing.
 */
package unnamed

// The types SwitchComparator's orders cast their arguments to, each with only what its order reads.

// Kinds 0 and 3: items ordered by their key.
interface SortableItem {
    val sortKey: Long
}

typealias SortableEntry = SortableItem

// Kind 1: items ordered by their z-index.
interface ZOrderedItem {
    val zIndex: Float
}

// Kind 2: items ordered by their time (AppsFlyerInitializer.sortValue).
interface TimedItem {
    val timeMillis: Long
}

// Kind 4: items ordered by their position in a list.
interface OrderedItem {
    val order: Int
}

// Kind 10: items ordered by their rank.
interface Rankable

interface RankedItem : Rankable {
    fun rank(): Int
}

// Kind 13: items ordered by their name.
interface NamedItem {
    val name: String
}

// Kind 11: measurables ordered by their place; one without a place has no order against the others.
interface Measurable {
    val place: Int?
}

object MeasurableOrder {
    fun compare(a: Measurable, b: Measurable): Int? {
        // The first argument is checked first, so a missing place on either side returns null, not
        // 0. For example, places 3 and 5 give a negative result, and 3 against null gives null,
        // which callers must treat as "unordered" rather than "equal".
        val first = a.place ?: return null
        val second = b.place ?: return null
        return first.compareTo(second)
    }
}

// Kinds 15, 16 and 17: entries ordered by their position, ties broken by the offset of an anchor.
interface Measure {
    fun position(): Long
}

typealias Range = Measure

interface Anchor {
    fun offset(): Long
}

interface AnchoredSource {
    val anchor: Anchor
}

/**
 * Its position comes from `Measure`, while the tie-breaking offset sits one step away, on
 * `source.anchor`.
 */
interface RangeEntry : Range {
    val source: AnchoredSource
}

interface Span

/**
 * Unlike `RangeEntry`, a span entry is not itself a `Measure`: it holds its measure and its anchor
 * as separate fields.
 */
interface SpanEntry : Span {
    val source: Measure
    val anchor: Anchor
}

// Kind 14: entries ordered by the position of their key in their source, ties broken by the source's anchor.
interface TimedEntry {
    val key: Any?
    val source: KeyedSource
}

interface KeyedSource {
    val anchor: SourceAnchor

    fun positionOf(key: Any?): Long
}

interface SourceAnchor {
    val offset: Long
}
