/*
 * EntrySource and Snapshot are Closeable readers of an entry's values. Snapshot closes all of its
 * sources. EntrySource counts down its entry's open sources under the cache's lock and calls
 * removeEntry for a zombie entry once the count reaches zero.
 */
package unnamed

import java.io.Closeable
import java.io.File
import okhttp3.internal.closeQuietly
import okio.Source

// The parts of OkHttp's DiskLruCache that its entry (DiskLruCacheEntry) uses.

/**
 * The cache: entries live in [directory], each with [valueCount] values. [civilizedFileSystem] says
 * whether the file system lets open files be deleted, so that readers need not hold an entry back;
 * removeEntry removes an entry.
 */
abstract class DiskLruCache(
    @JvmField val directory: File,
    @JvmField val valueCount: Int,
    @JvmField val civilizedFileSystem: Boolean,
) {
    abstract fun removeEntry(entry: DiskLruCacheEntry): Boolean

    // An edit in progress on an entry.
    interface Editor

    /**
     * A snapshot of an entry's values: the sources to read them and their lengths, taken at one
     * sequence number. Closing it closes every source.
     */
    class Snapshot(
        @JvmField val cache: DiskLruCache,
        @JvmField val key: String,
        @JvmField val sequenceNumber: Long,
        @JvmField val sources: List<Source>,
        @JvmField val lengths: LongArray,
    ) : Closeable {
        override fun close() {
            // closeQuietly keeps one failing source from stopping the rest from closing.
            for (source in sources) {
                source.closeQuietly()
            }
        }
    }

    /**
     * A value's source that holds its entry open: closing it releases the entry, and an entry that
     * was removed while held is dropped from the cache once its last source closes.
     */
    class EntrySource(delegate: Source, private val cache: DiskLruCache, private val entry: DiskLruCacheEntry) : ForwardingSource(delegate) {
        /**
         * This flag stops a repeated close from decrementing lockingSourceCount twice.
         */
        private var closed = false

        override fun close() {
            // The delegate is closed on every call, but the bookkeeping below runs only once.
            super.close()
            if (!closed) {
                closed = true
                // The count and the zombie flag are shared with the cache, so they change only
                // under its lock. For example, a zombie entry with two open sources has a count of
                // 2. The first close leaves 1, and the second reaches 0 and removes the entry.
                synchronized(cache) {
                    entry.lockingSourceCount--
                    if (entry.lockingSourceCount == 0 && entry.zombie) {
                        cache.removeEntry(entry)
                    }
                }
            }
        }
    }
}
