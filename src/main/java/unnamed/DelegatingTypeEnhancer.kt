/*
 * Members of TypeEnhancer that are not overridden here run their inherited implementation on this
 * object, not on delegate.
 */
package unnamed

/** Forwards every call to [delegate]. */
class DelegatingTypeEnhancer(@JvmField val delegate: TypeEnhancer) : TypeEnhancer() {
    override fun resolveAnnotations(annotations: Annotations): Annotations {
        return delegate.resolveAnnotations(annotations)
    }

    override fun resolveKey(key: KotlinType): TypeProjection? {
        return delegate.resolveKey(key)
    }

    override fun isFlexible(): Boolean {
        return delegate.isFlexible()
    }

    override fun enhanceTopLevelType(topLevelType: KotlinType, position: Variance): KotlinType {
        return delegate.enhanceTopLevelType(topLevelType, position)
    }
}
