/*
 * Exposes Joda-Time period parsing and, through reflection, PeriodType's private field positions.
 * This lets period text be read into a Period and its fields be looked up by standard slot,
 * whatever fields the period type keeps.
 */
package unnamed

import org.joda.time.MutablePeriod
import org.joda.time.Period
import org.joda.time.PeriodType
import org.joda.time.format.ISOPeriodFormat
import org.joda.time.format.PeriodFormatter

// Joda-Time's period parsing under the names that the plan card gives it (SubscriptionCardContent):
// a period made from a parsed one, touching Period's class first (initMarker), the ISO-8601 period
// format, and the fields of a period with the slots that its period type keeps for them.
object TimePeriod {
    val initMarker: Period get() = Period.ZERO

    /**
     * Period(Object) goes through Joda's converters, so the argument must be of a type they
     * accept.
     */
    operator fun invoke(period: Any): Period = Period(period)
}

object PeriodFormats {
    fun standard(): PeriodFormatter = ISOPeriodFormat.standard()
}

/**
 * Parses the whole text into a mutable period; Joda throws IllegalArgumentException when the text
 * doesn't fit the formatter.
 */
fun PeriodFormatter.parseMutable(text: String): MutablePeriod = parseMutablePeriod(text)

val Period.type: PeriodType get() = periodType

// The values of the period's fields, in its period type's order.
val Period.fieldValues: IntArray get() = values

// For each standard field (years, months, weeks, days, ...), its position in the period's values, or
// -1 when the period type has no such field: PeriodType's private iIndices.
val PeriodType.fieldSlots: IntArray
    get() = PeriodType::class.java.getDeclaredField("iIndices").apply { isAccessible = true }.get(this) as IntArray

// PeriodType's package-private positions of the months and weeks fields among the standard fields.
object PeriodFieldTypes {
    val monthIndex: Int get() = staticIndex("MONTH_INDEX")
    val weekIndex: Int get() = staticIndex("WEEK_INDEX")

    /**
     * Reads the static field by reflection on every call; setAccessible is needed because the
     * field isn't public, and getInt takes null because it is static.
     */
    private fun staticIndex(name: String): Int =
        PeriodType::class.java.getDeclaredField(name).apply { isAccessible = true }.getInt(null)
}
