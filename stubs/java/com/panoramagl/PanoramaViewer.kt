// Stand-in: the PanoramaGL panorama viewer library (com.panoramagl, an OpenGL sphere renderer) is served by no
// registry, and a renderer is not rebuilt here. This plain stand-in keeps the calls the 360 photo
// screen makes: the panorama's image is shown flat (equirectangular) in the content view, and a tap
// on a hotspot's point of that flat image fires the hotspot's listener. Camera, zoom, inertia,
// accelerometer and sensorial rotation are kept as settings only; nothing turns. The older
// generation's PanoramaManager also hands in a PLViewListener: it hears the touches and hotspot
// clicks, and a camera's animated look-at ends at once.
package com.panoramagl

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import com.panoramagl.enumerations.PLCameraAnimationType
import com.panoramagl.hotspots.PLIHotspot
import com.panoramagl.ios.UITouch
import com.panoramagl.ios.structs.CGPoint
import com.panoramagl.structs.PLPosition
import kotlin.math.cos
import kotlin.math.sin

class PLImage(val bitmap: Bitmap, val isRecycled: Boolean)

/** The view the listener's calls name: the manager itself. */
interface PLIView

/** The camera type the listener's calls name. */
interface PLICamera

class PLCamera : PLICamera {
    var zoomFactor: Float = 1f
    var rotationSensitivity: Float = 0f
        private set
    internal var onAnimationEnded: ((PLCamera) -> Unit)? = null
    var yaw: Float = 0f
        private set
    var pitch: Float = 0f
        private set

    fun lookAt(yaw: Float, pitch: Float) {
        this.yaw = yaw
        this.pitch = pitch
    }

    fun setRotationSensitivity(sensitivity: Float) { rotationSensitivity = sensitivity }

    /** Looks at yaw and pitch with the zoom factor; an animated look ends at once. */
    fun lookAtAndZoomFactor(yaw: Float, pitch: Float, zoomFactor: Float, animated: Boolean) {
        lookAt(yaw, pitch)
        this.zoomFactor = zoomFactor
        if (animated) onAnimationEnded?.invoke(this)
    }
}

class PLSphericalPanorama {
    val camera = PLCamera()
    var image: PLImage? = null
        private set
    val hotspots = mutableListOf<PLIHotspot>()
    internal var onImageChanged: (() -> Unit)? = null

    fun setImage(image: PLImage) {
        this.image = image
        onImageChanged?.invoke()
    }

    fun addHotspot(hotspot: PLIHotspot) {
        hotspots += hotspot
    }

    fun removeAllHotspots() = hotspots.clear()
}

class PLManager(private val context: Context) : PLIView {
    private var imageView: ImageView? = null
    var isZoomEnabled = true
        private set
    var isAccelerometerEnabled = true
        private set
    var isRotatingWithSensors = false
        private set
    var isActive = false
        private set
    var isInertiaEnabled = true
    var listener: PLViewListener? = null

    var panorama: PLSphericalPanorama? = null
        set(value) {
            field = value
            value?.onImageChanged = { showImage() }
            value?.camera?.onAnimationEnded = { camera ->
                listener?.onDidEndCameraAnimation(this, value, camera, PLCameraAnimationType.PLCameraAnimationTypeLookAt)
            }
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
     * Touches go to the listener. A tap (ACTION_UP) within a hotspot's extent, on the flat image,
     * clicks that hotspot. Yaw -180..180 runs left to right and pitch 90..-90 top to bottom; a
     * hotspot's width and height are fractions of the whole image.
     */
    fun onTouchEvent(event: MotionEvent): Boolean {
        val view = imageView ?: return false
        val touches = listOf(UITouch(CGPoint(event.x, event.y)))
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> listener?.onTouchesBegan(this, touches, event)
            MotionEvent.ACTION_MOVE -> listener?.onTouchesMoved(this, touches, event)
            MotionEvent.ACTION_UP -> listener?.onTouchesEnded(this, touches, event)
        }
        if (event.action != MotionEvent.ACTION_UP || view.width == 0 || view.height == 0) return true
        val x = event.x / view.width
        val y = event.y / view.height
        panorama?.hotspots?.firstOrNull { spot ->
            val spotX = (spot.yaw + 180f) / 360f
            val spotY = (90f - spot.pitch) / 180f
            kotlin.math.abs(x - spotX) <= spot.width && kotlin.math.abs(y - spotY) <= spot.height
        }?.let { spot ->
            val yaw = Math.toRadians(spot.yaw.toDouble())
            val pitch = Math.toRadians(spot.pitch.toDouble())
            val point = PLPosition((cos(pitch) * cos(yaw)).toFloat(), sin(pitch).toFloat(), (cos(pitch) * sin(yaw)).toFloat())
            listener?.onDidClickHotspot(this, spot, CGPoint(event.x, event.y), point)
            spot.click()
        }
        return true
    }

    private fun showImage() {
        imageView?.setImageBitmap(panorama?.image?.bitmap)
    }
}
