package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Whether the user is premium, as the settings hold it.
data class PremiumState(val isPremium: Boolean)

// The premium flag of the settings, with each change written to them.
val AppConfig.premiumState: Flow<PremiumState>
    get() = dataStoreOf(context).data.map { PremiumState(it[AppConfig.FLAG_KEY] == true) }
