package unnamed

// The onboarding's and the language screen's view of the stored settings.
class ConfigRepository(val appConfig: AppConfig)
