/*
 * Converts a Compose locale list into an Android platform LocaleList, either wrapped in a
 * LocaleSpan for styled text or set as a text paint's locales. Both methods convert the same way:
 * each element's platformLocale is cast to java.util.Locale, in list order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package unnamed

import android.os.LocaleList
import android.text.style.LocaleSpan

object LocaleMapper {
    fun createLocaleSpan(localeList: androidx.compose.ui.text.intl.LocaleList): Any {
        // Every platformLocale must be a java.util.Locale, or the cast throws ClassCastException.
        // List order is kept.
        val androidLocaleList = localeList.map { textLocale ->
            (textLocale.platformLocale as java.util.Locale)
        }.toTypedArray().let { javaLocaleArray ->
            LocaleList(*javaLocaleArray)
        }
        // The span is returned as Any, so callers must cast it to LocaleSpan themselves before
        // attaching it to text.
        return LocaleSpan(androidLocaleList)
    }

    fun applyTextLocales(textPaint: androidx.compose.ui.text.platform.AndroidTextPaint, localeList: androidx.compose.ui.text.intl.LocaleList) {
        val androidTextLocales = localeList.map { textLocale ->
            (textLocale.platformLocale as java.util.Locale)
        }.toTypedArray().let { javaTextLocaleArray ->
            LocaleList(*javaTextLocaleArray)
        }
        // Setting textLocales replaces the paint's previous locales, and Android's Paint rejects
        // an empty list with IllegalArgumentException.
        textPaint.textLocales = androidTextLocales
    }
}
