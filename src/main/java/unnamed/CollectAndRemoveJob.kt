package unnamed

class CollectAndRemoveJob(private val collector: CollectableSource, private val owner: JobOwner, private val job: androidx.compose.foundation.interaction.PressInteraction.Press) {
    // Runs the collector and always unregisters the job from its owner afterwards.
    suspend fun run() {
        try {
            val collector = collector
            collector.collect()
        } finally {
            // Removal also runs when collect throws or the coroutine is cancelled.
            owner.activeJobs.remove(job)
        }
    }
}
