package unnamed

class ViewportHintHandler(val pageFetcherSnapshot: RefreshController<Any>) : ViewportHintListener {
    /**
     * Hints that are not a RefreshRequest reach update as null, while the lambda still gets the
     * original hint.
     */
    override fun onViewportHintChanged(viewportHint: StateValue) {
        (pageFetcherSnapshot.hintHandler.hintState as ConfigHolder).update(viewportHint as? RefreshRequest, HintUpdateLambda(viewportHint, 8))
    }
}
