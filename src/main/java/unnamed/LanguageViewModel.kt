/*
 * Builds a fixed list of languages and applies the one picked. LanguageManagerFactory gives one
 * LanguageViewModel per activity, made with the LocaleManager singleton. The list observes all().
 * save first marks the pick in that flow, then sets the chosen flag in the app config, and last
 * applies the locale to the config's context.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import java.util.Locale

/** A language of the list: its tag, its name in its own language and whether it is the chosen one. */
data class Language(val code: String, val name: String, val isSelected: Boolean = false)

/** Sets the app's locale to a chosen language. */
object LocaleManager {
    // Makes the language the default locale and the locale of the context's resources.
    fun applyLanguage(context: Context, languageCode: String) {
        val configuration = Configuration()
        val locale = Locale.forLanguageTag(languageCode)
        // Setting the JVM default as well makes Locale-dependent formatting, such as String.format
        // and dates, follow the choice, not only resource lookup.
        Locale.setDefault(locale)
        configuration.setLocale(locale)
        context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
    }
}

/** The language choice's list; a chosen language is saved as the app's language and applied. */
class LanguageViewModel(val configRepository: ConfigRepository, val localeManager: LocaleManager) : ViewModel() {

    companion object {
        // The languages offered, by tag, in the order the list shows them.
        val LANGUAGE_CODES = listOf("en", "es", "fr", "de", "pt", "it", "hi", "id", "ar", "ru", "ja", "ko", "tr", "vi")
    }

    /**
     * Built once per view model. Each name is the language's display name in that same language,
     * with its first letter upper-cased by that language's rules: "es" gives "Español" and "de"
     * gives "Deutsch". Every entry starts unselected.
     */
    private val languages = MutableStateFlow(
        LANGUAGE_CODES.map { code ->
            val locale = Locale.forLanguageTag(code)
            Language(code, locale.getDisplayName(locale).replaceFirstChar { it.titlecase(locale) })
        }
    )

    fun all(): StateFlow<List<Language>> = languages

    // Marks the language as the chosen one in the list, records that a language was chosen and applies it.
    fun save(language: Language) {
        // Matching by code leaves exactly one entry selected, even for a Language from another
        // list with the same code; a code not in the list leaves none selected.
        languages.update { list -> list.map { it.copy(isSelected = it.code == language.code) } }
        configRepository.appConfig.setLanguageSelected(true)
        localeManager.applyLanguage(configRepository.appConfig.context, language.code)
    }
}

// Saves a language picked in the list, as a job launched in the view model's scope.
fun SaveLanguageJob(viewModel: LanguageViewModel, language: Language, completion: Continuation<Any?>?) =
    OneStepJob(completion) { viewModel.save(language) }

/**
 * The language screen's helpers: its view model, kept by the activity's view model store so the list
 * and the activity share it, and the locale manager.
 */
class LanguageManagerFactory(val configRepository: ConfigRepository, val activity: ComponentActivity) {
    val localeManager: LocaleManager get() = LocaleManager

    val viewModel: LanguageViewModel by lazy(LazyThreadSafetyMode.NONE) {
        val factory = viewModelFactory { initializer { LanguageViewModel(configRepository, localeManager) } }
        // The provider keys the view model by class in the activity's store, so a factory built
        // anew after a configuration change gets the existing view model and its list back, and
        // the initializer runs only when the store has none.
        ViewModelProvider(activity, factory)[LanguageViewModel::class.java]
    }
}
