package unnamed

/** State shared by the app's screens for the life of the process. */
object AppState {
    // Set when the onboarding's native ad should be replaced on its next resume; the onboarding clears it.
    var needsRefresh = false
}
