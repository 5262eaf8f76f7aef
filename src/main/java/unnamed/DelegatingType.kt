/*
 * Base for simple types that forward to a wrapped delegate; nullability and annotation changes
 * return this when nothing changes. A nullability change goes to the delegate and reattaches the
 * current annotations, while new annotations wrap this in AnnotatedSimpleType.
 */
package unnamed

abstract class DelegatingType(@JvmField val delegate: SimpleType) : TypeBase() {

    final override fun getDelegate(): SimpleType = delegate

    final override fun withNullability(newNullability: Boolean): SimpleType =
        if (newNullability == isMarkedNullable) this
        else delegate.withNullability(newNullability).withAnnotations(annotations)

    final override fun replaceAnnotations(newAnnotations: Annotations): UnwrappedType =
        if (newAnnotations !== annotations) {
            AnnotatedSimpleType(this, newAnnotations)
        } else {
            this
        }

    final override fun withAnnotations(newAnnotations: Annotations): SimpleType {
        return if (newAnnotations !== annotations) {
            AnnotatedSimpleType(this, newAnnotations)
        } else {
            this
        }
    }
}
