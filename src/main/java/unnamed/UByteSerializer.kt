/*
 * Serializes UByte as an inline value over a plain Byte. The descriptor is named kotlin.UByte but
 * wraps the Byte serializer, so formats see a signed byte with the same bits, e.g. 200u is written
 * as -56.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.ByteSerializer
import kotlinx.serialization.internal.InlinePrimitiveDescriptor

public object UByteSerializer : KSerializer<UByte> {
    @JvmField
    val uByteDescriptor: SerialDescriptor = InlinePrimitiveDescriptor("kotlin.UByte", ByteSerializer)

    override fun deserialize(decoder: Decoder): UByte {
        // Uses the same descriptor as serialize; toUByte keeps the bits, e.g. -1 becomes 255u.
        val value = decoder.decodeInline(uByteDescriptor).decodeByte()
        return value.toUByte()
    }

    /**
     * Returns the shared field, so every caller sees one descriptor instance.
     */
    override val descriptor: SerialDescriptor get() = uByteDescriptor

    override fun serialize(encoder: Encoder, value: UByte) {
        // Writes the byte of the UByte through the descriptor's encoder. deserialize wraps the read
        // value back into a UByte.
        val raw = value.toByte()
        encoder.encodeInline(uByteDescriptor).encodeByte(raw)
    }
}
