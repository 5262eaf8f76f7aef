/*
 * Shows the upscaling screen for the image URI given as intent data. It inflates a view binding,
 * hosts Compose UpscalerContent in it and starts the view model's upscale at once, or finishes at
 * once when no URI was given. Two lifecycleScope coroutines collect the view model's backEvent and
 * resultEvent and close the screen or show a failure toast. The ad view is shown only when
 * AdConfig enables AdMob.
 */
package app.ai.upscaler.ui.upscaler

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.ActivityUpscalerBinding
import unnamed.AdConfig
import unnamed.AdPlacement
import unnamed.EventTracker
import unnamed.SaveTracker
import unnamed.TrackedEvent
import unnamed.UpscalerViewModel
import unnamed.hideNavigationBar

class UpscalerActivity() : ComponentActivity() {

    private val upscalerViewModel by viewModel<UpscalerViewModel>()
    private val saveTracker by inject<SaveTracker>()
    private val eventTracker by inject<EventTracker>()
    private val adConfig by inject<AdConfig>()
    /**
     * Nullable and set only in onCreate; every later !! depends on inflate having run first.
     */
    private var binding: ActivityUpscalerBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpscalerBinding.inflate(layoutInflater)
        setContentView(binding!!.root)
        if (adConfig.isOnboardingNavBarHidden) {
            hideNavigationBar(this)
        }

        // The check comes after setContentView but before the analytics event and upscale, so a
        // launch without a URI logs nothing and starts no work.
        if (intent.data == null) {
            finish()
            return
        }
        Firebase.analytics.logEvent("enhance_launch", null)
        // The !! holds because the null case returned above.
        upscalerViewModel.upscale(intent.data!!)

        binding!!.apply {
            composeView.setContent {
                UpscalerContent(
                    viewModel = upscalerViewModel,
                    onBack = { finish() })
            }
            adView.isVisible = adConfig.shouldEnableAdmob
            saveTracker.load(AdPlacement.SaveUpscale)
            eventTracker.track(TrackedEvent.ImageSaved)
        }
        forceBackKey()
        observeConsumeEvent()
        binding!!.adView.isVisible = adConfig.shouldEnableAdmob
    }

    private fun forceBackKey() {
        // Collection is tied to lifecycleScope, so it stops when the activity is destroyed.
        lifecycleScope.launch {
            upscalerViewModel.backEvent.collect {
                finish()
            }
        }
    }

    private fun observeConsumeEvent() {
        lifecycleScope.launch {
            // ShowToast keeps the screen open after the failure toast; OpenAndFinishScreen only
            // closes it.
            upscalerViewModel.resultEvent.collect { result ->
                when (result) {
                    is UiEvent.ShowToast -> {
                        showToastFail()
                    }

                    is UiEvent.OpenAndFinishScreen -> {
                        finish()
                    }
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Runs on every onStop, so the event is recorded again each time the screen leaves the
        // foreground.
        eventTracker.track(TrackedEvent.Upscale)
    }
}
