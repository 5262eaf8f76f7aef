@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package unnamed

// Deeper nodes first; equal depths are ordered by hash code
object ItemComparator : Comparator<LayoutNode> {
    override fun compare(a: LayoutNode, b: LayoutNode): Int {
        // Comparing b before a puts greater depths first. Distinct nodes whose hash codes collide
        // compare as equal.
        val g = b.depth.compareTo(a.depth)
        return if (g == 0) a.hashCode().compareTo(b.hashCode()) else g
    }
}
