package unnamed

import android.content.res.Resources
import android.util.DisplayMetrics
import com.otaliastudios.zoom.ZoomApi
import com.otaliastudios.zoom.ZoomEngine
import com.otaliastudios.zoom.ZoomLayout

// ZoomLayout's container that pans and zooms its one child.
typealias ZoomImageView = ZoomLayout

// The zoom the content is drawn at, transformation included (ZoomEngine.realZoom).
fun ZoomEngine.currentScale(): Float = realZoom

// The screen's display metrics, whose density turns dp into pixels.
val ZoomEngine.state: DisplayMetrics get() = Resources.getSystem().displayMetrics

// The zoom limits, set as plain zoom values (ZoomApi.TYPE_ZOOM).
var ZoomLayout.minZoom: Float get() = getMinZoom(); set(value) = setMinZoom(value, ZoomApi.TYPE_ZOOM)
var ZoomLayout.maxZoom: Float get() = getMaxZoom(); set(value) = setMaxZoom(value, ZoomApi.TYPE_ZOOM)
