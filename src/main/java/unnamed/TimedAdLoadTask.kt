package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TimedAdLoadTask(
    private val loader: AdLoader2,
    private val timeoutMillis: Long,
    private val resultChannel: ResultChannel,
    private val holder: ResultHolder,
    private val loadBlock: () -> Boolean
) {
    suspend fun run(scope: CoroutineScope) {
        // The timeout runner races awaitLoad; whichever finishes first reports.
        val timeoutJob = scope.launch { AdLoadRunner(loadBlock, timeoutMillis, resultChannel, holder).run() }
        val loaded = loader.awaitLoad()
        // The load finished before the timeout job completed: stop it and report directly
        if (timeoutJob.isActive) {
            timeoutJob.cancel()
            // Joining ensures the cancelled runner cannot touch holder after this path clears it.
            timeoutJob.join()
            if (!loaded) {
                holder.pending = null
                return
            }

            val pending = PendingAd(timeoutMillis)
            resultChannel.send(pending)
            resultChannel.send(LoadedResult(pending))
            holder.pending = null
            return
        }

        // The runner already finished; without a recorded pending ad nothing is reported.
        val pending = holder.pending ?: return
        val result = if (loaded) LoadedResult(pending) else FailedAd(pending)
        resultChannel.send(result)
        holder.pending = null
    }
}
