package unnamed

import android.view.WindowInsetsAnimation
import androidx.core.view.WindowInsetsAnimationCompat

// The compat animation made from a platform one, by androidx.core's package-private
// WindowInsetsAnimationCompat.toWindowInsetsAnimationCompat, called by reflection.
fun toWindowInsetsAnimationCompat(animation: WindowInsetsAnimation): WindowInsetsAnimationCompat =
    WindowInsetsAnimationCompat::class.java
        .getDeclaredMethod("toWindowInsetsAnimationCompat", WindowInsetsAnimation::class.java)
        .apply { isAccessible = true }
        .invoke(null, animation) as WindowInsetsAnimationCompat
