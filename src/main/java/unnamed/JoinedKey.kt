/*
 * Two-part key whose equality compares both parts, so it can key maps by pairs of values; equal
 * parts always give equal hashes.
 */
package unnamed

/**
 * Combines two values into a single key; enum values are hashed by their ordinal.
 */
internal class JoinedKey(left: Int?, val right: Any?) {
    val left: Any? = left

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is JoinedKey) return false

        if (left != other.left) return false
        if (right != other.right) return false

        return true
    }

    override fun hashCode(): Int {
        // Ordinals stay the same from run to run and null hashes to 0; e.g. left null and right an
        // enum of ordinal 2 gives 31*0+2 = 2.
        val leftKeyHash = if (left is Enum<*>) left.ordinal else left?.hashCode() ?: 0
        val rightKeyHash = if (right is Enum<*>) right.ordinal else right?.hashCode() ?: 0

        return 31 * leftKeyHash + rightKeyHash
    }

    override fun toString(): String {
        return "JoinedKey(left=$left, right=$right)"
    }
}
