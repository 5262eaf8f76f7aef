/*
 * Provides a zoomable, pannable editing pad that inflates a main image, an original image and a
 * vSnapEdit drawing view, and turns single-finger touches into edits on vSnapEdit. The touch
 * listener tracks a mode: one finger is TOUCH, a second finger switches to DRAG, and lifting that
 * finger ends the gesture. With the BRUSH tool, moves and the final lift add points in scene
 * coordinates, and moves also update the magnifier. With any other tool, a short tap toggles
 * selection of the detected mask under it. setImageUri, setBrushSize and the toggleMaskSelect and
 * onBrushChange hooks connect the pad to its host.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.PointF
import android.net.Uri
import android.view.LayoutInflater
import android.view.MotionEvent

import androidx.core.view.doOnLayout
import androidx.core.view.postDelayed
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.findViewTreeLifecycleOwner

import app.ai.upscaler.customview.MagnifierView
import com.otaliastudios.zoom.ZoomLayout

import com.enhancer.photoeditor.aiart.remover.sharpenimage.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.abs

class RemoveObjectEditPadView(context: Context) : ZoomLayout(context) {
    /**
     * Kept in screen units, and half of it is the magnifier radius. vSnapEdit receives a
     * zoom-scaled copy.
     */
    private var brushSize = 70f
    private var touchStartX = 0f
    private var touchStartY = 0f
    var onBrushChange: (() -> Unit)? = null
    /**
     * Set when a second finger lifts, so that the ACTION_UP that follows adds no brush point. It
     * is reset at the end of every ACTION_UP.
     */
    private var multiTouchEnded = false
    lateinit var binding: RemoveObjectEditPadBinding
    private var imageUri: Uri? = null

    val selectedIds: List<String> get() = binding.vSnapEdit.maskSelectedIds

    private var toggleMaskSelectListener: ((String, Boolean) -> Unit)? = null
    val viewTag = "RemoveObjectEditPadView"
    /**
     * Zoom runs from 1x to 4x, and one-finger scrolling is off, so a single finger edits while two
     * fingers pan and pinch.
     */
    init {
        minZoom = 1f
        maxZoom = 4.0f
        setOverScrollHorizontal(true)
        setOverScrollVertical(true)
        setOverPinchable(true)
        setAllowFlingInOverscroll(true)
        setFlingEnabled(false)
        setOneFingerScrollEnabled(false)

        // Returning false leaves the event unconsumed, so ZoomLayout still receives it for
        // pinch and pan.
        setOnTouchListener { _, event ->
            val action = event.action and MotionEvent.ACTION_MASK
            var selectedIds: MutableList<String>
            when (action) {
                MotionEvent.ACTION_DOWN -> {
                    // setMode zeroes the start point, so the start is recorded after it.
                    setMode(EditMode.TOUCH)
                    touchStartX = event.x
                    touchStartY = event.y
                }

                MotionEvent.ACTION_POINTER_DOWN -> {
                    // Leaving TOUCH mode stops brush moves until the next ACTION_DOWN.
                    setMode(EditMode.DRAG)
                }

                MotionEvent.ACTION_MOVE -> {
                    if (mode == EditMode.TOUCH && tool == DrawingTool.BRUSH) {
                        val dx = abs(event.x - touchStartX)
                        val dy = abs(event.y - touchStartY)

                        // Brush points begin only after the finger moves more than 20 px from the
                        // start on either axis. Every later move then adds a point.
                        if (dx > 20f || dy > 20f) {
                            // Converts view coordinates to scene coordinates. For example, x =
                            // 300, panX = -50 and a realZoom of 2 give (300 + 100) / 2 = 200.
                            val sceneX =
                                (event.x - panX * realZoom) / realZoom
                            val sceneY =
                                (event.y - panY * realZoom) / realZoom

                            binding.vSnapEdit.addPoint(sceneX, sceneY)
                            miniMapView?.updateViewport(this, event.x, event.y, brushSize / 2)
                        }
                    }
                }

                MotionEvent.ACTION_POINTER_UP -> {
                    setMode(EditMode.NONE)
                    multiTouchEnded = true
                }

                MotionEvent.ACTION_UP -> {
                    val upX = event.x
                    val upY = event.y

                    val sceneX =
                        (upX - panX * realZoom) / realZoom
                    val sceneY =
                        (upY - panY * realZoom) / realZoom


                    // A tap counts when the tool is not BRUSH and the lift lands within 200 px of
                    // the start on both axes. After a second finger lifts, the start is 0, 0, so
                    // the distance is measured from the view's origin.
                    if (tool != DrawingTool.BRUSH && abs(touchStartX - upX) <= 200f && abs(
                            touchStartY - upY
                        ) <= 200f
                    ) {
                        val vSnap = binding.vSnapEdit
                        if (vSnap.showDetections) {
                            val detectedModelList = vSnap.detectedModels
                            // Hidden masks are skipped, and the first model whose rect holds the
                            // point is toggled before the loop stops, so overlapping rects toggle
                            // only the earliest one.
                            for (model in detectedModelList) {
                                if (vSnap.hiddenMaskIds.contains(model.maskId)) {
                                    continue
                                }
                                selectedIds = vSnap.selectedIds.toMutableList()
                                if (model.rectF?.contains(PointF(sceneX, sceneY).x, PointF(sceneX, sceneY).y) == true) {
                                    if (vSnap.selectedIds.contains(model.maskId)) {
                                        selectedIds.remove(model.maskId)
                                        vSnap.toggleMaskSelect?.invoke(model.maskId, false)
                                    } else {
                                        selectedIds.add(model.maskId)
                                        vSnap.toggleMaskSelect?.invoke(model.maskId, true)
                                    }
                                    // A fresh list is assigned, not the old one mutated, and the
                                    // toggle callback has already been told the new state.
                                    vSnap.selectedIds = selectedIds.toList()
                                    vSnap.invalidate()
                                
                                    break
                                }
                            }
                        }
                        performClick()
                    } else {
                        // With the brush, the lift point closes the stroke unless a second finger
                        // lifted during the gesture, and the host is then told that the drawing
                        // changed.
                        if (tool == DrawingTool.BRUSH && !multiTouchEnded) {
                            binding.vSnapEdit.addPoint(sceneX, sceneY)
                            onBrushChange?.invoke()
                        }
                    }
                    val vSnap = binding.vSnapEdit
                    // Clears the stroke in progress and the last touch point, whichever branch
                    // ran.
                    vSnap.currentStroke = null
                    vSnap.lastTouch.set(0f, 0f)
                    multiTouchEnded = false
                    miniMapView?.gone()
                    // Redraws and relayouts 300 ms after every lift.
                    postDelayed(300L) {
                        invalidate()
                        requestLayout()
                    }
                }
            }
            // Returning false leaves the event to ZoomLayout.
            false
        }
        // Inflated into this layout after the touch listener is set, so binding is ready before
        // any touch arrives.
        binding = RemoveObjectEditPadBinding.inflate(LayoutInflater.from(context), this, true)

        // Reads toggleMaskSelectListener at call time, so a listener assigned later through
        // toggleMaskSelect still receives events.
        binding.vSnapEdit.toggleMaskSelect = { id, selected ->
            toggleMaskSelectListener?.invoke(id, selected)
        }
    }

    private var mode = EditMode.NONE
    /**
     * Every mode change also resets the stored start point to 0, 0.
     */
    private fun setMode(mode: EditMode) {
        this.mode = mode
        touchStartX = 0f
        touchStartY = 0f
    }


    var tool = DrawingTool.NONE
    var toggleMaskSelect: ((String, Boolean) -> Unit)?
        get() = toggleMaskSelectListener
        set(value) {
            toggleMaskSelectListener = value
        }

    fun setBrushSize(s: Float) {
        // The unscaled value is kept for the magnifier radius.
        brushSize = s
        // Converts the on-screen brush size to a radius at the current zoom. For example, s = 70,
        // a real zoom of 6 and a screen density of 3 give 70 / 2 / 2 = 17.5.
        binding.vSnapEdit.brushSize = s / (engine.realZoom / Resources.getSystem().displayMetrics.density) / 2
    }


    var initialLoad = true
    /**
     * Rejects UNSPECIFIED specs, takes the given size exactly, and measures children AT_MOST that
     * size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        if (widthMode == MeasureSpec.UNSPECIFIED || heightMode == MeasureSpec.UNSPECIFIED) {
            throw RuntimeException("$viewTag must be used with fixed dimensions (e.g. match_parent)")
        }
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        setMeasuredDimension(widthSize, heightSize)

        measureChildren(
            MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST),
            MeasureSpec.makeMeasureSpec(heightSize, MeasureSpec.AT_MOST)
        )
    }

    fun setImageUri(uri: Uri) {
        // Setting the same Uri again does nothing.
        if (imageUri == uri) return
        imageUri = uri
        binding.imgMain.setImageURI(uri)

        // Only the first load also fills imgOriginal. After 300 ms, while the owner's lifecycle
        // scope is alive, it calls gone() on this view when R.bool.it_big is true.
        if (initialLoad) {
            binding.imgOriginal.setImageURI(uri)
            initialLoad = false
            val imgMain = binding.imgMain
            // Runs after a short delay, tied to the lifecycle of the hosting owner
            imgMain.findViewTreeLifecycleOwner()?.let { owner ->
                owner.lifecycle.coroutineScope.launch(Dispatchers.Main) {
                    delay(300L)
                    if (resources.getBoolean(R.bool.it_big)) {
                        gone()
                    }
                }
            }
        } else {
            // A later image discards strokes, the redo history and both bitmaps, recreates the
            // bitmaps with ensureBitmaps, and notifies onBrushChange.
            binding.vSnapEdit.apply {
                strokes.clear()
                redoStack.clear()
                invalidate()
            }

            binding.vSnapEdit.apply {
                drawingBitmap = null
                maskBitmap = null
                ensureBitmaps()
                invalidate()
            }

            onBrushChange?.invoke()
        }
    }

    private var miniMapView: MagnifierView? = null
    fun setMiniMapView(miniMapImageView: MagnifierView) {
        miniMapView = miniMapImageView
        miniMapImageView.apply {
            // Hides the magnifier now if it is already laid out, otherwise after its first layout.
            if (isLaidOut && !isLayoutRequested) {
                gone()
            } else {
                doOnLayout {
                    gone()
                }
            }
        }
    }

    companion object {
        const val INITIAL_FLAG = 0
    }
}
