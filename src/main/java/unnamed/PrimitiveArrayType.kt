/*
 * Collection type descriptor named after its element type's name plus "Array".
 */
package unnamed

class PrimitiveArrayType(primitive: TypeDescriptor) :
    CollectionTypeDescriptor(primitive) {

    @JvmField
    val name = primitive.typeName() + "Array"

    override fun typeName(): String = name
}
