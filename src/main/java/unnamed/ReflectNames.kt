package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData

// kotlin-reflect's descriptor and type classes (its internal packages, seen as Java classes).
typealias SimpleType = kotlin.reflect.jvm.internal.impl.types.SimpleType
typealias Type = kotlin.reflect.jvm.internal.impl.types.KotlinType
typealias TypeProjection = kotlin.reflect.jvm.internal.impl.types.TypeProjection
// The variance a type is approximated for.
typealias TypePosition = kotlin.reflect.jvm.internal.impl.types.Variance
typealias Annotations = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
typealias TypeUsage = kotlin.reflect.jvm.internal.impl.types.TypeUsage
typealias TypeFlexibility = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias KotlinClassFinder = kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
typealias DeserializedDescriptorResolver = kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
typealias KotlinClassLookupResult = ClassData
typealias TypeSystemInferenceExtensionContext = kotlin.reflect.jvm.internal.impl.types.model.TypeSystemInferenceExtensionContext
typealias TypeSystemCommonBackendContext = kotlin.reflect.jvm.internal.impl.types.TypeSystemCommonBackendContext
typealias TypeConstructorMarker = kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

// Finds the binary Kotlin class of an id, for the metadata version this runtime reads.
fun KotlinClassFinder.findKotlinClass(classId: ClassId): KotlinJvmBinaryClass? =
    KotlinClassFinderKt.findKotlinClass(this, classId, MetadataVersion.INSTANCE)

// Reads the class data of a binary Kotlin class (readClassData).
fun DeserializedDescriptorResolver.resolveKotlinClass(kotlinClass: KotlinJvmBinaryClass): ClassData? =
    `readClassData$descriptors_jvm`(kotlinClass)

typealias MemberScope = kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
typealias TypeConstructor = kotlin.reflect.jvm.internal.impl.types.TypeConstructor
typealias FlexibleMarker = kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker
typealias RendererOptions = kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
typealias UnwrappedTypeBase = kotlin.reflect.jvm.internal.impl.types.UnwrappedType
typealias TypeStorage = kotlin.reflect.jvm.internal.impl.storage.StorageManager
typealias LockingTypeStorage = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
typealias TypeScope = MemberScope
typealias TypeAnnotations = Annotations
typealias TypeConstructorModel = TypeConstructor
typealias TypeRefiner = kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

// The same type with the nullability given (makeNullableAsSpecified).
fun SimpleType.withNullability(nullable: Boolean): SimpleType = makeNullableAsSpecified(nullable)

// The same type with other annotations.
fun SimpleType.withAnnotations(annotations: Annotations): SimpleType =
    kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt.replaceAnnotations(this, annotations) as SimpleType

typealias ClassifierDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias TypeAliasDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType
typealias ProtoType = kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf.Type

// The class id at an index of the name table.
fun kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver.getClassId(index: Int): ClassId =
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt.getClassId(this, index)

// The module that the deserialized classes belong to.
val kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents.module:
    kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
    get() = moduleDescriptor

// Deserializes a class that is local to the file being read (deserializeClass).
fun kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents.resolveLocal(classId: ClassId): ClassifierDescriptor? =
    deserializeClass(classId)

// Finds a classifier in a module or its dependencies.
object ModuleResolver {
    fun findClassifier(module: kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor, classId: ClassId): ClassifierDescriptor? =
        kotlin.reflect.jvm.internal.impl.descriptors.FindClassInModuleKt.findClassifierAcrossModuleDependencies(module, classId)
}

// The type that a type table entry stands for.
fun ProtoType.lookupType(typeTable: TypeLookup): KotlinType = typeTable.type(this)
