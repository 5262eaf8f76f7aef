package unnamed

import java.io.Closeable
import java.io.File
import okhttp3.internal.closeQuietly
import okio.source

// The parts of a disk LRU cache that its entry (DiskLruCacheEntry) uses.

// A file's readable bytes.
typealias vk6 = okio.Source

/**
 * The cache: entries live in directory [d], each with [f] values. [p] says whether the file system
 * lets open files be deleted, so that readers need not hold an entry back; q removes an entry.
 */
abstract class qp1(
    @JvmField val d: File,
    @JvmField val f: Int,
    @JvmField val p: Boolean,
) {
    abstract fun q(entry: DiskLruCacheEntry): Boolean
}

// An edit in progress on an entry.
interface gl3

/**
 * A snapshot of an entry's values: the sources to read them and their lengths, taken at one
 * sequence number. Closing it closes every source.
 */
class lp1(
    @JvmField val cache: qp1,
    @JvmField val key: String,
    @JvmField val sequenceNumber: Long,
    @JvmField val sources: List<vk6>,
    @JvmField val lengths: LongArray,
) : Closeable {
    override fun close() {
        for (source in sources) {
            ie7.c(source)
        }
    }
}

/**
 * A value's source that holds its entry open: closing it releases the entry, and an entry that
 * was removed while held is dropped from the cache once its last source closes.
 */
class ip1(delegate: vk6, private val cache: qp1, private val entry: DiskLruCacheEntry) : ForwardingSource(delegate) {
    private var closed = false

    override fun close() {
        super.close()
        if (!closed) {
            closed = true
            synchronized(cache) {
                entry.lockingSourceCount--
                if (entry.lockingSourceCount == 0 && entry.zombie) {
                    cache.q(entry)
                }
            }
        }
    }
}

// Opens a file for reading.
object qo {
    fun P(file: File): vk6 = file.source()
}

// Closes without throwing.
object ie7 {
    fun c(closeable: Closeable) = closeable.closeQuietly()
}
