package unnamed

class UnsignedInt(@JvmField val value: Int) : Comparable<UnsignedInt> {
    // Flipping the sign bit makes signed order match unsigned order
    override fun compareTo(other: UnsignedInt): Int =
        (value xor Int.MIN_VALUE).compareTo(other.value xor Int.MIN_VALUE)

    /**
     * Equality and hash use the raw bits, matching compareTo.
     */
    override fun equals(other: Any?): Boolean =
        other is UnsignedInt && value == other.value

    override fun hashCode(): Int = value.hashCode()

    // Unsigned decimal form of the value
    override fun toString(): String = (value.toLong() and 0xffffffffL).toString()

    companion object
}
