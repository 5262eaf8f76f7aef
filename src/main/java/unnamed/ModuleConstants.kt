package unnamed

// The Koin module body that a definition belongs to, which the compiled definitions read first: the
// network definitions (ModuleDefinitionLambda 22 to 28) and the ApiService one (7) are the network
// module's.
object NetworkModuleConstants {
    val module: ActionDispatcher get() = ActionDispatcher.networkModule
}

object ServiceModuleConstants {
    val module: ActionDispatcher get() = ActionDispatcher.networkModule
}
