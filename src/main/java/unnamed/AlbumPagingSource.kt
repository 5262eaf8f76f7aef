/*
 * Loads each page on IO through the loader and gets the next key by adding the rows read to the
 * row offset.
 */
package unnamed

import androidx.paging.PagingSource
import androidx.paging.PagingState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Pages of one album's images. A page's key is the row offset of its first image; the page query
 * (MediaPickerLambda kind 8 over a repository and an album) reads a page from its limit and offset. A
 * short page is the last one.
 */
class AlbumPagingSource(private val loader: MediaPickerLambda) : PagingSource<Int, PickedImage>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, PickedImage> {
        // The first load has no key, so it starts at row 0.
        val offset = params.key ?: 0
        @Suppress("UNCHECKED_CAST")
        val images = withContext(Dispatchers.IO) { loader(params.loadSize, offset) as List<PickedImage> }
        // Loading 30 from offset 60 and getting 30 rows back gives next key 90, while getting 12
        // back gives null and paging stops. prevKey is always null.
        return LoadResult.Page(
            data = images,
            prevKey = null,
            nextKey = if (images.size < params.loadSize) null else offset + images.size,
        )
    }

    // Pages only append from the newest image, so a refresh starts again from there.
    override fun getRefreshKey(state: PagingState<Int, PickedImage>): Int? = null
}
