/*
 * Holds a two-level cache in which the outer map goes from a serial descriptor to an inner map,
 * and lookup reads that inner map by key, returning null when either level has no entry.
 */
@file:Suppress("EXPOSED_PARAMETER_TYPE")

package unnamed

import java.util.AbstractMap
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

class DescriptorCache(mode: Int) {
    val cache: AbstractMap<Any?, Any?>

    init {
        // Mode 1 keeps insertion order, mode 2 gives a concurrent map with an initial capacity of
        // 16, and any other mode gives a plain HashMap.
        when (mode) {
            1 -> cache = LinkedHashMap<Any?, Any?>()
            2 -> cache = ConcurrentHashMap<Any?, Any?>(16)
            else -> cache = HashMap<Any?, Any?>()
        }
    }

    fun lookup(descriptor: SerialDescriptor, key: CacheKey): Any? {
        val map = cache[descriptor] as Map<*, *>?
        val value = if (map != null) map[key] else null
        return value
    }
}
