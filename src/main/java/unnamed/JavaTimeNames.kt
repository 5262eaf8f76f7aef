/*
 * Gives the plan card java.time's duration parsing steps. The regex captures each part of an
 * ISO-8601 duration, parseComponent turns one captured number into seconds, and create adds them
 * into a Duration. Failures are DateTimeParseExceptions carrying the text.
 */
package unnamed

import java.time.Duration
import java.time.format.DateTimeParseException
import java.util.regex.Pattern

// java.time's Duration.parse steps under the names that the plan card gives them
// (SubscriptionCardContent): the JDK's private pattern of an ISO-8601 duration (sign, days, the time
// part, hours, minutes, seconds and the fraction of a second), its private parseNumber and create,
// written here as the JDK has them, and its parse error, made from the text and the message.
object IsoDuration {
    /**
     * CASE_INSENSITIVE lets "pt1h" match like "PT1H".
     */
    val pattern: Pattern = Pattern.compile(
        "([-+]?)P(?:([-+]?[0-9]+)D)?" +
            "(T(?:([-+]?[0-9]+)H)?(?:([-+]?[0-9]+)M)?(?:([-+]?[0-9]+)(?:[.,]([0-9]{0,9}))?S)?)?",
        Pattern.CASE_INSENSITIVE
    )

    // The number's value times multiplier, 0 when the part is absent.
    fun parseComponent(text: CharSequence, parsed: String?, multiplier: Int, errorText: String): Long {
        if (parsed == null) {
            return 0
        }
        try {
            // multiplyExact throws on overflow instead of wrapping; for "PT30M", minutes 30 times
            // 60 gives 1800.
            return Math.multiplyExact(parsed.toLong(), multiplier.toLong())
        } catch (e: NumberFormatException) {
            // The original exception is kept as the cause; initCause returns Throwable, hence the
            // cast back.
            throw DurationParseException(text, "Text cannot be parsed to a Duration: $errorText").initCause(e) as DateTimeParseException
        } catch (e: ArithmeticException) {
            throw DurationParseException(text, "Text cannot be parsed to a Duration: $errorText").initCause(e) as DateTimeParseException
        }
    }

    fun create(negate: Boolean, daysAsSecs: Long, hoursAsSecs: Long, minsAsSecs: Long, secs: Long, nanos: Int): Duration {
        // Every sum is exact, so an overflow throws ArithmeticException: 1 day and 5 seconds give
        // 86405.
        val seconds = Math.addExact(daysAsSecs, Math.addExact(hoursAsSecs, Math.addExact(minsAsSecs, secs)))
        // The sign applies to the whole value, nanos included: negating 5 s and 500000000 ns gives
        // -5.5 s.
        return if (negate) Duration.ofSeconds(seconds, nanos.toLong()).negated() else Duration.ofSeconds(seconds, nanos.toLong())
    }
}

typealias DurationParseException = DateTimeParseException

/**
 * The error index is always 0, not where parsing stopped.
 */
fun DurationParseException(text: CharSequence, message: String): DateTimeParseException = DateTimeParseException(message, text, 0)
