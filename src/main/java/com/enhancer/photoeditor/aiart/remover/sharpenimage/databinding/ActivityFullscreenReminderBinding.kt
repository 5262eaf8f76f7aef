/*
 * Looks up the six views of the full-screen reminder layout once and keeps them as fields, so the
 * screen reaches its close icon, Compose slider host, texts and try-now button without further
 * lookups. inflate builds the layout with no parent and hands it to bind. bind fails fast with an
 * IllegalArgumentException naming the first ID it cannot find.
 */
package com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// View binding for res/layout/activity_fullscreen_reminder.xml, the full-screen reminder.
class ActivityFullscreenReminderBinding private constructor(
    @JvmField val rootView: LinearLayout,
    @JvmField val ivClose: ImageView,
    @JvmField val imageSlider: ComposeView,
    @JvmField val title: TextView,
    @JvmField val subtitle: TextView,
    @JvmField val btnTryNow: Button,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityFullscreenReminderBinding =
            bind(inflater.inflate(R.layout.activity_fullscreen_reminder, null, false))

        /**
         * The root is cast to LinearLayout first, so a layout with another root type throws
         * ClassCastException before any ID is checked; findViewById searches the root and all its
         * descendants.
         */
        @JvmStatic
        fun bind(root: View): ActivityFullscreenReminderBinding = ActivityFullscreenReminderBinding(
            root as LinearLayout,
            requireNotNull(root.findViewById<ImageView>(R.id.ivClose)) { "Missing required view with ID: ivClose" },
            requireNotNull(root.findViewById<ComposeView>(R.id.imageSlider)) { "Missing required view with ID: imageSlider" },
            requireNotNull(root.findViewById<TextView>(R.id.title)) { "Missing required view with ID: title" },
            requireNotNull(root.findViewById<TextView>(R.id.subtitle)) { "Missing required view with ID: subtitle" },
            requireNotNull(root.findViewById<Button>(R.id.btnTryNow)) { "Missing required view with ID: btnTryNow" },
        )
    }
}
