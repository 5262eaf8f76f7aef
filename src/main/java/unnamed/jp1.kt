package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException

/**
 * Holds per-index file names and lengths for one cache key. The owner's f sets how many indexes
 * there are.
 */
class jp1(
    owner: qp1,
    cacheKey: String
) {
    @JvmField val j: qp1 = owner
    @JvmField val a: String = cacheKey
    @JvmField val b = LongArray(owner.f)
    @JvmField val c = ArrayList<File>()
    @JvmField val d = ArrayList<File>()

    @JvmField var e = false
    @JvmField var f = false
    @JvmField var g: gl3? = null
    @JvmField var h = 0
    @JvmField var i = 0L

    /**
     * For key "abc" and f = 2 this builds abc.0, abc.0.tmp, abc.1 and abc.1.tmp. Names without
     * ".tmp" go in c and names with it go in d.
     */
    init {
        val keyBuilder = StringBuilder(cacheKey).apply { append('.') }
        val keyLength = keyBuilder.length
        for (i in 0 until owner.f) {
            keyBuilder.append(i)
            c += File(j.d, keyBuilder.toString())
            keyBuilder.append(".tmp")
            d += File(j.d, keyBuilder.toString())
            // Trims back to "key." so the next index does not build on the previous suffix.
            keyBuilder.setLength(keyLength)
        }
    }

    /**
     * Returns null when e is false. It also returns null when j.p is false and either g is set or
     * f is true.
     */
    fun a(): lp1? {
        if (!e) return null
        if (!j.p && (g != null || f)) return null
        val sources = mutableListOf<vk6>()
        // The lengths are copied so later writes to b do not change the returned value.
        val lengths = b.copyOf()
        try {
            for (i in 0 until j.f) {
                val source = qo.P(c[i])
                sources += source
                if (!j.p) {
                    // sources[i] is the element just added, so the wrapped ip1 replaces the raw
                    // source in place, and h counts one per wrapped source.
                    h++
                    sources[i] = ip1(source, j, this@jp1)
                }
            }
            // Here i is the Long field, not the loop index, which is out of scope at this point.
            return lp1(j, a, i, sources, lengths)
        } catch (e: FileNotFoundException) {
            // Only sources opened before the missing file are in the list. Any IOException from
            // j.q is dropped so the method still returns null.
            sources.forEach { ie7.c(it) }
            try {
                j.q(this@jp1)
            } catch (ignored: IOException) { }
            return null
        }
    }
}
