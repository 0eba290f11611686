// Stand-in: the panorama viewer library (com.tortelio, an OpenGL sphere renderer) is served by no
// registry, and a renderer is not rebuilt here. This plain stand-in keeps the calls the 360 photo
// screen makes: the panorama's image is shown flat (equirectangular) in the content view, and a tap
// on a hotspot's point of that flat image fires the hotspot's listener. Camera, zoom, accelerometer
// and sensorial rotation are kept as settings only; nothing turns.
package com.tortelio

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import com.tortelio.hotspots.ActionPLHotspot

class PLImage(val bitmap: Bitmap, val isRecycled: Boolean)

class PLCamera {
    var zoomFactor: Float = 1f
    var yaw: Float = 0f
        private set
    var pitch: Float = 0f
        private set

    fun lookAt(yaw: Float, pitch: Float) {
        this.yaw = yaw
        this.pitch = pitch
    }
}

class PLSphericalPanorama {
    val camera = PLCamera()
    var image: PLImage? = null
        private set
    val hotspots = mutableListOf<ActionPLHotspot>()
    internal var onImageChanged: (() -> Unit)? = null

    fun setImage(image: PLImage) {
        this.image = image
        onImageChanged?.invoke()
    }

    fun addHotspot(hotspot: ActionPLHotspot) {
        hotspots += hotspot
    }

    fun removeAllHotspots() = hotspots.clear()
}

class PLManager(private val context: Context) {
    private var imageView: ImageView? = null
    var isZoomEnabled = true
        private set
    var isAccelerometerEnabled = true
        private set
    var isRotatingWithSensors = false
        private set
    var isActive = false
        private set

    var panorama: PLSphericalPanorama? = null
        set(value) {
            field = value
            value?.onImageChanged = { showImage() }
            showImage()
        }

    fun setContentView(container: ViewGroup) {
        imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.FIT_XY }
        container.addView(imageView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        showImage()
    }

    fun setZoomEnabled(enabled: Boolean) { isZoomEnabled = enabled }
    fun setAccelerometerEnabled(enabled: Boolean) { isAccelerometerEnabled = enabled }
    fun onCreate() { isActive = true }
    fun onResume() { isActive = true }
    fun onPause() { isActive = false }
    fun onDestroy() { isActive = false; panorama = null }
    fun startSensorialRotation() { isRotatingWithSensors = true }
    fun stopSensorialRotation() { isRotatingWithSensors = false }

    /**
     * A tap (ACTION_UP) within a hotspot's extent, on the flat image, clicks that hotspot. Yaw -180..180
     * runs left to right and pitch 90..-90 top to bottom; a hotspot's width and height are fractions
     * of the whole image.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val view = imageView ?: return false
        if (event.action != MotionEvent.ACTION_UP || view.width == 0 || view.height == 0) return true
        val x = event.x / view.width
        val y = event.y / view.height
        panorama?.hotspots?.firstOrNull { spot ->
            val spotX = (spot.yaw + 180f) / 360f
            val spotY = (90f - spot.pitch) / 180f
            kotlin.math.abs(x - spotX) <= spot.width && kotlin.math.abs(y - spotY) <= spot.height
        }?.let { it.listener.onClick(it.identifier) }
        return true
    }

    private fun showImage() {
        imageView?.setImageBitmap(panorama?.image?.bitmap)
    }
}
