/*
 * One comparator class switches on mode to order many unrelated element types. Each branch casts
 * both arguments to the type that mode expects, so a mismatched element throws ClassCastException.
 * Most branches compare one derived key ascending, and several break ties with a second key. Modes
 * 12 and 18 both delegate to compareStrings, which branches on mode again.
 */
package unnamed

import android.os.Message
import app.ai.upscaler.data.model.PremiumConfig
import app.ai.upscaler.data.model.ScanObjectResponse
import java.lang.reflect.Method

/**
 * Comparator whose ordering is chosen by [mode].
 */
class SwitchComparator(val mode: Int) : Comparator<Any?> {

    // Mode 12 compares the characters after a four-character prefix; other modes order by length first.
    fun compareStrings(a: String, b: String): Int {
        // Mode 18 lands in the else branch here, so only mode 12 uses the prefix rule.
        when (mode) {
            12 -> {
                // Example: "abcdX" vs "abcdY" differ at index 4 and give -1. "abcd" vs "abcde"
                // skip the loop and give -1 by length. "ab" vs "zz" give 0, since only their
                // lengths are compared.
                val minLength = Math.min(a.length, b.length)
                var index = 4
                while (index < minLength) {
                    val charA = a[index]
                    val charB = b[index]
                    if (charA == charB) {
                        index++
                        continue
                    }
                    return if (charA.compareTo(charB) >= 0) 1 else -1
                }
                val lengthA = a.length
                val lengthB = b.length
                if (lengthA == lengthB) {
                    return 0
                }
                return if (lengthA >= lengthB) 1 else -1
            }
            else -> return if (a.length == b.length) a.compareTo(b) else a.length - b.length
        }
    }

    override fun compare(a: Any?, b: Any?): Int {
        return when (mode) {
            0 -> compareValues((a as SortableItem).sortKey, (b as SortableItem).sortKey)
            1 -> {
                val l1 = a as ZOrderedItem
                val l2 = b as ZOrderedItem
                val result = l1.zIndex.compareTo(l2.zIndex)
                // Ties on zIndex fall back to hashCode, so distinct items with equal zIndex
                // usually still get an order.
                if (result == 0) l1.hashCode().compareTo(l2.hashCode()) else result
            }
            2 -> compareValues(AppsFlyerInitializer.sortValue(a as TimedItem), AppsFlyerInitializer.sortValue(b as TimedItem))
            3 -> compareValues((a as SortableEntry).sortKey, (b as SortableEntry).sortKey)
            4 -> {
                val first = a as OrderedItem
                val second = b as OrderedItem
                first.order - second.order
            }
            5 -> compareValues((a as PremiumConfig).index, (b as PremiumConfig).index)
            6 -> {
                val detectedModel = a as ScanObjectResponse.DetectedModel
                // Area is (box[3] - box[1]) * (box[2] - box[0]); box [0, 0, 4, 2] gives 2 * 4 = 8,
                // and smaller areas sort first.
                val area = (detectedModel.box[3] - detectedModel.box[1]) * (detectedModel.box[2] - detectedModel.box[0])
                val detectedModel2 = b as ScanObjectResponse.DetectedModel
                compareValues(area, (detectedModel2.box[3] - detectedModel2.box[1]) * (detectedModel2.box[2] - detectedModel2.box[0]))
            }
            // Message.when is the scheduled delivery time, so messages due earlier sort first.
            7 -> compareValues((a as Message).`when`, (b as Message).`when`)
            8 -> (a as Comparable<Any>).compareTo(b as Comparable<Any>)
            9 -> {
                val name = (a as Method).name
                // Only names are compared, so overloads with the same name compare equal.
                compareValues(name, (b as Method).name)
            }
            10 -> compareValues(((a as Rankable) as RankedItem).rank(), ((b as Rankable) as RankedItem).rank())
            // A null result from MeasurableOrder.compare counts as equal.
            11 -> MeasurableOrder.compare(a as Measurable, b as Measurable) ?: 0
            12 -> compareStrings(a as String, b as String)
            13 -> compareValues((a as NamedItem).name, (b as NamedItem).name)
            14 -> {
                val timedEntry = a as TimedEntry
                val timedEntry2 = b as TimedEntry
                val result = java.lang.Long.compare(
                    timedEntry.source.positionOf(timedEntry.key),
                    timedEntry2.source.positionOf(timedEntry2.key)
                )
                // Entries at the same position are ordered by their source anchor's offset.
                if (result == 0) java.lang.Long.compare(timedEntry.source.anchor.offset, timedEntry2.source.anchor.offset) else result
            }
            15 -> {
                val measure = a as Measure
                val measure2 = b as Measure
                java.lang.Long.compare(measure.position(), measure2.position())
            }
            16 -> {
                val span = a as Span
                val span2 = b as Span
                val spanEntry = span as SpanEntry
                val position = spanEntry.source.position()
                val spanEntry2 = span2 as SpanEntry
                val result = java.lang.Long.compare(position, spanEntry2.source.position())
                // Same two-step order as mode 14, with the offset read from the span's own anchor.
                if (result == 0) java.lang.Long.compare(spanEntry.anchor.offset(), spanEntry2.anchor.offset()) else result
            }
            17 -> {
                val range = a as Range
                val range2 = b as Range
                val result = java.lang.Long.compare(range.position(), range2.position())
                // Here the position comes from the range itself, while the tie-break offset comes
                // from its source's anchor.
                if (result == 0) java.lang.Long.compare((range as RangeEntry).source.anchor.offset(), (range2 as RangeEntry).source.anchor.offset()) else result
            }
            18 -> compareStrings(a as String, b as String)
            else -> {
                // The default mode sorts entries by key length descending; comparing entry "a" to
                // entry "abc" gives 3 - 1 = 2, so "abc" comes first.
                val entry = a as Map.Entry<*, *>
                ((b as Map.Entry<*, *>).key as String).length - (entry.key as String).length
            }
        }
    }

    companion object {
        /**
         * Shared instance fixed to mode 11, the Measurable ordering.
         */
        @JvmField
        val MEASURABLE_ORDER = SwitchComparator(11)
    }
}
