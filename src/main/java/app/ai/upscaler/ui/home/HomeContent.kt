/*
 * Lays out the home screen's Compose content from three inputs supplied by HomeActivity: whether
 * to offer premium, a feature callback and a premium callback. The cards are generated from
 * homeFeatures, so adding a pair there adds a card in that position. A card tap hands the callback
 * and the card's Feature to LambdaDispatcher kind 21.
 */
package app.ai.upscaler.ui.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import unnamed.Feature
import unnamed.LambdaDispatcher
import unnamed.ScreenLambda

// The features home offers, in the order shown, with their titles.
private val homeFeatures = listOf(
    Feature.Upscale to R.string.home_feature_upscale,
    Feature.RemoveObject to R.string.home_feature_remove_object,
    Feature.Art to R.string.home_feature_art,
)

/** The home screen's content: the app's name, the premium entry unless premium, and one card per feature. */
@Composable
fun HomeContent(showPremium: Boolean, onFeatureSelected: (Feature) -> Unit, onPremiumClick: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // The app's name in its gradient is ScreenLambda 18.
            Box(modifier = Modifier.weight(1f)) {
                ScreenLambda.appNameTitle(currentComposer, 0)
            }
            // When showPremium is false, the title alone fills the row.
            if (showPremium) {
                Button(onClick = onPremiumClick) {
                    Text(text = stringResource(R.string.premium_offer_title))
                }
            }
        }
        // Each pair is destructured into the Feature passed on a tap and the string resource used
        // as the card's title.
        homeFeatures.forEach { (feature, titleId) ->
            Card(onClick = { LambdaDispatcher(21, onFeatureSelected, feature)() }, modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = stringResource(titleId),
                    modifier = Modifier.padding(24.dp),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
