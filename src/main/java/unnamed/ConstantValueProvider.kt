/*
 * Resolves every context to the same NullValue.INSTANCE, and equality and hashing follow that held
 * value, so any two instances compare equal.
 */
package unnamed

class ConstantValueProvider : ValueProvider {
    @JvmField
    val instance = NullValue.INSTANCE

    override fun resolve(context: ProviderContext): Any = instance

    override fun equals(other: Any?): Boolean {
        return this === other || other is ConstantValueProvider && instance == other.instance
    }

    override fun hashCode(): Int {
        return instance.hashCode()
    }
}
