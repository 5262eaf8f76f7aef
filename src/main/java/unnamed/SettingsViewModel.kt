package unnamed

import androidx.lifecycle.ViewModel

// The settings screen's view of the stored settings.
class SettingsViewModel(val appConfig: AppConfig) : ViewModel()

// The splash asks for the settings under this name.
typealias Settings = SettingsViewModel
