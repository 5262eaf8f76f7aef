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
