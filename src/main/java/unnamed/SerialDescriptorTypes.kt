/*
 * Describes types by name; a collection type also keeps its element's descriptor.
 */
package unnamed

// A type described by its name.
interface TypeDescriptor {
    fun typeName(): String
}

// A collection type, described through its element type.
abstract class CollectionTypeDescriptor(val elementDescriptor: TypeDescriptor) : TypeDescriptor
