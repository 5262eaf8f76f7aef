/*
 * Declares an empty start-up view model and the StartupTask alias for it.
 */
package unnamed

import androidx.lifecycle.ViewModel

// The start-up step the splash resolves before its sequence runs.
class StartViewModel : ViewModel()

typealias StartupTask = StartViewModel
