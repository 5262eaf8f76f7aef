package unnamed

import androidx.activity.ComponentActivity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.text.NumberFormat
import java.util.Currency
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The premium screen: the plans that remote config shows, each with the store's price, one of them
 * picked (the best plan at first), and a button that starts the store's purchase flow for it.
 */
@Composable
fun PremiumScreen(activity: ComponentActivity) {
    val viewModel = remember(activity) { activity.getViewModel<PremiumViewModel>() }
    val uiState by viewModel.state.collectAsState()

    Column(
        modifier = Modifier.fillMaxSize().background(Color.White).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        TextButton(onClick = { activity.finish() }, modifier = Modifier.align(Alignment.End)) {
            Text(text = stringResource(id = R.string.close))
        }
        Text(text = stringResource(id = R.string.premium_offer_title), style = MaterialTheme.typography.headlineMedium)
        if (uiState.isLoading) {
            CircularProgressIndicator(modifier = Modifier.align(Alignment.CenterHorizontally))
        }
        if (uiState.hasNoProducts) {
            Text(text = stringResource(id = R.string.premium_plans_unavailable))
        }
        uiState.products.orEmpty().forEach { plan ->
            PremiumPlanCard(plan, plan == uiState.selectedProduct) { viewModel.selectPlan(plan) }
        }
        Button(
            onClick = { viewModel.purchase(activity) },
            enabled = uiState.selectedProduct != null,
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = stringResource(id = R.string.premium_continue))
        }
    }
}

/**
 * One plan: its title and, when it has a free trial, the trial's days on the left; its price per
 * billing period on the right, above the price before the discount when remote config gives one.
 */
@Composable
private fun PremiumPlanCard(plan: PremiumPlan, isSelected: Boolean, onClick: () -> Unit) {
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth(),
        border = if (isSelected) BorderStroke(2.dp, Color(0xFF091E42)) else null
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().heightIn(min = 58.dp).padding(horizontal = 8.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.fillMaxWidth().weight(1f)) {
                Text(
                    text = plan.title(),
                    color = Color(0xFF191D30),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                if (hasFreeTrial(plan)) {
                    Text(
                        text = stringResource(id = R.string.premium_item_des, freeTrialDays(plan)),
                        modifier = Modifier.padding(end = 4.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Column(modifier = Modifier.padding(end = 14.dp)) {
                val price = remember(plan) { priceText(plan) }
                Text(
                    text = price,
                    color = Color(0xFF091E42),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium
                )
                val discount = plan.discountPercent
                // The price before the discount, struck through, only for a positive discount.
                if (discount > 0) {
                    Text(
                        text = originalPriceText(plan, discount),
                        modifier = Modifier.align(Alignment.CenterHorizontally),
                        color = Color(0xFF8C8E97),
                        fontSize = 12.sp,
                        style = MaterialTheme.typography.bodyMedium.copy(textDecoration = TextDecoration.LineThrough)
                    )
                }
            }
        }
    }
}

// A free trial is a pricing phase of any offer that costs nothing.
private fun hasFreeTrial(plan: PremiumPlan): Boolean =
    plan.productDetails?.subscriptionOffers.orEmpty().any { offer ->
        offer.pricingPhases.phaseList.any { phase -> phase.priceMicros == 0L }
    }

// The trial's days from the billing period of the first offer's first phase; only a week and three days
// are known, anything else gives "0".
private fun freeTrialDays(plan: PremiumPlan): String =
    when (plan.productDetails?.subscriptionOffers?.firstOrNull()?.pricingPhases?.phaseList?.firstOrNull()?.billingPeriod) {
        "P1W" -> "7"
        "P3D" -> "3"
        else -> "0"
    }

// A one-time plan shows its bare price; a subscription shows "price/unit", for example "$4.99/week".
private fun priceText(plan: PremiumPlan): String {
    if (plan.isOneTime()) return plan.formattedPrice()
    val isoPeriod = plan.pricingPhase()?.billingPeriod ?: plan.skuDetails?.b?.optString("subscriptionPeriod") ?: ""
    return plan.formattedPrice() + "/" + billingPeriodUnit(isoPeriod)
}

// The largest non-zero unit of an ISO-8601 period among years, months and weeks; "" when it has none of
// them or cannot be read.
private fun billingPeriodUnit(isoPeriod: String): String {
    val match = Regex("""P(?:(\d+)Y)?(?:(\d+)M)?(?:(\d+)W)?(?:(\d+)D)?""").matchEntire(isoPeriod) ?: return ""
    val units = listOf("year", "month", "week")
    for (index in units.indices) {
        if ((match.groupValues[index + 1].toIntOrNull() ?: 0) > 0) return units[index]
    }
    return ""
}

// The price before the discount, in whole units of the plan's currency; "" when the currency is unknown.
private fun originalPriceText(plan: PremiumPlan, discount: Int): String {
    val originalMicros = ((plan.priceMicros() / (100 - discount)) * 100.0f).toLong()
    val currencyCode = if (plan.isOneTime()) {
        plan.productDetails?.oneTimeOffer()?.priceCurrencyCode ?: ""
    } else {
        plan.pricingPhase()?.currencyCode ?: plan.skuDetails?.b?.optString("price_currency_code") ?: ""
    }
    return try {
        NumberFormat.getCurrencyInstance().also {
            it.maximumFractionDigits = 0
            it.currency = Currency.getInstance(currencyCode)
        }.format((originalMicros / 1000000.0f).toDouble())
    } catch (e: Exception) {
        ""
    }
}
