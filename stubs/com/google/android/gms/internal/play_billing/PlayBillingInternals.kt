// Stand-in for the Play Billing library's internal helpers that the app's billing code calls under
// their obfuscated names (com.google.android.gms.internal.play_billing.zz*): list and null-check
// helpers, reading a store answer bundle, warnings to the log, and the billing log entries.
package com.google.android.gms.internal.play_billing

import android.os.Bundle
import android.util.Log

/** Null checks. */
object zzx {
    /** Returns reference, or throws a NullPointerException with message when it is null. */
    @JvmStatic
    fun <T> zzc(reference: T?, message: Any): T = reference ?: throw NullPointerException(message.toString())
}

/** Iterable helpers. */
object zzak {
    /** The first element, or defaultValue when there is none. */
    @JvmStatic
    fun <T> zza(items: Iterable<T>, defaultValue: T?): T? = items.firstOrNull() ?: defaultValue
}

/** List helpers. */
object zzaf {
    /** An unmodifiable copy. */
    @JvmStatic
    fun <E> zzj(items: Collection<E>): List<E> = java.util.Collections.unmodifiableList(ArrayList(items))
}

/** Store answers and logging. */
object zzb {
    /** The response code of a store answer: 6 (error) without an answer, 0 when it names none. */
    @JvmStatic
    fun zzb(bundle: Bundle?, tag: String): Int {
        if (bundle == null) {
            zzk(tag, "Unexpected null bundle received!")
            return 6
        }
        return when (val code = bundle.get("RESPONSE_CODE")) {
            null -> 0
            is Int -> code
            else -> {
                zzk(tag, "Unexpected type for bundle response code: ${code.javaClass.name}")
                6
            }
        }
    }

    /** The debug message of a store answer, or "" when there is none. */
    @JvmStatic
    fun zzg(bundle: Bundle?, tag: String): String = bundle?.getString("DEBUG_MESSAGE") ?: ""

    @JvmStatic
    fun zzk(tag: String, message: String) {
        Log.w(tag, message)
    }

    @JvmStatic
    fun zzl(tag: String, message: String, error: Throwable) {
        Log.w(tag, message, error)
    }
}

/** The kind of event a log entry belongs to. */
data class zzis(val kind: Int) {
    class Builder {
        private var kind = 0

        fun zzi(kind: Int) = apply { this.kind = kind }

        fun zzc() = zzis(kind)
    }

    companion object {
        @JvmStatic
        fun zzv() = Builder()
    }
}

/** The result part of a failure entry: response code, debug message and failure reason. */
data class zzii(val responseCode: Int, val debugMessage: String, val reason: Int) {
    class Builder {
        private var responseCode = 0
        private var debugMessage = ""
        private var reason = 0

        fun zzk(code: Int) = apply { responseCode = code }

        fun zzj(message: String) = apply { debugMessage = message }

        fun zzl(reason: Int) = apply { this.reason = reason }

        fun zzc() = zzii(responseCode, debugMessage, reason)
    }

    companion object {
        @JvmStatic
        fun zzv() = Builder()
    }
}

/** A log entry of a billing operation that failed. */
data class zzhy(val result: zzii?, val operation: Int, val event: zzis?) {
    class Builder {
        private var result: zzii? = null
        private var operation = 0
        private var event: zzis? = null

        fun zzi(result: zzii.Builder) = apply { this.result = result.zzc() }

        fun zzk(operation: Int) = apply { this.operation = operation }

        fun zzj(event: zzis) = apply { this.event = event }

        fun zzc() = zzhy(result, operation, event)
    }

    companion object {
        @JvmStatic
        fun zzv() = Builder()
    }
}

/** A log entry of a billing operation that succeeded. */
data class zzic(val operation: Int, val event: zzis?) {
    class Builder {
        private var operation = 0
        private var event: zzis? = null

        fun zzj(operation: Int) = apply { this.operation = operation }

        fun zzi(event: zzis) = apply { this.event = event }

        fun zzc() = zzic(operation, event)
    }

    companion object {
        @JvmStatic
        fun zzv() = Builder()
    }
}
