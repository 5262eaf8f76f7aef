/*
 * Resolves a type's constructor by casting context to ScopedInferenceContext and asking its
 * baseScope.
 */
package unnamed

internal object TypeCheckerHelper : TypeConstructorResolver() {
    override fun resolve(context: TypeSystemInferenceExtensionContext, type: TypeSystemCommonBackendContext): TypeConstructorMarker? {
        return (context as ScopedInferenceContext).baseScope.getConstructor(type)
    }
}
