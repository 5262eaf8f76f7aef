package unnamed

/**
 * A serial descriptor under the short member names the serialization copies use:
 * i = serialName, b = isNullable, c = getElementIndex, d = elementsCount, e = annotations,
 * f = getElementName, g = getElementAnnotations, h = getElementDescriptor, j = isElementOptional.
 */
interface g76 {
    fun i(): String
    fun b(): Boolean
    fun c(name: String): Int
    fun d(): Int
    fun e(): List<*>
    fun getKind(): o76
    fun isInline(): Boolean
    fun f(index: Int): String
    fun g(index: Int): List<*>
    fun h(index: Int): g76
    fun j(index: Int): Boolean
}

// A descriptor that keeps the set of its element names (a).
interface df0 {
    fun a(): Set<*>
}

object qy {
    /**
     * The element names of a descriptor: the kept set when it has one, otherwise every element's
     * name.
     */
    fun L(descriptor: g76): Set<*> {
        if (descriptor is df0) return descriptor.a()
        val names = HashSet<String>(descriptor.d())
        for (index in 0 until descriptor.d()) {
            names += descriptor.f(index)
        }
        return names
    }
}

// A type described by its name.
interface TypeDescriptor {
    fun typeName(): String
}

// A collection type, described through its element type.
abstract class CollectionTypeDescriptor(val elementDescriptor: TypeDescriptor) : TypeDescriptor
