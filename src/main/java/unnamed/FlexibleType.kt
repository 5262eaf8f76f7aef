/*
 * Models a type bounded by a lower and an upper simple type. Annotations, member scope, arguments,
 * constructor and nullability are all answered by a delegate that each subclass picks. toString
 * goes through the shared debug renderer.
 */
package unnamed

abstract class FlexibleType(lowerBound: SimpleType, upperBound: SimpleType) : FlexibleTypeBase(), FlexibleTypeMarker {
    val lowerBound: SimpleType
    val upperBound: SimpleType

    init {
        this.lowerBound = lowerBound
        this.upperBound = upperBound
    }

    /**
     * The bounds are only stored here. The forwarding members below read this delegate, so it
     * decides what the flexible type reports.
     */
    abstract val delegate: SimpleType

    abstract fun renderWith(
        renderer: TypeRenderer,
        options: DescriptorRendererOptions
    ): String

    final override fun getAnnotations(): Annotations {
        val simpleType = delegate
        val annotations = simpleType.annotations
        return annotations
    }

    override val memberScope: MemberScope
        get() {
            val delegateMember = delegate.memberScope
            return delegateMember
        }

    override fun toString(): String =
        TypeRenderer.debug.renderType(this)

    final override val arguments: List<*>
        get() = delegate.arguments

    final override val constructor: TypeConstructor
        get() = delegate.constructor

    final override val isMarkedNullable: Boolean
        get() = delegate.isMarkedNullable
}
