/*
 * Binds the onboarding layout's root, its Compose host and the native ad frame; the language
 * screen uses the same class through a type alias. inflate creates the views detached, and bind
 * checks each required ID, throwing with the ID's name when one is missing.
 */
package com.enhancer.photoeditor.aiart.remover.sharpenimage.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import androidx.viewbinding.ViewBinding
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// View binding for res/layout/activity_onboarding.xml, the onboarding pages and the language choice.
class ActivityOnboardingBinding private constructor(
    @JvmField val rootView: LinearLayout,
    @JvmField val composeView: ComposeView,
    @JvmField val frAd: FrameLayout,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOnboardingBinding =
            bind(inflater.inflate(R.layout.activity_onboarding, null, false))

        /**
         * The root must be a LinearLayout, or the cast fails before the ID checks run.
         */
        @JvmStatic
        fun bind(root: View): ActivityOnboardingBinding = ActivityOnboardingBinding(
            root as LinearLayout,
            requireNotNull(root.findViewById<ComposeView>(R.id.composeView)) { "Missing required view with ID: composeView" },
            requireNotNull(root.findViewById<FrameLayout>(R.id.frAd)) { "Missing required view with ID: frAd" },
        )
    }
}
