package unnamed

internal class ReadReplacementCoroutine(
    val source: ReplacementSource,
    val target: ReplacementTarget,
    completion: q41?
) : gt6(2, completion), Function2<m61, q41, Any?> {
    var label = 0

    override fun create(value: Any?, completion: q41?): q41 {
        return ReadReplacementCoroutine(source, target, completion)
    }

    override fun invoke(scope: m61, completion: q41): Any? {
        return (create(scope, completion) as ReadReplacementCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = n61.COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            fu5.b(result)
        } else {
            fu5.b(result)
            val wrapper = ReplacementCollector(target, 3)
            label = 1
            // If source.collectInto completes without suspending, execution falls through and returns Unit
            // at once. Otherwise the resume re-enters with label 1.
            if (source.collectInto(wrapper, this) == suspended) {
                return suspended
            }
        }
        return Unit
    }
}
