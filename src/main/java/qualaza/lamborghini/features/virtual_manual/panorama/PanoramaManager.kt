/*
 * Shows a spherical panorama through a PanoramaGL PLManager and keeps it in step with an Android
 * lifecycle. initPanoramaManager must run first: it binds the manager to a root view, creates it,
 * turns off accelerometer, inertia and zoom, and routes the root's touches to it.
 * changePanoramaImage then builds a sphere from a bitmap, aims its camera and hands it to the
 * manager. Hotspots reach only the sphere present when they are added. The gyroscope flag is read
 * both by onResume, which restarts sensor rotation, and by touch callbacks, which skip their base
 * handling while it is set.
 */
package qualaza.lamborghini.features.virtual_manual.panorama

import android.content.Context
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.panoramagl.PLICamera
import com.panoramagl.PLIView
import com.panoramagl.PLImage
import com.panoramagl.PLManager
import com.panoramagl.PLSphericalPanorama
import com.panoramagl.PLViewListener
import com.panoramagl.enumerations.PLCameraAnimationType
import com.panoramagl.hotspots.PLIHotspot
import com.panoramagl.ios.UITouch
import com.panoramagl.ios.structs.CGPoint
import com.panoramagl.structs.PLPosition

import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

import timber.log.Timber

class PanoramaManager(context: Context) : LifecycleObserver {
    private val plManager = PLManager(context)
    /**
     * Records every hotspot passed to addHotSpots or addHotSpot, including ones added before any
     * panorama exists.
     */
    private val hotspots: MutableList<PLIHotspot> = mutableListOf()
    private var panorama: PLSphericalPanorama? = null
    /**
     * Changes only through enableGyroscope and disableGyroscope; onResume reads it to restart
     * sensor rotation and the touch callbacks read it to skip drag handling.
     */
    var isGyroEnable: Boolean = false
        private set

    fun addHotSpots(hotspots: List<PLIHotspot>) {
        // Replaces the recorded list rather than appending, so an empty argument clears it.
        this.hotspots.clear()
        this.hotspots.addAll(hotspots)
        // Loops over the argument; before changePanoramaImage has run, the safe call leaves the
        // scene untouched.
        hotspots.forEach { hotspot ->
            panorama?.addHotspot(hotspot)
        }

    }

    fun addHotSpot(hotspot: PLIHotspot) {
        this.hotspots.add(hotspot)
        panorama?.addHotspot(hotspot)
    }

    fun changePanoramaImage(bitmap: Bitmap) {
        panorama = PLSphericalPanorama()
        panorama?.camera?.setRotationSensitivity(1700f)
        panorama?.setImage(PLImage(bitmap, false))
        // The start direction is given as a point and turned into two angles in degrees: y =
        // -0.4689 gives acos(0.4689) ≈ 62.04°, so angles[0] ≈ -27.96, and atan2(0.0250, 0.8829) ≈
        // 1.62° gives angles[1] ≈ -88.38.
        val angles = convert3DtoYawPitch(position = PLPosition(0.88292223f, -0.46885473f, 0.0249707f))
        val yaw = angles[0]
        val pitch = angles[1]
        panorama?.camera?.lookAtAndZoomFactor(yaw, pitch, 0.8f, false)
        // Assigned only after the image and camera are set, so the manager receives an already
        // configured sphere.
        plManager.panorama = panorama
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Restarts sensor rotation when it was on before the pause, before the manager itself
        // resumes.
        if (isGyroEnable)
            enableGyroscope()
        plManager.onResume()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Leaves isGyroEnable as it is, so onResume restarts the gyroscope.
        plManager.stopSensorialRotation()
        plManager.onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        disableGyroscope()
        plManager.onDestroy()
    }

    fun enableGyroscope() {
        isGyroEnable = true
        plManager.startSensorialRotation()
    }

    fun disableGyroscope() {
        isGyroEnable = false
        plManager.stopSensorialRotation()
    }

    /**
     * Expects the view that will host the panorama; setContentView comes before onCreate, and the
     * feature switches follow creation.
     */
    fun initPanoramaManager(root: ViewGroup) {
        plManager.setContentView(root)
        plManager.onCreate()
        plManager.setAccelerometerEnabled(false)
        plManager.isInertiaEnabled = false
        plManager.setZoomEnabled(false)
        // Forwards every raw touch on the root to the manager; its return value tells Android
        // whether the event was consumed.
        root.setOnTouchListener { v, event -> plManager.onTouchEvent(event) }
        // Most overrides only log and defer to the base listener; the touch-begin and touch-move
        // ones do so only while the gyroscope is off.
        plManager.listener = object : PLViewListener() {
            override fun onShouldBeingScrolling(
                view: PLIView,
                startPoint: CGPoint,
                endPoint: CGPoint
            ): Boolean {
                Timber.d("onShouldBeingScrolling")
                return super.onShouldBeingScrolling(view, startPoint, endPoint)
            }

            override fun onDidBeginScrolling(view: PLIView, startPoint: CGPoint, endPoint: CGPoint) {
                Timber.d("onDidBeginScrolling")

                super.onDidBeginScrolling(view, startPoint, endPoint)
            }

            override fun onDidEndScrolling(view: PLIView?, startPoint: CGPoint?, endPoint: CGPoint?) {
                super.onDidEndScrolling(view, startPoint, endPoint)
            }

            override fun onDidEndCameraAnimation(
                view: PLIView,
                sender: Any,
                camera: PLICamera,
                type: PLCameraAnimationType
            ) {
                Timber.d("onDidEndCameraAnimation")

                super.onDidEndCameraAnimation(view, sender, camera, type)
            }


            override fun onDidMoveTouching(
                view: PLIView,
                touches: List<UITouch>,
                event: MotionEvent
            ) {
                // While the gyroscope is on, the callback is dropped without the base handler, the
                // same rule as onTouchesBegan and onTouchesMoved; onTouchesEnded always passes
                // through.
                if (!isGyroEnable) {
                    Timber.d("onDidMoveTouching")
                    super.onDidMoveTouching(view, touches, event)
                }
            }

            override fun onTouchesBegan(
                view: PLIView,
                touches: List<UITouch>,
                event: MotionEvent
            ) {
                if (!isGyroEnable) {
                    Timber.d("onTouchesBegan")
                    super.onTouchesBegan(view, touches, event)
                }
            }

            override fun onTouchesEnded(
                view: PLIView,
                touches: List<UITouch>,
                event: MotionEvent
            ) {
                Timber.d("onTouchesEnded")
                super.onTouchesEnded(view, touches, event)
            }

            override fun onTouchesMoved(
                view: PLIView,
                touches: List<UITouch>,
                event: MotionEvent
            ) {
                if (!isGyroEnable) {
                    Timber.d("onTouchesMoved")
                    super.onTouchesMoved(view, touches, event)
                }
            }

            override fun onDidClickHotspot(
                view: PLIView?,
                hotspot: PLIHotspot?,
                screenPoint: CGPoint?,
                scene3DPoint: PLPosition?
            ) {
                // Both points may be null, so each coordinate is read with a safe call and logs as
                // null when absent.
                val x1 = screenPoint?.x
                val y1 = screenPoint?.y
                val x2 = scene3DPoint?.x
                val y2 = scene3DPoint?.y
                val z2 = scene3DPoint?.z
                Timber.d(
                    "on touch event in panorama manager: ScreePoint: x-> $x1, y-> $y1, scene3DPoint :  x ->$x2, y-> $y2,z-> $z2"
                )
                super.onDidClickHotspot(view, hotspot, screenPoint, scene3DPoint)
            }

            override fun onDidOutHotspot(
                view: PLIView?,
                hotspot: PLIHotspot?,
                screenPoint: CGPoint?,
                scene3DPoint: PLPosition?
            ) {
                val x1 = screenPoint?.x
                val y1 = screenPoint?.y
                val x2 = scene3DPoint?.x
                val y2 = scene3DPoint?.y
                val z2 = scene3DPoint?.z
                Timber.d(
                    "on out event in panorama manager: ScreePoint: x-> $x1, y-> $y1, scene3DPoint :  x ->$x2, y-> $y2,z-> $z2"
                )
                super.onDidOutHotspot(view, hotspot, screenPoint, scene3DPoint)
            }
        }
    }


    companion object {
        /**
         * Returns degrees: index 0 is acos(-y) minus 90, so it lies in [-90, 90] for |y| ≤ 1 and
         * is NaN beyond; index 1 is atan2(z, x) minus 90, in (-270, 90].
         */
        fun convert3DtoYawPitch(position: PLPosition): FloatArray {
            val ret = FloatArray(2)
            ret[0] = Math.toDegrees(acos(-position.y.toDouble())).toFloat() - 90F
            ret[1] = Math.toDegrees(atan2(position.z.toDouble(), position.x.toDouble())).toFloat() - 90F
            return ret
        }

        /**
         * Treats both angles as radians and index 1 as the polar angle from the +y axis, giving a
         * unit vector: [0, π/2] maps to x = 0, y = 0, z = 1.
         */
        fun convertYawPitchTo3D(angles: FloatArray): Triple<Float, Float, Float> {
            val x = (sin(angles[1].toDouble()) * sin(angles[0].toDouble())).toFloat()
            val y = cos(angles[1].toDouble()).toFloat()
            val z = (sin(angles[1].toDouble()) * cos(angles[0].toDouble())).toFloat()
            return Triple(x, y, z)
        }

        fun angleDifference(sa: Float, ea: Float): Float {
            // Wraps ea - sa once into [-180, 180]: sa = 170, ea = -170 gives -340, below -180, so
            // 360 is added for 20. A raw difference beyond ±540 stays outside the range after the
            // single correction.
            return ea - sa + if (ea - sa > 180.0f) -360f else if (ea - sa < -180.0f) 360f else 0f
        }

        fun convertXYtoYawPitch(x: Float, y: Float): FloatArray {
            // Scales the inputs into radians: x = 0.25, y = 0.5 gives [-0.5π ≈ -1.571, 1.5π ≈
            // 4.712].
            return floatArrayOf((-x * Math.PI.times(2)).toFloat(), ((2f - y) * Math.PI).toFloat())
        }
    }
}
