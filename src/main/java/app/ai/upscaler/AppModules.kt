/*
 * Builds the app's Koin dependency graph. The network, repository and view-model definitions come
 * from shared module bodies, and the repository module also adds the editor and notification
 * singletons.
 */
package app.ai.upscaler

import org.koin.dsl.module
import unnamed.ActionDispatcher
import org.koin.android.ext.koin.androidContext
import unnamed.EditorRepository
import unnamed.NotificationHelper

// The app's four Koin modules, built from the module bodies in ActionDispatcher; appModule includes the
// other three, so starting it starts them all.
val networkModule = module { ActionDispatcher.networkModule(this) }

val repositoryModule = module {
    ActionDispatcher.repositoryModule(this)
    single { EditorRepository() }
    // NotificationHelper is built with the Android context that Koin was started with, so
    // androidContext must be registered at startup before this singleton is first resolved.
    single { NotificationHelper(androidContext()) }
}

val viewModelModule = module { ActionDispatcher.viewModelModule(this) }

val appModule = module {
    ActionDispatcher.appModule(this)
    includes(networkModule, repositoryModule, viewModelModule)
}
