package unnamed

/**
 * Wraps a Loader as a suspend lambda with a TaskScope receiver.
 */
object ResumeSuspendLambda {

    // Suspending block that runs the loader once.
    fun resumeSuspendLambda(loader: Loader): suspend TaskScope.() -> Unit = {
        loader.load()
    }
}
