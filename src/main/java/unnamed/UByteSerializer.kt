package unnamed

public object UByteSerializer : dh3 {
    @JvmField
    val uByteDescriptor: yz2 = h43.g("kotlin.UByte", id0.a)

    override fun deserialize(decoder: yd1): Any {
        val value = decoder.m(uByteDescriptor).G()
        return d87(value)
    }

    override fun getDescriptor(): g76 = uByteDescriptor

    override fun serialize(encoder: qx1, value: Any?) {
        // Writes the c value of d87 through the descriptor's encoder. deserialize wraps the read
        // value back into d87.
        val raw = (value as d87).c
        encoder.i(uByteDescriptor).h(raw)
    }
}
