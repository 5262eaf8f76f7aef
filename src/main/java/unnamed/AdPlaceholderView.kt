/*
 * Builds its content in init: a light grey background and one label that fills the width, centred
 * in the frame and within its own text.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView
import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

// Holds the place of an ad that is not shown yet: a light grey band with a centred label.
class AdPlaceholderView(context: Context) : FrameLayout(context) {
    init {
        setBackgroundColor(Color.LTGRAY)
        // The label's height wraps its text, so the frame's own height sets the band's size, and
        // Gravity.CENTER in the params centres the label vertically.
        addView(
            TextView(context).apply {
                setText(R.string.ad_placeholder)
                setTextColor(Color.DKGRAY)
                gravity = Gravity.CENTER
            },
            LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER),
        )
    }
}
