/*
 * Draws the splash from the view model's uiState and acts on it. The logo column always sits at
 * the bottom, the dark loading layer covers it while showAdLoading is set, and the premium offer
 * is drawn on top while showPremium is set. Closing the offer only clears showPremium in the view
 * model, which lets its awaitPremiumClosed continue. When navigateHome becomes true, an effect
 * chooses the next activity based on whether a language has been chosen, starts it, and finishes
 * the splash.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ai.upscaler.ui.home.HomeActivity
import app.ai.upscaler.ui.language.LanguageSelectionActivity
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import kotlinx.coroutines.flow.update

/**
 * The splash screen: the app's logo and name with a progress indicator, the loading overlay before the
 * splash ad and the premium offer. When the sequence is done it opens the language choice on the first
 * run, else the home screen (with the feature a reminder asks for), and finishes the splash.
 */
@Composable
fun SplashContent(splashViewModel: SplashViewModel) {
    // collectAsState recomposes this content on every new state, including changes to the two
    // overlay flags.
    val uiState by splashViewModel.uiState.collectAsState()
    // The cast requires the content to be hosted directly in an Activity; any other context throws
    // ClassCastException.
    val activity = LocalContext.current as Activity

    // Keyed on the flag, so the effect runs again only when the flag changes value. The false run
    // does nothing.
    LaunchedEffect(uiState.navigateHome) {
        if (uiState.navigateHome) {
            // Before any language is chosen, the first run always goes to the language screen, and
            // the reminder's feature is not passed on.
            val next = if (splashViewModel.appConfig.isLanguageSelected()) {
                HomeActivity.newIntent(activity).apply {
                    // A reminder that opens its feature hands the feature on to home.
                    val started = activity.intent
                    // A launch with no SOURCE extra gives null here, which never matches, so only
                    // that one reminder source forwards a feature.
                    if (started.getStringExtra("SOURCE") == "SOURCE_REMINDER_IMAGE_PICKER") {
                        // A reminder intent without SOURCE_FEATURE forwards 0.
                        putExtra("SOURCE_FEATURE", started.getIntExtra("SOURCE_FEATURE", 0))
                    }
                }
            } else {
                Intent(activity, LanguageSelectionActivity::class.java)
            }
            activity.startActivity(next)
            // Finishing the splash removes it from the back stack, so Back from the next screen
            // does not return here.
            activity.finish()
        }
    }

    // Box draws later children on top, so the order matters: column first, then the loading layer,
    // then the offer.
    Box(modifier = Modifier.fillMaxSize().background(Color.White), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(id = R.mipmap.ic_launcher),
                contentDescription = null,
                modifier = Modifier.size(96.dp)
            )
            Spacer(modifier = Modifier.height(16.dp))
            Text(text = stringResource(id = R.string.app_name), style = MaterialTheme.typography.headlineSmall)
            Spacer(modifier = Modifier.height(24.dp))
            CircularProgressIndicator()
        }

        // The overlay dims the splash while the splash ad is about to show.
        if (uiState.showAdLoading) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.6f)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(color = Color.White)
            }
        }

        // Drawn last, so the offer sits above the loading layer if both flags are set.
        if (uiState.showPremium) {
            PremiumOffer(splashViewModel, uiState, activity as ComponentActivity) {
                // Clears only the flag. Leaving the splash is left to awaitPremiumClosed, which
                // waits for this change.
                splashViewModel.uiState.update { it.copy(showPremium = false) }
            }
        }
    }
}

// The premium offer: the plans as the premium screen's cards, a tap picks one, a button that buys the
// picked plan, and a close action that lets the splash go on.
@Composable
private fun PremiumOffer(splashViewModel: SplashViewModel, uiState: SplashUiState, activity: ComponentActivity, onClose: () -> Unit) {
    // A null product list gives no plans, and any items that are not PremiumPlan are dropped.
    PlanOffer(
        plans = uiState.productDetails.orEmpty().filterIsInstance<PremiumPlan>(),
        selected = uiState.selectedProduct,
        padding = 24.dp,
        onClose = onClose,
        onSelect = { plan -> splashViewModel.selectPlan(plan) },
        onBuy = { splashViewModel.purchase(activity) },
    )
}
