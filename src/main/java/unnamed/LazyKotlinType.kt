/*
 * Defers a type to a computation held in a stored lazy value, and forwards every type query to its
 * result, so the first query runs the computation. Refining wraps a refiner lambda in a new lazy
 * type without computing anything, and unwrap follows nested lazy types down to a non-lazy one.
 */
package unnamed

class LazyKotlinType(val storageManager: StorageManager, val computation: Function0<*>) : ReflectedType() {
    /**
     * Requires a LockBasedStorageManager: any other StorageManager fails this cast when the object
     * is built.
     */
    val lazyValue = StoredLazyValue(storageManager as LockBasedStorageManager, computation)

    fun computedType(): ReflectedType {
        return lazyValue.invoke() as ReflectedType
    }

    fun describeComputed(): String {
        // Returns a placeholder while the value is not computed or still computing, so printing
        // the type does not start the computation.
        return if (lazyValue.state != ValueState.NOT_COMPUTED && lazyValue.state != ValueState.COMPUTING) computedType().toString() else "<Not computed yet>"
    }

    override fun memberScope(): MemberScope {
        return computedType().memberScope()
    }

    override fun annotations(): Annotations {
        return computedType().annotations()
    }

    override fun toString(): String {
        return describeComputed()
    }

    override fun arguments(): List<*> {
        return computedType().arguments()
    }

    override fun typeConstructor(): TypeConstructor {
        return computedType().typeConstructor()
    }

    override fun isMarkedNullable(): Boolean {
        return computedType().isMarkedNullable()
    }

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): ReflectedType {
        val refined = RefinerLambda(12, kotlinTypeRefiner, this)
        return LazyKotlinType(storageManager, refined)
    }

    override fun unwrap(): UnwrappedModel {
        var type = computedType()
        while (type is LazyKotlinType) {
            type = type.computedType()
        }
        return type as UnwrappedModel
    }
}
