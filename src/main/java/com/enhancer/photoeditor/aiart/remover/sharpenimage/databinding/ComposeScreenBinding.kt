/*
 * Holds the root, the ComposeView a screen sets its content on, and the FrameLayout its banner
 * goes into, all found once at bind time. inflate builds the layout with no parent for
 * setContentView. bind rejects a root that is not a LinearLayout and throws, naming the ID, when a
 * required view is missing.
 */
package com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// View binding for res/layout/compose_screen.xml: a screen of Compose content over its banner container
// (home, upscale, the art screens and the picker).
class ComposeScreenBinding private constructor(
    @JvmField val rootView: LinearLayout,
    @JvmField val composeView: ComposeView,
    @JvmField val adView: FrameLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ComposeScreenBinding =
            bind(inflater.inflate(R.layout.compose_screen, null, false))

        /**
         * findViewById searches the root and its descendants, so each ID may sit at any depth of
         * the layout.
         */
        @JvmStatic
        fun bind(root: View): ComposeScreenBinding = ComposeScreenBinding(
            root as LinearLayout,
            requireNotNull(root.findViewById<ComposeView>(R.id.composeView)) { "Missing required view with ID: composeView" },
            requireNotNull(root.findViewById<FrameLayout>(R.id.adView)) { "Missing required view with ID: adView" },
        )
    }
}
