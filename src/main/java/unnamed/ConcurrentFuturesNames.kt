/*
 * Reaches into CallbackToFutureAdapter's completer and its safe future's delegate by reflection.
 * Private fields become extension properties, and protected setters become extension functions.
 * Each access looks the field or method up again and makes it accessible before using it.
 */
package unnamed

import androidx.concurrent.futures.AbstractResolvableFuture
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture

// Names that the merged lambdas use for concurrent-futures' CallbackToFutureAdapter: the completer
// that a coroutine's completion sets (MultiplexLambda kind 21), with its fields (package-private or
// private in the library, reached by reflection): whether a result was attempted, the tag, the safe
// future (seen as the ListenableFuture it is) and the cancellation future; the safe future's
// delegate, and the delegate's set and setException (protected, called by reflection).
typealias FutureCompleter = CallbackToFutureAdapter.Completer<Any?>

/**
 * The lookup is made on Completer's own class, so a name must match one of its declared fields
 * exactly, or NoSuchFieldException is thrown.
 */
private fun CallbackToFutureAdapter.Completer<*>.field(name: String): java.lang.reflect.Field =
    CallbackToFutureAdapter.Completer::class.java.getDeclaredField(name).apply { isAccessible = true }

/**
 * getBoolean and setBoolean work on the primitive flag without boxing.
 */
var FutureCompleter.attemptedSetting: Boolean
    get() = field("attemptedSetting").getBoolean(this)
    set(value) = field("attemptedSetting").setBoolean(this, value)

var FutureCompleter.tag: Any?
    get() = field("tag").get(this)
    set(value) = field("tag").set(this, value)

/**
 * Only the ListenableFuture part of the cast is checked at run time.
 */
@Suppress("UNCHECKED_CAST")
var FutureCompleter.future: ListenableFuture<Any?>?
    get() = field("future").get(this) as ListenableFuture<Any?>?
    set(value) = field("future").set(this, value)

var FutureCompleter.cancellationFuture: Any?
    get() = field("cancellationFuture").get(this)
    set(value) = field("cancellationFuture").set(this, value)

/**
 * A value of another type makes the cast throw ClassCastException.
 */
@Suppress("UNCHECKED_CAST")
val ListenableFuture<Any?>.delegate: AbstractResolvableFuture<Any?>
    get() = privateField("delegate") as AbstractResolvableFuture<Any?>

/**
 * Any::class.java resolves to Object, which matches set's erased parameter type.
 */
fun AbstractResolvableFuture<Any?>.set(value: Any?): Boolean =
    AbstractResolvableFuture::class.java.getDeclaredMethod("set", Any::class.java)
        .apply { isAccessible = true }.invoke(this, value) as Boolean

fun AbstractResolvableFuture<Any?>.setException(throwable: Throwable): Boolean =
    AbstractResolvableFuture::class.java.getDeclaredMethod("setException", Throwable::class.java)
        .apply { isAccessible = true }.invoke(this, throwable) as Boolean
