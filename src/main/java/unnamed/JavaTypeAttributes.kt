package unnamed

data class JavaTypeAttributes(
    @JvmField val howThisTypeIsUsed: TypeUsage,
    @JvmField val flexibility: TypeFlexibility = TypeFlexibility.INFLEXIBLE,
    @JvmField val isForAnnotationParameter: Boolean = false,
    @JvmField val visitedTypeParameters: Set<Any>? = null,
    @JvmField val defaultType: SimpleType? = null,
) {
    /**
     * Returns a new instance in which every other attribute, including the visited type
     * parameters, stays the same.
     */
    fun withFlexibility(flexibility: TypeFlexibility): JavaTypeAttributes {
        return copy(flexibility = flexibility)
    }
}
