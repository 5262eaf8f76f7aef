package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages of one album's images. A page's key is the row offset of its first image; loadPage(limit,
 * offset) reads a page. A short page is the last one.
 */
class AlbumPagingSource(private val loadPage: (Int, Int) -> List<PickedImage>) : PagingSource<Int, PickedImage>() {

    // Pages read by the picker's page query (MediaPickerLambda kind 8 over a repository and an album).
    @Suppress("UNCHECKED_CAST")
    constructor(loader: PageLoaderLambda) : this({ limit, offset -> loader(limit, offset) as List<PickedImage> })

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PickedImage> {
        val offset = params.key ?: 0
        val images = withContext(Dispatchers.IO) { loadPage(params.loadSize, offset) }
        return LoadResult.Page(
            data = images,
            prevKey = null,
            nextKey = if (images.size < params.loadSize) null else offset + images.size,
        )
    }

    // Pages only append from the newest image, so a refresh starts again from there.
    override fun getRefreshKey(state: PagingState<Int, PickedImage>): Int? = null
}

// The page query under the name the picker's pager factory uses.
typealias PageLoaderLambda = MediaPickerLambda
