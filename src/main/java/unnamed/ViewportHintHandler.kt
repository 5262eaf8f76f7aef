@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package unnamed

import androidx.paging.HintHandler

class ViewportHintHandler(val pageFetcherSnapshot: AnyPageFetcherSnapshot) : ViewportHintListener {
    /**
     * Hints that are not a ViewportHint.Access reach update as null, while the lambda still gets the
     * original hint.
     */
    override fun onViewportHintChanged(viewportHint: ViewportHint) {
        (pageFetcherSnapshot.hintHandler.hintState as HintHandler).update(viewportHint as? androidx.paging.ViewportHint.Access, HintUpdateLambda(viewportHint, 8))
    }
}
