/*
 * Turns integer class ids from the owner's name resolver into descriptors, and proto types into
 * Kotlin types, using the owner's components and type table, so every lookup depends on that
 * owner's state.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt

class ClassIdResolver(
    val owner: ClassOwner,
) {
    operator fun invoke(id: Int): ClassifierDescriptor? {
        val classId = owner
            .nameResolver
            .getClassId(id)
        // Local ids are deserialized through the owner's components; all others are searched for
        // across the module's dependencies.
        return if (classId.isLocal) {
            owner
                .components
                .deserializeClass(classId)
        } else {
            FindClassInModuleKt.findClassifierAcrossModuleDependencies(owner.components.moduleDescriptor, classId)
        }
    }

    fun typeAlias(id: Int): TypeAliasDescriptor? {
        val classId = owner
            .nameResolver
            .getClassId(id)
        // Local ids always give null here; only non-local type aliases are returned.
        if (!classId.isLocal) {
            val descriptor = FindClassInModuleKt.findClassifierAcrossModuleDependencies(owner.components.moduleDescriptor, classId)
            if (descriptor is TypeAliasDescriptor) {
                return descriptor
            }
        }
        return null
    }

    fun type(
        proto: ProtoBuf.Type,
    ): KotlinType = proto
        .lookupType(owner.typeTable)
}
