/*
 * Finds the compiled Kotlin class for a ClassId and resolves it into class data through the
 * descriptor resolver, giving null whenever the finder has no class for that id.
 */
package unnamed

internal class KotlinClassLookup(
    val kotlinClassFinder: KotlinClassFinder,
    val deserializedDescriptorResolver: DeserializedDescriptorResolver,
) : ClassFinder {


    override fun findClass(classId: ClassId): ClassData? {
        return kotlinClassFinder
            .findKotlinClass(classId)
            ?.let {
                deserializedDescriptorResolver
                    .resolveKotlinClass(
                        it.also { kotlinJvmBinaryClass ->
                            kotlinJvmBinaryClass.classId == classId
                        },
                    )
            }
    }
}
