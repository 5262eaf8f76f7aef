/*
 * Turns values into JSON text and back using serializers, a configuration and a serializers
 * module. Decoding reads one value from a lexer over the whole string and then requires the end of
 * input. Encoding fills a string writer and releases it whether or not serialization succeeds.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.json.internal.JsonFriendModuleApi::class)

package unnamed

abstract class JsonFormat(
    @JvmField val config: JsonConfiguration,
    @JvmField val module: SerializersModule
) {
    @JvmField
    val pool = DescriptorCache(2)

    fun <T> decodeFromString(deserializer: KSerializer<T>, string: String): T {
        val reader = JsonTextLexer(string)
        val el = StreamingDecoder(this, WriteMode.OBJ, reader, deserializer.descriptor, null).decodeValue(deserializer)
        // Leftover input after the value, such as a second object, is reported as a failure that
        // quotes the offending character.
        if (reader.nextToken() != 10) {
            val index = reader.position - 1
            JsonTextLexer.reportFailure(
                reader,
                "Expected EOF after parsing, but had ${reader.source[index]} instead",
                0,
                null,
                6
            )
        }
        return el
    }

    fun <T> encodeToString(serializer: KSerializer<T>, value: T): String {
        val result = JsonToStringWriter()
        try {
            JsonStreams.encodeToWriter(this, result, serializer, value)
            return result.toString()
        } finally {
            result.release()
        }
    }

    companion object {
        @JvmField
        val default = DefaultJsonFormat()
    }
}
