/*
 * Two small helpers: one decodes a base64 image into a bitmap, the other builds the short
 * vibration used for haptic taps.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.VibrationEffect
import android.util.Base64
import androidx.annotation.RequiresApi

object BitmapUtils {
    // Decodes a base64-encoded image file; null when the text is no base64 or the bytes are no image.
    fun fromBase64(encoded: String): Bitmap? {
        val bytes = try {
            Base64.decode(encoded, Base64.DEFAULT)
        } catch (e: IllegalArgumentException) {
            return null
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
    }
}

/**
 * Callers must check the API level first, because VibrationEffect exists only from Android O.
 */
object HapticEffects {
    // A short 20 ms tap at the device's default strength.
    @RequiresApi(Build.VERSION_CODES.O)
    fun oneShot(): VibrationEffect = VibrationEffect.createOneShot(20L, VibrationEffect.DEFAULT_AMPLITUDE)
}
