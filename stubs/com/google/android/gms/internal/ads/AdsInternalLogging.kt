// Stand-in for the Google Mobile Ads SDK's internal log helpers that the library copies call: zzcat.zzh
// logs an error with its cause, zzer.zzf logs a message, each under a tag.
package com.google.android.gms.internal.ads

import android.util.Log

object zzcat {
    @JvmStatic
    fun zzh(tag: String, cause: Throwable) {
        Log.e(tag, cause.message, cause)
    }
}

object zzer {
    @JvmStatic
    fun zzf(tag: String, message: String) {
        Log.w(tag, message)
    }
}
