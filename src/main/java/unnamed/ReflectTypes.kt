/*
 * Declares the narrow types that reflection and metadata-reading code works against, each holding
 * only the members that code reads. A call goes through AbstractMethodInvoker, and CallerChecks
 * compares its arity with the argument array before Method.invoke runs. Types appear in three
 * forms: flexible bases, delegating simple types that keep their own annotations, and lazily
 * computed types whose value StoredLazyValue holds and RefinerLambda refines. Annotation arguments
 * are read from a kotlin-reflect descriptor built at construction. A nested annotation inside an
 * array argument reaches the outer visitor through NestedAnnotationVisitor once its reading ends.
 */
package unnamed

import java.lang.reflect.Method
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass

// Types the kotlin-reflect copies extend under members that kotlin-reflect's own classes do not
// have; each gives just the members those copies use.

// Finds the class data of a class id.
interface ClassFinder {
    fun findClass(classId: ClassId): ClassData?
}

/**
 * A substitution of types: annotations, the projection for a type, whether it is flexible and the
 * top-level type prepared for a position.
 */
abstract class TypeEnhancer {
    abstract fun resolveAnnotations(annotations: Annotations): Annotations
    abstract fun resolveKey(key: KotlinType): TypeProjection?
    abstract fun isFlexible(): Boolean
    abstract fun enhanceTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType
}

// Resolves the type constructor of a type in a type-system context.
abstract class TypeConstructorResolver {
    abstract fun resolve(context: TypeSystemInferenceExtensionContext, type: TypeSystemCommonBackendContext): TypeConstructorMarker?
}

// An inference context whose base scope gives type constructors.
abstract class ScopedInferenceContext : TypeSystemInferenceExtensionContext {
    abstract val baseScope: ConstructorScope
}
interface ConstructorScope {
    fun getConstructor(type: TypeSystemCommonBackendContext): TypeConstructorMarker?
}

// Calls something with an array of arguments.
interface Invoker {
    fun invoke(args: Array<Any?>): Any?
}

/**
 * Calls [method] reflectively. Its arity counts the receiver when [requiresInstance] is set.
 */
abstract class AbstractMethodInvoker(val method: Method, val requiresInstance: Boolean) {
    /**
     * The receiver, when required, counts as one more argument. A method with two parameters has
     * arity 2 when called statically and 3 when requiresInstance is set.
     */
    val arity: Int get() = method.parameterTypes.size + if (requiresInstance) 1 else 0

    /**
     * The args are spread as the method's own parameters, so the receiver goes in obj, not in
     * args. Java reflection ignores obj for a static method and wraps anything the method throws
     * in an InvocationTargetException.
     */
    fun invokeMethod(obj: Any?, args: Array<Any?>): Any? = method.invoke(obj, *args)
}

object CallerChecks {
    // Fails when the number of arguments differs from the invoker's arity.
    fun checkArguments(invoker: AbstractMethodInvoker, args: Array<Any?>) {
        // require throws IllegalArgumentException on a mismatch: with arity 3 and two arguments
        // the message reads "Callable expects 3 arguments, but 2 were provided."
        require(invoker.arity == args.size) {
            "Callable expects ${invoker.arity} arguments, but ${args.size} were provided."
        }
    }
}

/**
 * A type as the flexible-type copy reads it: annotations, member scope, arguments, constructor and
 * nullability.
 */
abstract class FlexibleTypeBase {
    abstract fun getAnnotations(): Annotations
    abstract val memberScope: MemberScope
    abstract val arguments: List<*>
    abstract val constructor: TypeConstructor
    abstract val isMarkedNullable: Boolean
}

/**
 * Renders a type as text. The debug renderer shows a flexible type as its bounds, "(lower..upper)".
 */
abstract class TypeRenderer {
    abstract fun renderType(type: FlexibleTypeBase): String

    companion object {
        val debug: TypeRenderer = object : TypeRenderer() {
            // A type that is not a FlexibleType falls back to its own toString. For a flexible
            // one, both bounds are printed through their toString, so the text is only as exact as
            // theirs.
            override fun renderType(type: FlexibleTypeBase): String =
                if (type is FlexibleType) "(${type.lowerBound}..${type.upperBound})" else type.toString()
        }
    }
}

/**
 * A simple type that stands for another: it can change the nullability and the annotations of the
 * result.
 */
abstract class TypeBase : kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType() {
    abstract fun withNullability(newNullability: Boolean): SimpleType
    abstract fun replaceAnnotations(newAnnotations: Annotations): UnwrappedType
    abstract fun withAnnotations(newAnnotations: Annotations): SimpleType
}

/**
 * A simple type with its own annotations; every other part comes from the type it wraps.
 */
class AnnotatedSimpleType(delegate: SimpleType, private val newAnnotations: Annotations) : DelegatingType(delegate) {
    override fun getAnnotations(): Annotations = newAnnotations

    /**
     * The result is wrapped again so that newAnnotations survive the change; returning the
     * delegate's result alone would drop them.
     */
    override fun replaceAttributes(newAttributes: kotlin.reflect.jvm.internal.impl.types.TypeAttributes): SimpleType =
        AnnotatedSimpleType(delegate.replaceAttributes(newAttributes), newAnnotations)

    override fun makeNullableAsSpecified(newNullability: Boolean): SimpleType =
        AnnotatedSimpleType(delegate.makeNullableAsSpecified(newNullability), newAnnotations)

    /**
     * Builds from the delegate passed in, which shadows the property, so the annotations move onto
     * the new wrapped type.
     */
    override fun replaceDelegate(delegate: SimpleType): kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType =
        AnnotatedSimpleType(delegate, newAnnotations)
}

/**
 * A type as the lazy-type copy reads it, through functions.
 */
abstract class ReflectedType {
    abstract fun memberScope(): MemberScope
    abstract fun annotations(): Annotations
    abstract fun arguments(): List<*>
    abstract fun typeConstructor(): TypeConstructor
    abstract fun isMarkedNullable(): Boolean
    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): ReflectedType
    abstract fun unwrap(): UnwrappedModel
}

// A type that wraps no other.
abstract class UnwrappedModel : ReflectedType() {
    /**
     * Returning itself ends any chain of unwrap calls, so unwrapping an already unwrapped type
     * changes nothing.
     */
    override fun unwrap(): UnwrappedModel = this
}

// The state of a value; for a lazy value, whether it has been computed.
open class ValueState {
    companion object {
        /**
         * ValueState does not override equals, so the three states are told apart by identity and
         * must be compared against these very instances.
         */
        val NOT_COMPUTED = ValueState()
        val COMPUTING = ValueState()
        val COMPUTED = ValueState()
    }
}

/**
 * A value computed once, under the storage's lock, on the first invoke.
 */
class StoredLazyValue(storage: StorageManager, computation: Function0<*>) {
    private val value = storage.createLazyValue(computation)

    val state: ValueState
        get() = if (value.isComputed()) ValueState.COMPUTED else ValueState.NOT_COMPUTED

    operator fun invoke(): Any? = value.invoke()
}

/**
 * The computation of a refined lazy type (kind 12): the wrapped type, computed, then refined.
 */
class RefinerLambda(
    private val kind: Int,
    private val kotlinTypeRefiner: KotlinTypeRefiner,
    private val type: LazyKotlinType,
) : Function0<ReflectedType> {
    /**
     * The lazy type is forced first, so its computation runs before refinement; the refined type,
     * not the wrapped one, becomes the value.
     */
    override fun invoke(): ReflectedType = type.computedType().refine(kotlinTypeRefiner)
}

/**
 * What a deserialized class's type lookups read: its name table, the deserialization components
 * and its types.
 */
interface ClassOwner {
    val nameResolver: kotlin.reflect.jvm.internal.impl.metadata.deserialization.NameResolver
    val components: kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
    val typeTable: TypeLookup
}

// Turns a type entry of the metadata into a type.
interface TypeLookup {
    fun type(proto: ProtoBuf.Type): KotlinType
}

/**
 * The base of the lazy Java annotation descriptor copy: the annotation, the context it is read in,
 * and what DescriptorLookup needs from it. Arguments and the qualified name come from kotlin-reflect's
 * own descriptor of the same annotation.
 */
abstract class AnnotationDescriptorImpl(
    val context: LazyJavaResolverContext,
    val javaAnnotation: JavaAnnotation,
    isFreshlySupportedTypeUseAnnotation: Boolean,
) {
    /**
     * Built eagerly when this object is constructed, from the same context, annotation and flag,
     * so every later read sees the same descriptor.
     */
    private val resolved = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaAnnotationDescriptor(
        context,
        javaAnnotation,
        isFreshlySupportedTypeUseAnnotation,
    )

    /**
     * computeAllValueArguments supplies this map through DescriptorLookup on this descriptor, and
     * its result is cast to a Map, which throws ClassCastException if the lookup returns anything
     * else. In resolveArgument, an argument without a name is looked up under
     * AnnotationDefaults.defaultArgumentName.
     */
    abstract val allValueArguments: Map<*, *>

    // Argument name to resolved value.
    fun computeAllValueArguments(): Map<*, *> = DescriptorLookup(this, 0).invoke() as Map<*, *>

    // The value of one argument, null when it does not resolve.
    fun resolveArgument(
        argument: kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationArgument,
    ): kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue<*>? =
        resolved.getAllValueArguments()[argument.name ?: AnnotationDefaults.defaultArgumentName]

    /**
     * Read from the same descriptor as the argument values, so the name and the arguments always
     * describe one annotation.
     */
    fun fqName(): kotlin.reflect.jvm.internal.impl.name.FqName? = resolved.getFqName()
}

// Holds the arguments read so far from an annotation.
interface AnnotationArgumentsCollector {
    val arguments: MutableMap<Name, ConstantValue>
}

// Starts reading a nested annotation, whose descriptor goes into result when its reading ends.
interface AnnotationLoader {
    /**
     * The descriptor built for the nested annotation is expected in result, where
     * NestedAnnotationVisitor takes it with single().
     */
    fun loadAnnotation(classId: ClassId, source: SourceElement, result: MutableList<Any?>): KotlinJvmBinaryClass.AnnotationArgumentVisitor
}

// Reads the elements of an array argument: finish is called after the last one.
interface AnnotationVisitor {
    fun finish()
    fun visitAnnotation(classId: ClassId): KotlinJvmBinaryClass.AnnotationArgumentVisitor
    fun visitConstant(value: Any?)
    fun visitEnum(enumClassId: ClassId, enumEntryName: Name)
    fun visitClassLiteral(value: ClassLiteralValue)
}

/**
 * Reads a nested annotation of an array argument: everything goes to [visitor], and when the
 * annotation ends its descriptor is added to the array's elements.
 */
class NestedAnnotationVisitor(
    private val visitor: KotlinJvmBinaryClass.AnnotationArgumentVisitor,
    private val outer: AnnotationArgumentVisitor,
    private val result: List<Any?>,
) : KotlinJvmBinaryClass.AnnotationArgumentVisitor by visitor {
    /**
     * The wrapped visitor's visitEnd runs first, since that is when the descriptor is put into
     * result. single() then throws unless result holds exactly one element, for example when it is
     * still empty.
     */
    override fun visitEnd() {
        visitor.visitEnd()
        // The descriptor is appended as an AnnotationValue, so nested annotations land among the
        // array's elements in the order their reading ends.
        outer.arguments.add(
            kotlin.reflect.jvm.internal.impl.resolve.constants.AnnotationValue(
                result.single() as kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
            )
        )
    }
}

/**
 * The type of an array constant, fixed when the array was read (kind 0); the module is not needed.
 */
class ConstantTypeProvider(
    private val type: KotlinType,
    private val kind: Int,
) : (kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor) -> KotlinType {
    /**
     * The module is ignored: every call returns the type given at construction.
     */
    override fun invoke(module: kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor): KotlinType = type
}
