/*
 * Immutable value holding a required usage plus optional flexibility and other settings with
 * defaults; withFlexibility returns a copy that changes only the flexibility.
 */
package unnamed

data class JavaTypeAttributes(
    @JvmField val howThisTypeIsUsed: TypeUsage,
    @JvmField val flexibility: JavaTypeFlexibility = JavaTypeFlexibility.INFLEXIBLE,
    @JvmField val isForAnnotationParameter: Boolean = false,
    @JvmField val visitedTypeParameters: Set<Any>? = null,
    @JvmField val defaultType: SimpleType? = null,
) {
    fun withFlexibility(flexibility: JavaTypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }
}
