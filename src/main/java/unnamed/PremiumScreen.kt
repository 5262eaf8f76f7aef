/*
 * Draws the premium offer from the view model's state. PremiumScreen reads that state and forwards
 * picks and purchases to the view model; PlanOffer lays out close, title, plan cards and Continue;
 * PremiumPlanCard draws one plan. The picked plan lives only in the view model: a tap calls
 * selectPlan, and the new state comes back through collectAsState to move the border.
 */
package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The premium screen: the plans that remote config shows, each with the store's price, one of them
 * picked (the best plan at first), a button that starts the store's purchase flow for it, and while the
 * purchase is in progress a card that says so.
 */
@Composable
fun PremiumScreen(activity: ComponentActivity) {
    // Keyed on the activity, so recompositions reuse one view model lookup instead of asking Koin
    // again.
    val viewModel = remember(activity) { activity.getViewModel<PremiumViewModel>() }
    // Every new state value recomposes the screen, and the delegate always reads the current one.
    val uiState by viewModel.state.collectAsState()

    // A null product list draws no cards. Continue calls purchase with the activity only, so the
    // view model must use its own picked plan.
    PlanOffer(
        plans = uiState.products.orEmpty(),
        selected = uiState.selectedProduct,
        padding = 16.dp,
        onClose = { activity.finish() },
        onSelect = { plan -> viewModel.selectPlan(plan) },
        onBuy = { viewModel.purchase(activity) },
        status = {
            if (uiState.isLoading) {
                // align works here because status runs in PlanOffer's Column scope.
                CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
            }
            if (uiState.hasNoProducts) {
                Text(text = stringResource(id = R.string.premium_plans_unavailable))
            }
        },
        footer = {
            if (uiState.isProcessingPurchase) {
                Card(modifier = Modifier.fillMaxWidth()) {
                    // The card's ColumnScope and the current composer are passed by hand, with 0
                    // as the last argument.
                    UpgradeScreenContent.ProcessingPurchaseCard(this, currentComposer, 0)
                }
            }
        },
    )
}

// The premium offer as the premium screen and the splash show it: close, the title, the plans as cards
// (a tap picks one) and Continue, which buys the picked plan; status shows under the title and footer
// under Continue.
@Composable
fun PlanOffer(
    plans: List<PremiumPlan>,
    selected: PremiumPlan?,
    padding: Dp,
    onClose: () -> Unit,
    onSelect: (PremiumPlan) -> Unit,
    onBuy: () -> Unit,
    status: @Composable ColumnScope.() -> Unit = {},
    footer: @Composable ColumnScope.() -> Unit = {},
) {
    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).padding(padding),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        TextButton(onClick = onClose, modifier = Modifier.align(Alignment.End)) {
            Text(text = stringResource(id = R.string.close))
        }
        Text(text = stringResource(id = R.string.premium_offer_title), style = MaterialTheme.typography.headlineMedium)
        status()
        // Selection compares data classes by value, so a plan equal to selected in all three
        // fields is drawn as picked even when it is another instance.
        plans.forEach { plan ->
            PremiumPlanCard(plan, plan == selected) { onSelect(plan) }
        }
        // With nothing picked, Continue stays disabled, so onBuy never runs without a selection.
        Button(onClick = onBuy, enabled = selected != null, modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(id = R.string.premium_continue))
        }
        footer()
    }
}

// One plan as a card: a tap picks it and the picked one has a border; the plan card body
// (SubscriptionCardContent) draws its title, free trial and prices.
@Composable
fun PremiumPlanCard(plan: PremiumPlan, isSelected: Boolean, onClick: () -> Unit) {
    // An unpicked card gets a null border, which means no border at all.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        border = if (isSelected) BorderStroke(2.dp, Color(0xFF091E42)) else null
    ) {
        SubscriptionCardContent(plan)(this, currentComposer, 0)
    }
}
