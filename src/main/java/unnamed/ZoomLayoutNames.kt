/*
 * Exposes a ZoomLayout's zoom limits as Kotlin properties that read the current limit and write a
 * new one.
 */
package unnamed

import com.otaliastudios.zoom.ZoomApi
import com.otaliastudios.zoom.ZoomLayout

// The zoom limits, set as plain zoom values (ZoomApi.TYPE_ZOOM).
var ZoomLayout.minZoom: Float get() = getMinZoom(); set(value) = setMinZoom(value, ZoomApi.TYPE_ZOOM)
var ZoomLayout.maxZoom: Float get() = getMaxZoom(); set(value) = setMaxZoom(value, ZoomApi.TYPE_ZOOM)
