package unnamed

// The onboarding's view of the stored settings.
class ConfigRepository(val appConfig: AppConfig)

// The language screen asks for the stored settings under this name.
typealias LanguageManagerV2 = ConfigRepository
