/*
 * Wraps a serial descriptor so that it reports itself as nullable and its name gains a trailing
 * "?". Element lookups, names, annotations, kind and the inline flag all pass straight to the
 * wrapped descriptor. Equality and hashing depend only on the wrapped descriptor, so two wrappers
 * of equal descriptors are interchangeable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.cachedSerialNames

class NullableSerialDescriptor(
    val original: SerialDescriptor
) : SerialDescriptor, CachedNames {
    override val serialName: String = original.serialName + "?"
    /**
     * Computed once at construction from the original and not refreshed afterwards.
     */
    override val serialNames: Set<String> = original.cachedSerialNames()

    override val isNullable: Boolean get() = true

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override val elementsCount: Int get() = original.elementsCount

    override val annotations: List<Annotation> get() = original.annotations

    override val kind: SerialKind get() = original.kind

    override val isInline: Boolean get() = original.isInline

    override fun getElementName(index: Int): String {
        return original.getElementName(index)
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return original.getElementAnnotations(index)
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return original.getElementDescriptor(index)
    }

    override fun isElementOptional(index: Int): Boolean {
        return original.isElementOptional(index)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NullableSerialDescriptor) return false

        return original == other.original
    }

    /**
     * Hashes only the original, matching equals; e.g. an original hash of 5 gives 155.
     */
    override fun hashCode(): Int = original.hashCode() * 31

    override fun toString(): String = "$original?"
}
