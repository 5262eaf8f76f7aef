/*
 * Gives short names to kotlin-reflect's internal descriptor, type and storage classes and wraps
 * the internal or private members this program needs from them. Typealiases only rename, and small
 * extensions call internal members directly, which the file-level suppressions allow. The rest
 * read private fields and methods through Java reflection, turning accessibility on for each read.
 * Those reads depend on the library's member names: getDeclaredField or getDeclaredMethod throws
 * NoSuchFieldException or NoSuchMethodException at the first read if a name is absent.
 * ArgumentJavaType is the one piece with real logic; it maps a type argument to its Java type.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_FUNCTION_RETURN_TYPE",
    "EXPOSED_RECEIVER_TYPE",
)

package unnamed

import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinderKt
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.MetadataVersion
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

// kotlin-reflect's descriptor and type classes (its internal packages, seen as Java classes).
typealias SimpleType = kotlin.reflect.jvm.internal.impl.types.SimpleType
/**
 * An alias adds no type of its own: a value declared as TypeProjection is the library's class
 * itself and passes to the library's methods unchanged.
 */
typealias TypeProjection = kotlin.reflect.jvm.internal.impl.types.TypeProjection
// The variance a type is approximated for.
typealias Variance = kotlin.reflect.jvm.internal.impl.types.Variance
/**
 * Annotations is what withAnnotations puts on a type in place of its old ones.
 */
typealias Annotations = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
typealias TypeUsage = kotlin.reflect.jvm.internal.impl.types.TypeUsage
typealias JavaTypeFlexibility = kotlin.reflect.jvm.internal.impl.load.java.lazy.types.JavaTypeFlexibility
/**
 * ClassId is the key that findKotlinClass and getClassId work in.
 */
typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId
typealias KotlinClassFinder = kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinClassFinder
/**
 * The import above names the same class, so whichever one the name resolves to, the type is
 * identical.
 */
typealias DeserializedDescriptorResolver = kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
typealias ClassData = kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData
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
typealias FlexibleTypeMarker = kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker
typealias DescriptorRendererOptions = kotlin.reflect.jvm.internal.impl.renderer.DescriptorRendererOptions
typealias UnwrappedType = kotlin.reflect.jvm.internal.impl.types.UnwrappedType
typealias StorageManager = kotlin.reflect.jvm.internal.impl.storage.StorageManager
/**
 * The storage manager whose createCacheWithNotNullValues backs FragmentCache.
 */
typealias LockBasedStorageManager = kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
typealias KotlinTypeRefiner = kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeRefiner

// The same type with the nullability given (makeNullableAsSpecified).
fun SimpleType.withNullability(nullable: Boolean): SimpleType = makeNullableAsSpecified(nullable)

// The same type with other annotations.
fun SimpleType.withAnnotations(annotations: Annotations): SimpleType =
    kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt.replaceAnnotations(this, annotations) as SimpleType

typealias ClassifierDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor
typealias TypeAliasDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeAliasDescriptor
/**
 * KotlinType is also imported; both name one class, so the two spellings mix freely.
 */
typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType

// The class id at an index of the name table.
fun kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver.getClassId(index: Int): ClassId =
    kotlin.reflect.jvm.internal.impl.serialization.deserialization.NameResolverUtilKt.getClassId(this, index)

// The type that a type table entry stands for.
fun ProtoBuf.Type.lookupType(typeTable: TypeLookup): KotlinType = typeTable.type(this)

typealias JavaAnnotation = kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation
typealias LazyJavaResolverContext = kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaResolverContext
// The annotation descriptor whose lazy values DescriptorLookup computes.
typealias ReflectJavaAnnotation = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
typealias ReflectJavaAnnotationArgument = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotationArgument
typealias ReflectJavaClass = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
typealias JavaResolverComponents = kotlin.reflect.jvm.internal.impl.load.java.lazy.JavaResolverComponents

// The lazy Java package fragment provider's names: the components it is built from, the resolver of
// type parameters that resolves none (EMPTY), the fragments by qualified name, the provider
// interface, and the runtime's Java package of a name.
object ParameterResolver {
    /**
     * Every read goes through the getter, which returns the same INSTANCE because EMPTY is a
     * Kotlin object, so callers may compare it by identity.
     */
    val EMPTY: kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver
        get() = kotlin.reflect.jvm.internal.impl.load.java.lazy.TypeParameterResolver.EMPTY.INSTANCE
}
/**
 * FqName keys the fragment cache.
 */
typealias FqName = kotlin.reflect.jvm.internal.impl.name.FqName
/**
 * The fragment type that FragmentCache holds and FragmentFactory builds.
 */
typealias LazyJavaPackageFragment = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
typealias PackageFragmentProviderOptimized = kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProviderOptimized
/**
 * ReflectJavaPackage is the package that FragmentFactory turns into a fragment.
 */
typealias ReflectJavaPackage = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPackage

// The sub-package names of a fragment, computed once.
val LazyJavaPackageFragment.subPackages: () -> List<FqName>
    get() = { `getSubPackageFqNames$descriptors_jvm`() }

// The storage's cache of fragments with not-null values; the storage makes its own concurrent map,
// with the same capacity, load factor and concurrency level as the one passed.
typealias FragmentCache = kotlin.reflect.jvm.internal.impl.storage.CacheWithNotNullValues<FqName, LazyJavaPackageFragment>

/**
 * Each call returns a fresh cache from storage, so fragments are shared only among callers that
 * keep and reuse the one result.
 */
@Suppress("UNUSED_PARAMETER")
fun FragmentCache(storage: LockBasedStorageManager, map: java.util.concurrent.ConcurrentHashMap<Any, Any>): FragmentCache =
    storage.createCacheWithNotNullValues()

// Makes the fragment of a Java package in the provider's context (the provider's lambda, kind 6).
@Suppress("UNUSED_PARAMETER")
fun FragmentFactory(kind: Int, provider: LazyPackageFragmentProvider, jPackage: ReflectJavaPackage): () -> LazyJavaPackageFragment =
    { LazyJavaPackageFragment(provider.context, jPackage) }

// A lazy value read as a delegated property.
operator fun <T> kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue<T>.getValue(thisRef: Any?, property: kotlin.reflect.KProperty<*>): T = invoke()

object MapBuilders {
    // Later pairs replace earlier ones with the same key, and insertion order is kept: [(a, 1),
    // (b, 2), (a, 3)] gives {a=3, b=2}.
    fun <K, V> toMap(pairs: List<Pair<K, V>>): Map<K, V> = pairs.toMap()
}

object AnnotationDefaults {
    // The name of an annotation argument given without a name ("value").
    val defaultArgumentName: kotlin.reflect.jvm.internal.impl.name.Name
        get() = kotlin.reflect.jvm.internal.impl.load.java.JvmAnnotationNames.DEFAULT_ANNOTATION_MEMBER_NAME
}

/**
 * Kept const, so every use is inlined as false.
 */
object AnnotationNames {
    // The default of the descriptor's last argument: not an annotation newly read as a type-use one.
    const val isFreshlySupportedTypeUseAnnotation: Boolean = false
}

object ClassMappings {
    /**
     * For a primitive KClass such as Int::class, this gives the primitive int class, not
     * java.lang.Integer.
     */
    fun javaClass(kClass: kotlin.reflect.KClass<*>): Class<*> = kClass.java
    /**
     * Uses the annotation's declared type, not the proxy class that Java makes for annotation
     * instances.
     */
    fun annotationClass(annotation: Annotation): kotlin.reflect.KClass<out Annotation> = annotation.annotationClass
}

/**
 * The error kind is fixed and message is its only input, so every error type made here has the
 * same kind.
 */
object ErrorTypes {
    // The error type of an annotation whose qualified name is not known.
    fun createErrorType(message: String): KotlinType =
        kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils.createErrorType(
            kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind.NOT_FOUND_FQNAME_FOR_JAVA_ANNOTATION,
            message,
        )
}

object JavaToKotlinClassMapping {
    /**
     * The mapper is a Kotlin object, so every read returns the same instance.
     */
    val instance: kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper
        get() = kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper.INSTANCE

    /**
     * The null leaves out a function-type arity. The result is null when the Java name has no
     * Kotlin counterpart, while java.lang.String gives kotlin.String's descriptor.
     */
    fun mapJavaToKotlin(
        mapper: kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMapper,
        fqName: kotlin.reflect.jvm.internal.impl.name.FqName,
        builtIns: kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns,
    ): kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor? = mapper.mapJavaToKotlin(fqName, builtIns, null)
}

typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
typealias ValueParameterDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ValueParameterDescriptor
typealias SourceElement = kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
/**
 * The star projection is fixed here, so call sites can name a constant of any value type without
 * repeating <*>.
 */
typealias ConstantValue = kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue<*>
typealias ArrayValue = kotlin.reflect.jvm.internal.impl.resolve.constants.ArrayValue
typealias EnumValue = kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue
typealias KClassValue = kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue
typealias ClassLiteralValue = kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue

// A constant that records why an argument could not be read.
fun ErrorValue(message: String): ConstantValue =
    kotlin.reflect.jvm.internal.impl.resolve.constants.ErrorValue.ErrorValueWithMessage(message)

object DescriptorResolverHelpers {
    // The constant for a plain value (number, string, boolean, char or array of them), or null.
    fun createConstantValue(value: Any?): ConstantValue? =
        kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValueFactory.INSTANCE.createConstantValue(value, null)
}

/**
 * The cast is unchecked, so an element that is not a ConstantValue fails only when it is read as
 * one.
 */
object CommonUtils {
    // The list trimmed to its size (an empty or one-element list becomes a compact one).
    @Suppress("UNCHECKED_CAST")
    fun compactList(list: ArrayList<Any?>): List<ConstantValue> =
        kotlin.reflect.jvm.internal.impl.utils.CollectionsKt.compact(list) as List<ConstantValue>
}

// ActionDispatcher3's names: a type's Java type computation (private to KTypeImpl), a type's
// arguments computed from the Kotlin type alone, and the container a declaration container's data
// belongs to (the inner class's outer instance, read by reflection).
@Suppress("UNCHECKED_CAST", "EXPOSED_RECEIVER_TYPE")
val kotlin.reflect.jvm.internal.KTypeImpl.computeJavaType: (() -> java.lang.reflect.Type?)?
    get() = kotlin.reflect.jvm.internal.KTypeImpl::class.java.getDeclaredField("computeJavaType")
        .apply { isAccessible = true }.get(this) as (() -> java.lang.reflect.Type?)?

object TypeArgumentResolver {
    // A new KTypeImpl is built on every call with null for its Java type computation; nothing is
    // cached between calls.
    fun resolve(type: KotlinType): List<kotlin.reflect.KTypeProjection> = kotlin.reflect.jvm.internal.KTypeImpl(type, null).arguments
}

/**
 * The field is looked up on KDeclarationContainerImpl.Data itself, so it is found even when the
 * receiver is a subclass of Data.
 */
@Suppress("EXPOSED_PROPERTY_TYPE", "EXPOSED_RECEIVER_TYPE")
val kotlin.reflect.jvm.internal.KDeclarationContainerImpl.Data.outerContainer: kotlin.reflect.jvm.internal.KDeclarationContainerImpl
    get() = kotlin.reflect.jvm.internal.KDeclarationContainerImpl.Data::class.java.getDeclaredField("this\$0")
        .apply { isAccessible = true }.get(this) as kotlin.reflect.jvm.internal.KDeclarationContainerImpl

// LambdaDispatcher's names.
// The class a class's lazily computed data belongs to (the inner class's outer instance).
@Suppress("EXPOSED_PROPERTY_TYPE")
val kotlin.reflect.jvm.internal.KClassImpl<*>.Data.outerClass: kotlin.reflect.jvm.internal.KClassImpl<*>
    get() = privateField("this$0") as kotlin.reflect.jvm.internal.KClassImpl<*>

// A function's JVM signature, private to KFunctionImpl.
@Suppress("EXPOSED_RECEIVER_TYPE")
val kotlin.reflect.jvm.internal.KFunctionImpl.jvmSignature: String
    get() = kotlin.reflect.jvm.internal.KFunctionImpl::class.java.getDeclaredField("signature").apply { isAccessible = true }.get(this) as String

/**
 * The Java type of a type argument (kotlin-reflect's KTypeImpl arguments, kind 25): owner's first is
 * the type whose argument it is, at index; arguments holds the Java type arguments of a
 * parameterized type. An array's only argument is its component type; a raw class's argument is
 * Object; in "Foo<out Bar>" or "Foo<in Bar>" the argument's type is Bar.
 */
@Suppress("EXPOSED_PARAMETER_TYPE")
fun ArgumentJavaType(index: Int, owner: LambdaDispatcher, arguments: Lazy<*>): () -> java.lang.reflect.Type = {
    val type = owner.first as kotlin.reflect.jvm.internal.KTypeImpl
    when (val javaType = type.javaType) {
        is Class<*> -> if (javaType.isArray) javaType.componentType else Any::class.java
        is java.lang.reflect.GenericArrayType -> {
            // A generic array type has exactly one argument, its component type, so any other
            // index is an internal error naming the type.
            if (index != 0) throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Array type has been queried for a non-0th argument: $type")
            // For T[] or List<String>[], this is T or List<String>.
            javaType.genericComponentType
        }
        is java.lang.reflect.ParameterizedType -> {
            // The cast to List<*> fails with ClassCastException if arguments holds anything else.
            // An index past the list's end throws IndexOutOfBoundsException.
            val argument = (arguments.value as List<*>)[index] as java.lang.reflect.Type
            if (argument !is java.lang.reflect.WildcardType) {
                // A concrete argument, such as String in List<String>, is returned as is.
                argument
            } else {
                // A wildcard's lower bound wins when present: ? super Bar (from in Bar) gives Bar.
                // ? extends Bar (from out Bar) has no lower bound and gives its upper bound Bar,
                // and a bare ? gives Object.
                argument.lowerBounds.firstOrNull() ?: argument.upperBounds.first()
            }
        }
        else -> throw kotlin.reflect.jvm.internal.KotlinReflectionInternalError("Non-generic type has been queried for arguments: $type")
    }
}

typealias JvmBuiltInClassDescriptorFactory = kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory

// The JVM built-ins' parts that kotlin-reflect keeps private: the Cloneable factory's module and
// the computation of its containing declaration, Cloneable's short name, and the customizer's
// settings.
val kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory.module: kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor
    get() = privateField("moduleDescriptor") as kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor

/**
 * The cast only checks that the field holds a one-argument function; its parameter and result
 * types are not checked until it is called.
 */
@Suppress("UNCHECKED_CAST")
val kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory.containingDeclarationComputation:
    (kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor) -> DeclarationDescriptor
    get() = privateField("computeContainingDeclaration") as (kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor) -> DeclarationDescriptor

/**
 * shortClassName keeps the class id's last name segment without its package, so kotlin.Cloneable
 * gives Cloneable.
 */
val kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInClassDescriptorFactory.Companion.cloneableName: Name get() = getCLONEABLE_CLASS_ID().shortClassName

// The settings of the JVM built-ins, which must have been given before they are read (kind 4).
@Suppress("UNUSED_PARAMETER")
fun SettingsComputation(builtIns: kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns, kind: Int): () -> kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns.Settings = {
    val computation = kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns::class.java.getDeclaredField("settingsComputation").apply { isAccessible = true }.get(builtIns)
    @Suppress("UNCHECKED_CAST")
    checkNotNull(computation as (() -> kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns.Settings)?) { "JvmBuiltins instance has not been initialized properly" }.invoke()
}

/**
 * getDeclaredMethod finds only methods declared on JvmBuiltInsCustomizer itself, and Method.invoke
 * wraps anything the getter throws in InvocationTargetException.
 */
fun kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer.settings(): kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns.Settings =
    kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltInsCustomizer::class.java.getDeclaredMethod("getSettings").apply { isAccessible = true }.invoke(this) as kotlin.reflect.jvm.internal.impl.builtins.jvm.JvmBuiltIns.Settings
