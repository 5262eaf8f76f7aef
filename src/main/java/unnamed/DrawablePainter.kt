/*
 * Wraps an Android Drawable as a Compose Painter. Each draw sizes the drawable's bounds to the
 * draw area and renders it onto the native canvas. Alpha, color filter and layout direction are
 * forwarded to the drawable. As a RememberObserver, it attaches a lazily built callback and shows
 * and starts animatable drawables when remembered. It stops, hides and detaches them when
 * forgotten or abandoned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.view.View

import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.AndroidCanvas
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope

import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

class DrawablePainter(
    val drawable: Drawable,
) : Painter(), RememberObserver {
    // Read in drawContent so that a change to it triggers a redraw
    var alpha: Int by mutableStateOf(0)
    /**
     * Backs intrinsicSize and starts from the drawable's own intrinsic size.
     */
    var size: Size by mutableStateOf(Size(DrawableSizes.intrinsicSize(drawable)))
    val callback = lazy(DrawableCallbackFactory(this, 20))

    init {
        // A negative intrinsic dimension means the drawable has no intrinsic size, so its bounds
        // stay unset until the first draw.
        if (
            drawable.intrinsicWidth >= 0 && drawable.intrinsicHeight >= 0
        ) {
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        }
    }

    override val intrinsicSize: Size
        get() = size

    override fun applyAlpha(alpha: Float): Boolean {
        // Maps the 0..1 Compose alpha to the drawable's 0..255 range. For example, 0.5 gives
        // 127.5, which rounds to 128. Out-of-range input is clamped.
        drawable.alpha = (alpha * 0xFF).roundToInt().coerceIn(0, 255)
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        drawable.colorFilter = colorFilter?.nativeColorFilter
        return true
    }

    override fun applyLayoutDirection(layoutDirection: LayoutDirection): Boolean {
        // Returns the drawable's own report of whether the change needs a redraw.
        return drawable.setLayoutDirection(
            when (layoutDirection) {
                LayoutDirection.Ltr -> View.LAYOUT_DIRECTION_LTR
                LayoutDirection.Rtl -> View.LAYOUT_DIRECTION_RTL
            }
        )
    }

    override fun DrawScope.onDraw() = drawContent(this)

    fun drawContent(scope: DrawScope) {
        val canvas = scope.drawContext.canvas
        alpha // observe

        // Bounds are reset on every draw to the current draw size, replacing the intrinsic bounds
        // set in init.
        drawable.setBounds(
            0,
            0,
            Size.width(scope.size()).roundToInt(),
            Size.height(scope.size()).roundToInt()
        )

        // Save and restore keep any canvas state the drawable changes from leaking into later
        // drawing.
        try {
            canvas.save()
            drawable.draw((canvas as AndroidCanvas).nativeCanvas)
        } finally {
            canvas.restore()
        }
    }

    override fun onRemembered() {
        // The callback is built on first use here, not at construction.
        drawable.callback = callback.value as Drawable.Callback
        drawable.setVisible(true, true)
        if (drawable is Animatable) {
            drawable.start()
        }
    }

    override fun onForgotten() {
        // Forgetting and abandoning share the same teardown.
        onAbandoned()
    }

    override fun onAbandoned() {
        if (drawable is Animatable) {
            drawable.stop()
        }
        drawable.setVisible(false, false)
        // Clearing the callback means the drawable no longer refers back to this painter.
        drawable.callback = null
    }
}
