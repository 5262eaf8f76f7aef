package unnamed

suspend fun ProgressState.StateProgressJob() {
    // Runs a SetProgressAction that sets this state's progress to 1f.
    CoroutineScopes.runScoped(
        SetProgressAction(
            this@StateProgressJob,
            1f,
            null
        )
    )
}
