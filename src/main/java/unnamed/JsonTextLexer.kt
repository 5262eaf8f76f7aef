/*
 * Wraps kotlinx.serialization's internal string lexer, which the suppressions make reachable, so
 * callers can read its source, its position and its tokens and can fail at a chosen position. It
 * also defines a format with default settings.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_PROPERTY_TYPE",
)

package unnamed

import kotlinx.serialization.json.internal.StringJsonLexer

/**
 * The JSON lexer over a whole string, as the format copy reads it: the source, the position after
 * the last token and the next token's kind (10 at the end of input).
 */
class JsonTextLexer(string: String) {
    /**
     * Every member reads or moves this one lexer, so position advances as tokens are consumed.
     */
    val lexer = StringJsonLexer(string)

    val source: String get() = lexer.source

    val position: Int get() = lexer.currentPosition

    /**
     * consumeNextToken returns a Byte, widened here to Int.
     */
    fun nextToken(): Int = lexer.consumeNextToken().toInt()

    companion object {
        /**
         * Fails with a JSON decoding error at [position] with [hint]. Bit 2 of [defaults] takes the
         * lexer's current position instead, bit 4 an empty hint.
         */
        fun reportFailure(reader: JsonTextLexer, message: String, position: Int, hint: String?, defaults: Int): Nothing =
            reader.lexer.fail(
                message,
                if (defaults and 2 != 0) reader.lexer.currentPosition else position,
                if (defaults and 4 != 0) "" else hint.orEmpty(),
            )
    }
}

// The format with the default configuration and no serializers module.
class DefaultJsonFormat : JsonFormat(kotlinx.serialization.json.JsonConfiguration(), kotlinx.serialization.modules.EmptySerializersModule())
