package unnamed

import androidx.core.os.bundleOf

// androidx.core's bundleOf, as the analytics calls build their parameters.
object AnalyticsManager {
    fun toBundle(vararg pairs: Pair<String, Any?>) = bundleOf(*pairs)
}
