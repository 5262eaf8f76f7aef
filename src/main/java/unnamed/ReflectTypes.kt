package unnamed

import java.lang.reflect.Method

// Types the kotlin-reflect copies extend under members that kotlin-reflect's own classes do not
// have; each gives just the members those copies use.

// Finds the class data of a class id.
interface ClassFinder {
    fun findClass(classId: ClassId): KotlinClassLookupResult?
}

/**
 * A substitution of types: annotations, the projection for a type, whether it is flexible and the
 * top-level type prepared for a position.
 */
abstract class TypeEnhancer {
    abstract fun resolveAnnotations(annotations: Annotations): Annotations
    abstract fun resolveKey(key: Type): TypeProjection?
    abstract fun isFlexible(): Boolean
    abstract fun enhanceTopLevelType(topLevelType: Type, position: TypePosition): Type
}

// Resolves the type constructor of a type in a type-system context.
abstract class RuntimeCoroutineScope {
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
    val arity: Int get() = method.parameterTypes.size + if (requiresInstance) 1 else 0

    fun invokeMethod(obj: Any?, args: Array<Any?>): Any? = method.invoke(obj, *args)
}

object SerializationUtils {
    // Fails when the number of arguments differs from the invoker's arity.
    fun validateArgs(invoker: AbstractMethodInvoker, args: Array<Any?>) {
        require(invoker.arity == args.size) {
            "Callable expects ${invoker.arity} arguments, but ${args.size} were provided."
        }
    }
}
