package unnamed

import kotlin.jvm.internal.Ref

internal class BorderDrawLambda(
    val offset: ck5,
    val brush: Ref.ObjectRef<*>,
    val size: Long,
    val colorFilter: iq0?
) : Lambda<Any?>(1), Function1<d31, Any?> {
    override fun invoke(drawScope: d31) {
        val nodeScope = drawScope as jm3
        nodeScope.a()
        // This shift is undone by the negated offset after drawing. Any new exit path must restore
        // it, or later drawing stays shifted.
        nodeScope.c.d.a.c(offset.a, offset.b)
        ht1.f0(
            nodeScope,
            brush.element as pu2,
            0L,
            size,
            0L,
            0.0f,
            colorFilter,
            0,
            890
        )
        nodeScope.c.d.a.c(-offset.a, -offset.b)
    }
}
