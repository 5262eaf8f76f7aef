package unnamed

// The onboarding's view of the stored settings.
class ConfigRepository(val appConfig: AppConfig)
