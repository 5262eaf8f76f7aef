/*
 * Draws a subscription offer card inside a column. A row holds a weighted column with the bold
 * title and, when the plan has a free trial, a trial description. After it comes a price column
 * with the price text and, for discounted plans, a struck-through original price. The trial length
 * comes from the product offers or, failing that, from the fallback details JSON, and the price
 * label is built once per offer and remembered in the composition. Every group and node started
 * here must be closed in reverse order by the calls near the end, so layout code and its closing
 * calls change together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "OPT_IN_USAGE_ERROR")

package unnamed

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalColorScheme
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R
import java.text.NumberFormat
import java.util.Currency

/**
 * Holds the offer as Any?; invoke casts it to PremiumPlan, so any other value fails with a
 * ClassCastException during composition.
 */
class SubscriptionCardContent(@JvmField val offer: Any?) : Lambda<Any?>(3),
    Function3<ColumnScope, Composer, Int, Any?> {
    override fun invoke(p1: ColumnScope, p2: Composer, p3: Int) {

        // When the changed-flag test gives 16 and the composer reports skipping, nothing is
        // re-emitted and the previous output is kept.
        if ((p3 and 0x51) == 16 && (p2 as ComposerImpl).skipping) {
            (p2 as ComposerImpl).skipToGroupEnd()
        } else {

            /////title
            val themeForTitle = MaterialTheme
            val modifierBase = Modifier
            // Full width, a height bound of 58, and padding of 8 and 12 around the whole row.
            val rowModifier = LayoutModifiers.padding(
                SizeModifiers.heightIn(
                    SizeModifiers.fillMaxWidth(modifierBase),
                    58.0F
                ),
                8.0F,
                12.0F
            )
            val rowAlignment = Alignment.CenterVertically
            val subscription = this.offer as PremiumPlan
            val composer = p2 as ComposerImpl
            // Row group; its matching ends are the closing calls at the bottom, after both
            // columns.
            composer.startReplaceableGroup(693286680)
            val rowPolicy = RowLayout.rowMeasurePolicy(Arrangement.Start, rowAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val rowKeyHash = ComposeRuntime.currentCompositeKeyHash(composer)
            val rowLocals = composer.currentCompositionLocalMap
            val nodeFactory = ComposeUiNode.Constructor
            val rowContent = LayoutMaterializers.modifierMaterializerOf(rowModifier)
            // Checked once and reused for all three layout nodes below.
            val hasApplier = composer.applier is Applier<*>
            if (!hasApplier) {
                ComposeRuntime.invalidApplier()
            }
            composer.startReusableNode()
            // A fresh layout node is created on first composition; on recomposition the existing
            // node is reused and only updated.
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            NodeUpdater.set(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = ComposeUiNode.SetResolvedCompositionLocals
            NodeUpdater.set(composer, rowLocals, setLocalMap)
            val setKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only on first insertion or when it differs from the
            // remembered one, which avoids needless node updates.
            if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                ComposeHelpers.setCompositeKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            // Applies the row's modifier to the node before its children are composed.
            rowContent.invoke(ComposeHelpers.skippableUpdater(composer, "composer", composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Weight 1 lets the title column take the width left over after the price column is
            // measured.
            val columnModifier = RowWeight.weight(
                SizeModifiers.fillMaxWidth(modifierBase),
                1.0F
            )
            composer.startReplaceableGroup(-483455358)
            val columnArrangement = Arrangement.Top
            val columnAlignment = Alignment.Start
            val columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, columnAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val columnKeyHash = ComposeRuntime.currentCompositeKeyHash(composer)
            val columnLocals = composer.currentCompositionLocalMap
            val columnContent = LayoutMaterializers.modifierMaterializerOf(columnModifier)
            if (!hasApplier) {
                ComposeRuntime.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            // Sets the column's measure policy and composition locals, the same two updates the
            // row makes one by one.
            ComposeHelpers.setMeasurePolicyAndLocals(
                composer,
                "composer",
                composer,
                columnPolicy,
                setMeasurePolicy,
                composer,
                columnLocals,
                setLocalMap
            )
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                ComposeHelpers.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            columnContent.invoke(ComposeHelpers.skippableUpdater(composer, "composer", composer), composer, 0)
            composer.startReplaceableGroup(2058660585)

            // Title text in bold, with a fixed colour and the title style from the theme
            // typography.
            val name = subscription.title()
            val titleStyle = (composer.consume(LocalTypography) as Typography).titleStyle
            TextComposables.text(
                name,
                null,
                PackedColors.fromArgb(4279835952L),
                0L,
                null,
                FontWeight.Bold,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                titleStyle,
                composer,
                196992,
                0,
                65498
            )
            // Group around the optional trial description, so its presence or absence does not
            // shift the slots that follow.
            composer.startReplaceableGroup(36958316)
            val skuDetailsItem = subscription.productDetails
            val skuDetailsInApp = subscription.skuDetails

            // A free trial shows up as a pricing phase that costs nothing
            val hasFreeTrial: Boolean
            // With product details, a match in any phase of any offer is enough; for example,
            // phases of 0 and 4990000 give true. Otherwise the JSON field freeTrialPeriod must be
            // non-empty.
            val offers8 = skuDetailsItem?.subscriptionOffers
            // Product details whose offer list is null also fall through to the JSON check.
            if (skuDetailsItem != null && offers8 != null) {
                var found = false
                for (offerDetails in offers8) {
                    val phases = (offerDetails as SubscriptionOffer).pricingPhases.phaseList
                    var hasFreePhase = false
                    for (phase in phases) {
                        if ((phase as PricingPhase).priceMicros == 0L) {
                            hasFreePhase = true
                            break
                        }
                    }
                    if (hasFreePhase) {
                        found = true
                        break
                    }
                }
                hasFreeTrial = found
            } else {
                // A missing detail object gives null, and null and an empty string both mean no
                // trial.
                val text5 = if (skuDetailsInApp != null) {
                    skuDetailsInApp.b.optString("freeTrialPeriod")
                } else {
                    null
                }
                hasFreeTrial = !text5.isNullOrEmpty()
            }

            if (hasFreeTrial) {
                val forever: String
                // Without product details, the trial length is parsed from the JSON period; with
                // them, it is mapped from the first billing period.
                if (skuDetailsItem == null) {
                    val period = (if (skuDetailsInApp != null) {
                        skuDetailsInApp.b.optString("freeTrialPeriod")
                    } else {
                        null
                    }) ?: ""
                    // The trial period is an ISO-8601 duration; it is shown as whole days
                    val opt = IsoDuration.pattern.matcher(period)
                    var days: String? = null
                    // Text the pattern does not match, or whose third group is exactly "T", leaves
                    // days null, so the date-based count is used instead. There a one-week trial
                    // gives 7 and a month gives 28 to 31, depending on the current date.
                    if (opt.matches() && "T" != opt.group(3)) {
                        val negative = "-" == opt.group(1)
                        val dayText = opt.group(2)
                        val hourText = opt.group(4)
                        val minuteText = opt.group(5)
                        val secondText = opt.group(6)
                        val fractionText = opt.group(7)
                        // With no numeric group at all, days also stays null.
                        if (dayText != null || hourText != null || minuteText != null || secondText != null) {
                            // Each component is scaled by its factor: 86400, 3600, 60 and 1.
                            val daySeconds = IsoDuration.parseComponent(period, dayText, 86400, "days")
                            val hourSeconds = IsoDuration.parseComponent(period, hourText, 3600, "hours")
                            val minuteSeconds = IsoDuration.parseComponent(period, minuteText, 60, "minutes")
                            val wholeSeconds = IsoDuration.parseComponent(period, secondText, 1, "seconds")
                            // A leading minus on the seconds text also negates the fraction, so
                            // seconds and nanoseconds keep the same sign.
                            val sign = if (secondText != null && secondText[0] == '-') -1 else 1
                            val nanos = if (fractionText != null && fractionText.length != 0) {
                                try {
                                    // The fraction is right-padded to nine digits to give
                                    // nanoseconds: "5" becomes 500000000, and longer text is cut
                                    // to its first nine digits.
                                    sign * Integer.parseInt((fractionText + "000000000").substring(0, 9))
                                } catch (e: NumberFormatException) {
                                    throw DurationParseException(
                                        period,
                                        "Text cannot be parsed to a Duration: fraction"
                                    ).initCause(e) as DurationParseException
                                } catch (e2: ArithmeticException) {
                                    throw DurationParseException(
                                        period,
                                        "Text cannot be parsed to a Duration: fraction"
                                    ).initCause(e2) as DurationParseException
                                }
                            } else {
                                0
                            }

                            // Overflow while combining the parts is rethrown as a parse error that
                            // carries the period text.
                            val duration = try {
                                IsoDuration.create(negative, daySeconds, hourSeconds, minuteSeconds, wholeSeconds, nanos)
                            } catch (e3: ArithmeticException) {
                                throw DurationParseException(
                                    period,
                                    "Text cannot be parsed to a Duration: overflow"
                                ).initCause(
                                    e3
                                ) as DurationParseException
                            }
                            // Division truncates to whole days: 259200 seconds gives "3", while
                            // 129600 seconds (36 hours) gives "1".
                            days = (duration.seconds / 86400L).toString()
                        }
                    }
                    // A trial in weeks or months ("P1W", "P1M") is counted in days from today.
                    forever = days ?: java.time.LocalDate.now().let { today ->
                        java.time.temporal.ChronoUnit.DAYS.between(today, today.plus(java.time.Period.parse(period))).toString()
                    }
                } else {
                    // Only the first phase of the first offer is read, whatever its price. "P1W"
                    // shows 7, "P3D" shows 3, and every other period, including a missing one,
                    // shows 0.
                    val offers = skuDetailsItem.subscriptionOffers
                    // A null offer list is replaced by an empty one, so the lookup still yields
                    // null.
                    val firstOffer = CollectionUtils.firstOrNull(offers ?: EmptyItems.instance) as SubscriptionOffer?
                    val phases3 = firstOffer?.pricingPhases?.phaseList
                    val firstPhase = if (phases3 != null) {
                        CollectionUtils.firstOrNull(phases3) as PricingPhase?
                    } else {
                        null
                    }
                    val str = firstPhase?.billingPeriod ?: ""
                    forever =
                        when (str) {
                            "P1W" -> "7"
                            "P3D" -> "3"
                            else -> "0"
                        }
                }

                // The day count string is the single format argument of the description resource.
                val translatedText = StringResources.stringResource(
                    R.string.premium_item_des,
                    arrayOf<Any?>(forever),
                    composer
                )
                val themeForDescription = MaterialTheme
                val descriptionStyle = (composer.consume(LocalTypography) as Typography).bodyStyle
                val descriptionColor = (composer.consume(LocalColorScheme) as ColorScheme).descriptionColor()
                // Description in body style with the colour scheme's description colour and a
                // padding of 4.
                TextComposables.text(
                    translatedText,
                    LayoutModifiers.paddingWithDefaults(modifierBase, 0.0F, 0.0F, 4.0F, 0.0F, 11),
                    descriptionColor,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    descriptionStyle,
                    composer,
                    48,
                    0,
                    65528
                )
            }
            // These closing calls must mirror the starts made for the title column; a start added
            // or removed above without its matching end breaks the composition's group structure.
            ComposeHelpers.endGroups(
                composer,
                false,
                false,
                true,
                false
            )
            composer.end(false)

            ////price
            val priceModifier = LayoutModifiers.paddingWithDefaults(modifierBase, 0.0F, 0.0F, 14.0F, 0.0F, 11)
            composer.startReplaceableGroup(-483455358)
            // The price column reuses the title column's start alignment and a top arrangement.
            val priceColumnPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.Top, columnAlignment, composer)
            composer.startReplaceableGroup(-1323940314)
            val priceKeyHash = ComposeRuntime.currentCompositeKeyHash(composer)
            val priceLocals = composer.currentCompositionLocalMap
            val priceNodeFactory = ComposeUiNode.Constructor
            val priceContent = LayoutMaterializers.modifierMaterializerOf(priceModifier)
            if (!hasApplier) {
                ComposeRuntime.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(priceNodeFactory)
            } else {
                composer.useNode()
            }
            NodeUpdater.set(composer, priceColumnPolicy, ComposeUiNode.SetMeasurePolicy)
            NodeUpdater.set(composer, priceLocals, ComposeUiNode.SetResolvedCompositionLocals)
            val priceKeyHashSetter = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != priceKeyHash) {
                ComposeHelpers.setCompositeKeyHash(priceKeyHash, composer, priceKeyHash, priceKeyHashSetter)
            }
            // Applies the price modifier and opens the content group in one call, where the row
            // and the title column did these as two steps.
            ComposeHelpers.materializeAndStartGroup(
                0,
                priceContent,
                ComposeHelpers.skippableUpdater(composer, "composer", composer),
                composer,
                2058660585
            )

            val context = composer.consume(LocalContext) as Context
            // Remember block keyed on the plan: the label is rebuilt only when the plan changed or
            // nothing is stored yet; otherwise the stored string is reused.
            composer.startReplaceableGroup(1157296644)
            val invalid = composer.changed(subscription)
            var text5 = composer.rememberedValue()
            if (invalid || text5 == Composer.Empty) {
                // One-time purchases show the formatted price alone; subscriptions append a slash
                // and a billing unit.
                if (subscription.isOneTime()) {
                    text5 = subscription.formattedPrice()
                } else {
                    val data16 = subscription.pricingPhase()
                    // The billing period comes from the plan's pricing phase, else from the JSON
                    // field subscriptionPeriod, else it is an empty string.
                    val isoPeriod = data16?.billingPeriod
                        ?: (if (skuDetailsInApp != null) {
                            skuDetailsInApp.b.optString("subscriptionPeriod")
                        } else {
                            null
                        })
                        ?: ""

                    // Largest non-zero unit of the billing period, or "" when it cannot be parsed
                    val periodUnit = run periodUnit@{
                        // Any parse failure makes the unit an empty string instead of throwing
                        // during composition.
                        val parsedPeriod = try {
                            val initMarker = TimePeriod.initMarker
                            val formatter = PeriodFormats.standard()
                            // A formatter without a parser throws here, and the same catch turns
                            // that into an empty unit.
                            if (formatter.parser == null) {
                                throw UnsupportedOperationException("Parsing not supported")
                            }
                            TimePeriod(formatter.parseMutable(isoPeriod))
                        } catch (e5: Exception) {
                            return@periodUnit ""
                        }
                        val fields = parsedPeriod.fieldValues
                        val periodType = parsedPeriod.type
                        try {
                            val monthIndexRead = PeriodFieldTypes.monthIndex
                            val slots = periodType.fieldSlots
                            val yearSlot = slots[0]
                            // Fields are checked in the order year, month, week, and the first
                            // positive one wins. A slot of -1 means the period type lacks that
                            // field, which counts as 0. For example, a period of 1 year and 6
                            // months gives "year", and one with only days gives "".
                            if ((if (yearSlot == -1) 0 else fields[yearSlot]) > 0) {
                                return@periodUnit "year"
                            }
                            val monthSlot = slots[PeriodFieldTypes.monthIndex]
                            if ((if (monthSlot == -1) 0 else fields[monthSlot]) > 0) {
                                return@periodUnit "month"
                            }
                            val weekSlot = slots[PeriodFieldTypes.weekIndex]
                            if ((if (weekSlot == -1) 0 else fields[weekSlot]) > 0) {
                                return@periodUnit "week"
                            }
                        } catch (e4: Exception) {
                        }
                        ""
                    }

                    // The label is price, slash, unit: a formatted price "4.99" with unit "month"
                    // gives "4.99/month", and an empty unit leaves "4.99/".
                    text5 = ComposeOutlines.concat3(subscription.formattedPrice(), "/", periodUnit)
                }
                // Stored in the slot so later recompositions for the same plan skip the parsing.
                composer.updateRememberedValue(text5)
            }
            composer.end(false)
            val text4 = text5 as String
            val themeForPrice = MaterialTheme
            val priceStyle = (composer.consume(LocalTypography) as Typography).priceStyle
            val priceColor = PackedColors.fromArgb(4278787650L)
            val priceWeight = FontWeight.Bold
            // Price at 15 sp in bold with a fixed colour; the explicit size takes precedence over
            // the one in the price style.
            TextComposables.text(
                text4,
                null,
                priceColor,
                15.sp,
                null,
                priceWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                priceStyle,
                composer,
                200064,
                0,
                65490
            )
            // Group for the optional struck-through original price.
            composer.startReplaceableGroup(36959800)
            val discount = subscription.discountPercent
            // Only a positive discount shows the original price. For example, 4990000 micros at 50
            // percent off gives 4990000 / 50 * 100 = 9980000 micros.
            if (discount > 0) {
                // Undo the discount to get the original price in micros
                val originalMicros: Long = if (discount > 0) {
                    ((subscription.priceMicros() / (100 - discount)) * 100.0f).toLong()
                } else {
                    100 * (subscription.priceMicros() / 50)
                }
                // One-time offers take the currency code from the product's one-time offer.
                // Subscriptions take it from the pricing phase or the JSON field
                // price_currency_code, and it is "" when none is found.
                val text6 = if (subscription.isOneTime()) {
                    skuDetailsItem?.oneTimeOffer()?.priceCurrencyCode ?: ""
                } else {
                    subscription.pricingPhase()?.currencyCode
                        ?: (if (skuDetailsInApp != null) {
                            skuDetailsInApp.b.optString("price_currency_code")
                        } else {
                            null
                        })
                        ?: ""
                }
                // Converts micros to currency units: 9980000 becomes about 9.98.
                val sub = (originalMicros / 1000000.0f).toDouble()
                // Formats in the default locale with no fraction digits, so 9.98 prints as 10 with
                // the currency's symbol. An unknown or empty code makes Currency.getInstance
                // throw, and the caught error leaves an empty label.
                val rawPrice = try {
                    NumberFormat.getCurrencyInstance().also {
                        it.maximumFractionDigits = 0
                        it.currency = Currency.getInstance(text6)
                    }.format(sub)
                } catch (e6: Exception) {
                    null
                }
                val str = rawPrice ?: ""
                val strikeColor = PackedColors.fromArgb(4287401623L)
                val strikeSize = 12.sp
                val themeForDiscount = MaterialTheme
                // Body style copied with a line-through decoration for the old price.
                val strikeStyle = TextStyleValue.copyWith(
                    16773119,
                    0L,
                    0L,
                    null,
                    (composer.consume(LocalTypography) as Typography).bodyStyle,
                    null,
                    null,
                    TextDecoration.LineThrough
                )
                val centerAlignment = Alignment.CenterHorizontally
                // Centres the old price horizontally within the price column.
                val element = HorizontalAlignElement(centerAlignment)

                TextComposables.text(
                    str,
                    element,
                    strikeColor,
                    strikeSize,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    strikeStyle,
                    composer,
                    3456,
                    0,
                    65520
                )
            }
            // The remaining closing calls unwind what is still open from the price column and the
            // outer row, in reverse order of the starts.
            ComposeHelpers.endGroups(
                composer,
                false,
                false,
                true,
                false
            )
            ComposeHelpers.endGroups(
                composer,
                false,
                false,
                true,
                false
            )
            composer.end(false)
        }
    }
}
