@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

// The page fetcher snapshot is named with its key type.
import unnamed.KeyedPageFetcherSnapshot as RefreshController

class ViewportHintHandler(val pageFetcherSnapshot: RefreshController<Any>) : ViewportHintListener {
    /**
     * Hints that are not a RefreshRequest reach update as null, while the lambda still gets the
     * original hint.
     */
    override fun onViewportHintChanged(viewportHint: StateValue) {
        (pageFetcherSnapshot.hintHandler.hintState as HintState).update(viewportHint as? RefreshRequest, HintUpdateLambda(viewportHint, 8))
    }
}
