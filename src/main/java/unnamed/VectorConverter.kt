/*
 * Holds two conversion functions, to and from vector form, as public fields.
 */
package unnamed

class VectorConverter(
    convertToVector: ToVectorFunction,
    convertFromVector: Function1<Any?, Any?>
) {
    @JvmField
    val convertToVector: Function1<Any?, Any?> = convertToVector

    @JvmField
    val convertFromVector: Function1<Any?, Any?> = convertFromVector
}
