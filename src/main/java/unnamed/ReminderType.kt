/*
 * Lists the reminders with their analytics time value, texts and the feature each one opens.
 */
package unnamed

import android.content.Context
import androidx.annotation.StringRes
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import org.koin.core.context.GlobalContext

/**
 * The reminders that the full-screen reminder screen picks by the hour. timeValue names the part of the
 * day in the reminder's analytics events; featureKey is the feature the reminder opens (0 upscale, 1 art,
 * 2 remove object, in the order of the app's features).
 */
enum class ReminderType(
    val timeValue: String,
    @StringRes private val titleId: Int,
    @StringRes private val subtitleId: Int,
    val featureKey: Int,
) {
    /**
     * The order gives the ordinals 0 to 3 that the reminder slider uses as start pages, so
     * reordering the entries changes the first picture shown.
     */
    Enhancer("night", R.string.reminder_enhancer_title, R.string.reminder_enhancer_subtitle, 0),
    RemoveObject("morning", R.string.reminder_remove_object_title, R.string.reminder_remove_object_subtitle, 2),
    Enhancer2("noon", R.string.reminder_enhancer2_title, R.string.reminder_enhancer2_subtitle, 0),
    ArtGen("afternoon", R.string.reminder_art_title, R.string.reminder_art_subtitle, 1);

    // The texts are read through the application context that Koin holds.
    val title: String
        get() = GlobalContext.get().get<Context>().getString(titleId)

    /**
     * Like title, every read looks the string up again. Nothing is cached, and Koin must already
     * be started.
     */
    val subtitle: String
        get() = GlobalContext.get().get<Context>().getString(subtitleId)
}
