package unnamed

/** Returns its argument unchanged. */
internal object IdentityFunction : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * Null passes through, and the same reference is returned.
     */
    override fun invoke(value: Any?): Any? = value
}
