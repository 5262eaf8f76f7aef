package unnamed

/**
 * Reports the wrapped descriptor as nullable. Only the name and the nullable flag differ; every
 * other member forwards to the wrapped one.
 */
class NullableSerialDescriptor(
    val original: g76
) : g76, df0 {
    val serialName: String = original.i() + "?"
    val cachedNames: Set<*> = qy.L(original)

    override fun i(): String = serialName

    override fun a(): Set<*> = cachedNames

    override fun b(): Boolean = true

    override fun c(name: String): Int = original.c(name)

    override fun d(): Int = original.d()

    override fun e(): List<*> = original.e()

    override fun getKind(): o76 = original.getKind()

    override fun isInline(): Boolean = original.isInline()

    override fun f(index: Int): String {
        return original.f(index)
    }

    override fun g(index: Int): List<*> {
        return original.g(index)
    }

    override fun h(index: Int): g76 {
        return original.h(index)
    }

    override fun j(index: Int): Boolean {
        return original.j(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false

        return original == other.original
    }

    /**
     * Multiplying by 31 usually makes this hash differ from the wrapped descriptor's hash, yet
     * stays consistent with equals on original.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"
}
