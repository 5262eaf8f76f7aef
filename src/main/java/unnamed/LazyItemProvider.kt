/*
 * Serves a lazy list's items to the lazy layout. The count and content types come from the
 * interval content. Keys come from the key-index map, falling back to the interval content's
 * default key. Each item is composed inside pinnable-item handling tied to the list state's pinned
 * items.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap
import androidx.compose.runtime.Composable

class LazyItemProvider(
    val state: LazyListState,
    val intervalContent: LazyListIntervalContent,
    val itemScope: LazyItemScope,
    val keyIndexMap: LazyLayoutKeyIndexMap
) : LazyLayoutItemProvider {

    override fun getIndex(key: Any): Int = keyIndexMap.indexOfKey(key)

    override val itemCount: Int get() = intervalContent.itemCount

    /**
     * keyAt returns null for indices the map does not cover, and the default key fills in for
     * them.
     */
    override fun getKey(index: Int): Any = keyIndexMap.keyAt(index) ?: intervalContent.defaultKey(index)

    override fun getContentType(index: Int): Any? = intervalContent.contentTypeAt(index)

    @Composable
    override fun Item(index: Int, key: Any) {
        PinnableItems.pinnableItem(
            key,
            index,
            state.pinnedItems,
            ItemContentLambda(this, index, 2)
        )
    }

    /**
     * Equality and the hash depend only on intervalContent. Providers with equal content compare
     * equal even when their state, scope or key map differ.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false

        return intervalContent == other.intervalContent
    }

    override fun hashCode(): Int = intervalContent.hashCode()
}
