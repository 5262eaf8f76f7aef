package unnamed

import android.content.res.Resources

// Converts density-independent pixels to pixels with the screen's density.
fun Float.dpToPx(): Float = this * Resources.getSystem().displayMetrics.density
