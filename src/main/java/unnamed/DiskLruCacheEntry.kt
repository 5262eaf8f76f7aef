package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Holds per-index file names and lengths for one cache key. The owner's f sets how many indexes
 * there are.
 */
class DiskLruCacheEntry(
    owner: qp1,
    cacheKey: String
) {
    @JvmField val cache: qp1 = owner
    @JvmField val key: String = cacheKey
    @JvmField val lengths = LongArray(owner.f)
    @JvmField val cleanFiles = ArrayList<File>()
    @JvmField val dirtyFiles = ArrayList<File>()

    @JvmField var readable = false
    @JvmField var zombie = false
    @JvmField var currentEditor: gl3? = null
    @JvmField var lockingSourceCount = 0
    @JvmField var sequenceNumber = 0L

    /**
     * For key "abc" and f = 2 this builds abc.0, abc.0.tmp, abc.1 and abc.1.tmp. Names without
     * ".tmp" go in cleanFiles and names with it go in dirtyFiles.
     */
    init {
        val keyBuilder = StringBuilder(cacheKey).apply { append('.') }
        val keyLength = keyBuilder.length
        for (i in 0 until owner.f) {
            keyBuilder.append(i)
            cleanFiles += File(cache.d, keyBuilder.toString())
            keyBuilder.append(".tmp")
            dirtyFiles += File(cache.d, keyBuilder.toString())
            // Trims back to "key." so the next index does not build on the previous suffix.
            keyBuilder.setLength(keyLength)
        }
    }

    /**
     * Returns null when readable is false. It also returns null when cache.p is false and either
     * currentEditor is set or zombie is true.
     */
    fun snapshot(): lp1? {
        if (!readable) return null
        if (!cache.p && (currentEditor != null || zombie)) return null
        val sources = mutableListOf<vk6>()
        // The lengths are copied so later writes to lengths do not change the returned value.
        val lengthsCopy = lengths.copyOf()
        try {
            for (i in 0 until cache.f) {
                val source = qo.P(cleanFiles[i])
                sources += source
                if (!cache.p) {
                    // sources[i] is the element just added, so the wrapped ip1 replaces the raw
                    // source in place, and lockingSourceCount counts one per wrapped source.
                    lockingSourceCount++
                    sources[i] = ip1(source, cache, this@DiskLruCacheEntry)
                }
            }
            return lp1(cache, key, sequenceNumber, sources, lengthsCopy)
        } catch (e: FileNotFoundException) {
            // Only sources opened before the missing file are in the list. Any IOException from
            // cache.q is dropped so the method still returns null.
            sources.forEach { ie7.c(it) }
            try {
                cache.q(this@DiskLruCacheEntry)
            } catch (ignored: IOException) { }
            return null
        }
    }
}
