/*
 * Writes debug lines to the Android log under one fixed tag, joining the arguments with spaces.
 */
package unnamed

import android.util.Log

// Debug log of the app: each call logs its arguments joined into one line.
object Logger {
    private const val TAG = "Upscaler"

    fun d(args: Array<Any>) {
        Log.d(TAG, args.joinToString(" "))
    }
}
