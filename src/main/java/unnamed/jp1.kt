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
class jp1(
    owner: DiskLruCache,
    cacheKey: String
) {
    @JvmField val j: DiskLruCache = owner
    @JvmField val a: String = cacheKey
    @JvmField val b = LongArray(owner.valueCount)
    @JvmField val c = ArrayList<File>()
    @JvmField val d = ArrayList<File>()

    @JvmField var e = false
    @JvmField var f = false
    @JvmField var g: DiskLruCache.Editor? = null
    @JvmField var h = 0
    @JvmField var i = 0L

    /**
     * For key "abc" and valueCount = 2 this builds abc.0, abc.0.tmp, abc.1 and abc.1.tmp. Names without
     * ".tmp" go in c and names with it go in d.
     */
    init {
        val keyBuilder = StringBuilder(cacheKey).apply { append('.') }
        val keyLength = keyBuilder.length
        for (i in 0 until owner.valueCount) {
            keyBuilder.append(i)
            c += File(j.directory, keyBuilder.toString())
            keyBuilder.append(".tmp")
            d += File(j.directory, keyBuilder.toString())
            // Trims back to "key." so the next index does not build on the previous suffix.
            keyBuilder.setLength(keyLength)
        }
    }

    /**
     * Returns null when e is false. It also returns null when j.civilizedFileSystem is false and either g is set or
     * f is true.
     */
    fun a(): DiskLruCache.Snapshot? {
        if (!e) return null
        if (!j.civilizedFileSystem && (g != null || f)) return null
        val sources = mutableListOf<Source>()
        // The lengths are copied so later writes to b do not change the returned value.
        val lengths = b.copyOf()
        try {
            for (i in 0 until j.valueCount) {
                val source = FileSystem.SYSTEM.source(c[i])
                sources += source
                if (!j.civilizedFileSystem) {
                    // sources[i] is the element just added, so the wrapped EntrySource replaces the raw
                    // source in place, and h counts one per wrapped source.
                    h++
                    sources[i] = DiskLruCache.EntrySource(source, j, this@jp1)
                }
            }
            // Here i is the Long field, not the loop index, which is out of scope at this point.
            return DiskLruCache.Snapshot(j, a, i, sources, lengths)
        } catch (e: FileNotFoundException) {
            // Only sources opened before the missing file are in the list. Any IOException from
            // j.removeEntry is dropped so the method still returns null.
            sources.forEach { it.closeQuietly() }
            try {
                j.removeEntry(this@jp1)
            } catch (ignored: IOException) { }
            return null
        }
    }
}
