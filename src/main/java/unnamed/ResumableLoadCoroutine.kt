package unnamed

internal class ResumableLoadCoroutine(
    val repository: LoadRepository,
    val callback: LoadCallback,
    completion: q41?
) : gt6(2, completion), Function2<m61, q41, Any?> {
    var label = 0

    override fun create(value: Any?, completion: q41?): q41 {
        return ResumableLoadCoroutine(repository, callback, completion)
    }

    override fun invoke(scope: m61, completion: q41): Any? {
        return (create(scope, completion) as ResumableLoadCoroutine).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = n61.COROUTINE_SUSPENDED
        // Label 0 is the first run and label 1 is the resume after collection. Any other label is
        // illegal.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            fu5.b(result)
            return Unit
        }
        fu5.b(result)
        val items = ArrayList<Any?>()
        val flow = (repository as FlowRepository).values
        val collector = ListCollector(items, callback, 2)
        // The label is set before the call, so a later resume takes the label-1 branch and returns
        // Unit.
        label = 1
        // A collection that finished without suspending completes this step at once.
        if (sc6.m(flow, collector, this) !== suspended) return Unit
        return suspended
    }
}
