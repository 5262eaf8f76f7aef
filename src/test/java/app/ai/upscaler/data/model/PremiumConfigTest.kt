/*
 * Decodes a JSON list of plans with the default Json settings and checks how `isSubscription`
 * splits them. Only the plan typed "Subscription" counts; "inapp" and a null type do not. Every
 * field besides `id` and `show` is null in some entry, so those properties must accept null.
 */
package app.ai.upscaler.data.model

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class PremiumConfigTest {
    @Test
    fun plansDecodeAndSplitIntoSubscriptionsAndOneTimePurchases() {
        val json = """[
            {"id":"weekly","show":true,"discount":null,"isBest":false,"index":"1","type":"Subscription","shouldShowInConvertScreen":true},
            {"id":"lifetime","show":true,"discount":"50%","isBest":true,"index":"2","type":"inapp","shouldShowInConvertScreen":null},
            {"id":"hidden","show":false,"discount":null,"isBest":null,"index":null,"type":null,"shouldShowInConvertScreen":null}
        ]"""
        // The default Json configuration rejects unknown keys, so every key in the sample must be
        // a property of `PremiumConfig`.
        val plans = Json.decodeFromString<List<PremiumConfig>>(json)

        assertEquals(listOf("weekly", "lifetime", "hidden"), plans.map { it.id })
        assertTrue(plans[0].isSubscription())
        assertFalse(plans[1].isSubscription())
        assertFalse(plans[2].isSubscription())
        assertEquals("50%", plans[1].discount)
        assertNull(plans[2].isBest)
    }
}
