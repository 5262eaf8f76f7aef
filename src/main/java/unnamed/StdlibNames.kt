/*
 * Names Kotlin standard library pieces, including internal ones opened up by the Suppress list, so
 * other code can call them directly. It has two continuations that run a suspend block in two
 * steps, a skipping iterator for drop sequences, a result check, and thin wrappers over
 * collection, array, enum, rounding, closing and joining functions. Both continuations share one
 * label state machine: label 0 starts the block, label 1 hands on the resumed value, and any later
 * resume is an error.
 */
@file:Suppress(
    "INVISIBLE_MEMBER",
    "INVISIBLE_REFERENCE",
    "EXPOSED_TYPEALIAS_EXPANDED_TYPE",
    "EXPOSED_PARAMETER_TYPE",
    "EXPOSED_PROPERTY_TYPE",
    "EXPOSED_SUPER_CLASS",
)

package unnamed

import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext
import kotlin.io.closeFinally
import kotlin.math.roundToInt

// The base class of compiled lambdas, constructed with the lambda's arity.
typealias Lambda<R> = kotlin.jvm.internal.Lambda<R>

typealias Continuation<T> = kotlin.coroutines.Continuation<T>

// A field of the object's own class that the library keeps private, read by reflection.
fun Any.privateField(name: String): Any? =
    javaClass.getDeclaredField(name).apply { isAccessible = true }.get(this)

// The stdlib's natural order, typed as the counterpart of the reverse order.
val NaturalOrderComparator: Comparator<Comparable<Any?>> = naturalOrder()

// Throwable.addSuppressed looked up by reflection, null where the runtime lacks it.
object ThrowableMethods {
    // Looked up once, when the object is first used. methods lists only public methods, and
    // addSuppressed is public.
    @JvmField
    val addSuppressedMethod: Method? = Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }
}

/**
 * Coroutine that runs a plain suspend function [block] with [receiver] in an empty context: the
 * first resume calls the block, the second hands on its result.
 */
class EmptyContextContinuation(
    private val receiver: Any?,
    completion: Continuation<*>,
    private val block: Function2<*, *, *>,
) : kotlin.coroutines.jvm.internal.RestrictedContinuationImpl(
    @Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>)
) {
    /**
     * RestrictedContinuationImpl requires the completion's context to be EmptyCoroutineContext and
     * throws otherwise, which is why ContextContinuation exists for other contexts.
     */
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        // First resume: a failed start value is rethrown before the block runs. Otherwise the
        // block gets receiver and this continuation. If it suspends, COROUTINE_SUSPENDED is
        // returned and this continuation is resumed later with the block's outcome.
        0 -> {
            label = 1
            result.getOrThrow()
            (block as Function2<Any?, Any?, Any?>).invoke(receiver, this)
        }
        // Second resume: a failed outcome is rethrown, and anything else becomes the coroutine's
        // result. A third resume reaches the error branch.
        1 -> {
            label = 2
            result.getOrThrow()
        }
        else -> error("This coroutine had already completed")
    }
}

/**
 * Coroutine that runs a plain suspend function [block] with [receiver] in [context]: the first
 * resume calls the block, the second hands on its result.
 */
class ContextContinuation(
    completion: Continuation<*>,
    context: CoroutineContext,
    private val block: Function2<*, *, *>,
    private val receiver: Any?,
) : kotlin.coroutines.jvm.internal.ContinuationImpl(
    @Suppress("UNCHECKED_CAST") (completion as Continuation<Any?>),
    context,
) {
    /**
     * Same label steps as EmptyContextContinuation. Extending ContinuationImpl with a context lets
     * the block's resumes be intercepted and dispatched.
     */
    private var label = 0

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? = when (label) {
        0 -> {
            label = 1
            result.getOrThrow()
            (block as Function2<Any?, Any?, Any?>).invoke(receiver, this)
        }
        1 -> {
            label = 2
            result.getOrThrow()
        }
        else -> error("This coroutine had already completed")
    }
}

// A sequence that can skip its first elements without wrapping itself again.
interface SkippableSequence<T> {
    /**
     * Returns a sequence without its first n elements; a negative n is left to the implementer.
     */
    fun drop(n: Int): Sequence<T>
}

/**
 * Iterates a [DropSequence]'s wrapped sequence after skipping its first count elements.
 */
class SkippingIterator<T>(sequence: DropSequence<T>) : Iterator<T> {
    /**
     * Takes a single iterator from the wrapped sequence when constructed, so the sequence is
     * iterated only once here.
     */
    private val iterator = sequence.sequence.iterator()
    private var left = sequence.count

    private fun skip() {
        // Skips lazily on the first hasNext or next and stops early if the sequence runs out. For
        // example, with count 2 over a, b, c, the first next returns c. With count 5 over three
        // elements, hasNext is false.
        while (left > 0 && iterator.hasNext()) {
            iterator.next()
            left--
        }
    }

    override fun hasNext(): Boolean {
        skip()
        return iterator.hasNext()
    }

    /**
     * On an exhausted sequence, the wrapped iterator's next throws NoSuchElementException.
     */
    override fun next(): T {
        skip()
        return iterator.next()
    }
}

// Rethrows the failure that a coroutine was resumed with; any other value passes.
object ResultChecks {
    fun throwOnFailure(result: Any?) {
        // Only a boxed Result can fail here. A successful Result is not unwrapped, and plain
        // values such as Unit pass straight through.
        if (result is Result<*>) result.getOrThrow()
    }
}


// What a function returning Nothing throws when it returns after all (KotlinNothingValueException,
// internal to the stdlib).
fun NothingValueException(): RuntimeException = KotlinNothingValueException()
// sortedWith as the plan sync calls it, with the comparator before the items.
object CollectionsHelpers {
    // sortedWith is a stable sort that returns a new list, so equal items keep their order and the
    // input is left unchanged.
    fun <T> sortedWith(comparator: Comparator<in T>, items: Iterable<T>): List<T> = items.sortedWith(comparator)
}

// The internal size hint the compiled map uses to size its result list.
object IterableHelpers {
    /**
     * Returns the size when items is a Collection, and default otherwise. For example, a list of 3
     * gives 3, and a plain iterable gives default.
     */
    fun collectionSizeOrDefault(items: Iterable<*>, default: Int): Int = items.collectionSizeOrDefault(default)
}

// The stdlib's firstOrNull and lastOrNull over any iterable.
object CollectionUtils {
    /**
     * Returns null when items is empty. lastOrNull walks the whole iterable unless it is a List.
     */
    fun <T> firstOrNull(items: Iterable<T>): T? = items.firstOrNull()

    fun <T> lastOrNull(items: Iterable<T>): T? = items.lastOrNull()
}

// The stdlib's single and first over an array.
object ArrayUtils {
    /**
     * single throws NoSuchElementException on an empty array and IllegalArgumentException on more
     * than one element. first throws NoSuchElementException on an empty array.
     */
    fun <T> single(array: Array<T>): T = array.single()

    fun <T> first(array: Array<T>): T = array.first()
}

// An enum value's ordinal, which the compiled whens switch on.
object EnumOrdinals {
    /**
     * Ordinals count from 0 in declaration order, so reordering the enum's entries changes every
     * value this returns.
     */
    fun ordinalOf(value: Enum<*>): Int = value.ordinal
}

// kotlin.math roundToInt of a Double and of a Float.
object MathUtils {
    /**
     * Ties round toward positive infinity (2.5 gives 3, -2.5 gives -2), values beyond the Int
     * range clamp to Int.MAX_VALUE or Int.MIN_VALUE, and NaN throws IllegalArgumentException.
     */
    fun roundDouble(value: Double): Int = value.roundToInt()

    fun roundFloat(value: Float): Int = MathRounding.roundToInt(value)
}

/**
 * The stdlib's closeFinally, which closes a resource and adds a close failure to the cause as a
 * suppressed one.
 */
object KotlinHelpers {
    /**
     * A null closeable does nothing. With a null cause, a failure from close propagates; otherwise
     * it is added to cause as suppressed and cause propagates.
     */
    fun closeFinally(closeable: java.io.Closeable?, cause: Throwable?) = closeable.closeFinally(cause)
}

// joinToString and joinTo as their compiled default-argument forms call them, with the mask of the
// arguments left at their defaults (joinToString: bit 1 prefix, bit 2 postfix, bit 5 transform;
// joinTo counts the buffer first, so one bit higher). The limit and the truncation mark are always
// their defaults.
object CollectionJoins {
    /**
     * Shifting by one lines the joinToString bits up with joinTo's. For example, mask 6 (prefix
     * and postfix left at default) becomes 12, so both come out empty.
     */
    fun joinToStringDefault(
        items: Iterable<*>, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?,
        transform: ((Any?) -> Any?)?, mask: Int,
    ): String = joinToDefault(items, StringBuilder(), separator, prefix, postfix, transform, mask shl 1).toString()

    /**
     * The separator argument is always used as given. A transform result must be a CharSequence,
     * since it is cast. When the transform is null or its default bit (64) is set, items are
     * appended as they are.
     */
    fun <A : Appendable> joinToDefault(
        items: Iterable<*>, buffer: A, separator: CharSequence, prefix: CharSequence?, postfix: CharSequence?,
        transform: ((Any?) -> Any?)?, mask: Int,
    ): A = items.joinTo(
        buffer,
        separator,
        if (mask and 4 != 0) "" else prefix ?: "",
        if (mask and 8 != 0) "" else postfix ?: "",
        transform = if (mask and 64 != 0 || transform == null) null else { item -> transform(item) as CharSequence },
    )
}
