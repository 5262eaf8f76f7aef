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

// A serializer under the serialization copies' names: deserialize, the descriptor and serialize.
interface dh3 {
    fun deserialize(decoder: yd1): Any
    fun getDescriptor(): g76
    fun serialize(encoder: qx1, value: Any?)
}

// A decoder: m = decodeInline, G = decodeByte.
interface yd1 {
    fun m(descriptor: g76): yd1
    fun G(): Byte
}

// An encoder: i = encodeInline, h = encodeByte.
interface qx1 {
    fun i(descriptor: g76): qx1
    fun h(value: Byte)
}

// The descriptor of an inline class over one primitive value.
interface yz2 : g76

object h43 {
    /**
     * The descriptor of the inline class [serialName] whose single element "value" is described by
     * [valueSerializer].
     */
    fun g(serialName: String, valueSerializer: dh3): yz2 = object : yz2 {
        override fun i(): String = serialName
        override fun b(): Boolean = false
        override fun c(name: String): Int = if (name == "value") 0 else -3
        override fun d(): Int = 1
        override fun e(): List<*> = emptyList<Any>()
        override fun getKind(): o76 = kotlinx.serialization.descriptors.StructureKind.CLASS
        override fun isInline(): Boolean = true
        override fun f(index: Int): String = "value"
        override fun g(index: Int): List<*> = emptyList<Any>()
        override fun h(index: Int): g76 = valueSerializer.getDescriptor()
        override fun j(index: Int): Boolean = false
        override fun toString(): String = "$serialName(value: ${valueSerializer.getDescriptor().i()})"
    }
}

object id0 {
    // The Byte serializer: a primitive "kotlin.Byte" read and written as one byte.
    val a: dh3 = object : dh3 {
        private val descriptor = object : g76 {
            override fun i(): String = "kotlin.Byte"
            override fun b(): Boolean = false
            override fun c(name: String): Int = throw IllegalStateException("Primitive descriptor does not have elements")
            override fun d(): Int = 0
            override fun e(): List<*> = emptyList<Any>()
            override fun getKind(): o76 = kotlinx.serialization.descriptors.PrimitiveKind.BYTE
            override fun isInline(): Boolean = false
            override fun f(index: Int): String = throw IllegalStateException("Primitive descriptor does not have elements")
            override fun g(index: Int): List<*> = throw IllegalStateException("Primitive descriptor does not have elements")
            override fun h(index: Int): g76 = throw IllegalStateException("Primitive descriptor does not have elements")
            override fun j(index: Int): Boolean = throw IllegalStateException("Primitive descriptor does not have elements")
            override fun toString(): String = "PrimitiveDescriptor(kotlin.Byte)"
        }

        override fun deserialize(decoder: yd1): Any = decoder.G()
        override fun getDescriptor(): g76 = descriptor
        override fun serialize(encoder: qx1, value: Any?) = encoder.h(value as Byte)
    }
}
