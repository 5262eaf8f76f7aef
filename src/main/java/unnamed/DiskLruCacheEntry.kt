/*
 * Tracks one key's slot in a disk LRU cache. The init block derives one clean file and one dirty
 * file per value index in the cache directory. snapshot opens the clean files into a Snapshot,
 * gated by readable, zombie and currentEditor. When the cache's file system is not civilized, each
 * opened source is wrapped in an EntrySource and counted in lockingSourceCount. A missing clean
 * file closes what was already opened, removes the entry from the cache and yields null.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import okhttp3.internal.closeQuietly
import okhttp3.internal.io.FileSystem
import okio.Source

/**
 * Holds per-index file names and lengths for one cache key. The owner's valueCount sets how many indexes
 * there are.
 */
class DiskLruCacheEntry(
    owner: DiskLruCache,
    cacheKey: String
) {
    @JvmField val cache: DiskLruCache = owner
    @JvmField val key: String = cacheKey
    /**
     * One length per value index, sized from the owner's valueCount at construction; snapshot
     * hands out a copy, never this array.
     */
    @JvmField val lengths = LongArray(owner.valueCount)
    @JvmField val cleanFiles = ArrayList<File>()
    @JvmField val dirtyFiles = ArrayList<File>()

    @JvmField var readable = false
    @JvmField var zombie = false
    @JvmField var currentEditor: DiskLruCache.Editor? = null
    /**
     * Goes up by one for each EntrySource that snapshot creates, so it matches the number of
     * wrapped sources handed out.
     */
    @JvmField var lockingSourceCount = 0
    /**
     * Passed into every Snapshot, so a snapshot carries the number the entry had when it was
     * taken.
     */
    @JvmField var sequenceNumber = 0L

    /**
     * For key "abc" and valueCount = 2 this builds abc.0, abc.0.tmp, abc.1 and abc.1.tmp. Names without
     * ".tmp" go in cleanFiles and names with it go in dirtyFiles.
     */
    init {
        val keyBuilder = StringBuilder(cacheKey).apply { append('.') }
        // Length of "key." is the point every iteration trims back to.
        val keyLength = keyBuilder.length
        for (i in 0 until owner.valueCount) {
            keyBuilder.append(i)
            // Both lists grow once per iteration in the same order, so cleanFiles[i] and
            // dirtyFiles[i] always belong to index i.
            cleanFiles += File(cache.directory, keyBuilder.toString())
            keyBuilder.append(".tmp")
            dirtyFiles += File(cache.directory, keyBuilder.toString())
            // Trims back to "key." so the next index does not build on the previous suffix.
            keyBuilder.setLength(keyLength)
        }
    }

    /**
     * Returns null when readable is false. It also returns null when cache.civilizedFileSystem is false and either
     * currentEditor is set or zombie is true.
     */
    fun snapshot(): DiskLruCache.Snapshot? {
        if (!readable) return null
        // The gate only applies without a civilized file system; with one, an entry being edited
        // or a zombie can still be read.
        if (!cache.civilizedFileSystem && (currentEditor != null || zombie)) return null
        val sources = mutableListOf<Source>()
        // The lengths are copied so later writes to lengths do not change the returned value.
        val lengthsCopy = lengths.copyOf()
        try {
            for (i in 0 until cache.valueCount) {
                // Throws FileNotFoundException when a clean file is missing, which sends control
                // to the catch below.
                val source = FileSystem.SYSTEM.source(cleanFiles[i])
                sources += source
                if (!cache.civilizedFileSystem) {
                    // sources[i] is the element just added, so the wrapped EntrySource replaces the raw
                    // source in place, and lockingSourceCount counts one per wrapped source.
                    lockingSourceCount++
                    sources[i] = DiskLruCache.EntrySource(source, cache, this@DiskLruCacheEntry)
                }
            }
            // Reaching here means sources holds exactly valueCount elements, one per index and in
            // index order.
            return DiskLruCache.Snapshot(cache, key, sequenceNumber, sources, lengthsCopy)
        } catch (e: FileNotFoundException) {
            // Only sources opened before the missing file are in the list. Any IOException from
            // cache.removeEntry is dropped so the method still returns null.
            sources.forEach { it.closeQuietly() }
            try {
                cache.removeEntry(this@DiskLruCacheEntry)
            } catch (ignored: IOException) { }
            // Callers see the same null as for an unreadable entry, after the entry has been
            // removed.
            return null
        }
    }
}
