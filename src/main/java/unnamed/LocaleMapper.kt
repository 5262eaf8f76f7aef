@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_SUPER_INTERFACE")

package unnamed

import android.os.LocaleList
import android.text.style.LocaleSpan

object LocaleMapper {
    fun createLocaleSpan(localeList: TextLocaleList): Any {
        // Every platformLocale must be an AndroidLocale, or the cast throws ClassCastException.
        // List order is kept.
        val androidLocaleList = localeList.map { textLocale ->
            (textLocale.platformLocale as AndroidLocale).javaLocale
        }.toTypedArray().let { javaLocaleArray ->
            LocaleList(*javaLocaleArray)
        }
        return LocaleSpan(androidLocaleList)
    }

    fun applyTextLocales(textPaint: StyledTextPaint, localeList: TextLocaleList) {
        val androidTextLocales = localeList.map { textLocale ->
            (textLocale.platformLocale as AndroidLocale).javaLocale
        }.toTypedArray().let { javaTextLocaleArray ->
            LocaleList(*javaTextLocaleArray)
        }
        // This replaces any earlier textLocales on the paint.
        textPaint.textLocales = androidTextLocales
    }
}
