package qualaza.lamborghini.widgets.utils.shake

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

/**
 * Detect when phone shaked multiple times.
 * you need to follow these steps:
 * - Initialize [ShakeDetector], [SensorManager] and an accelerometer [Sensor]
 * - on your onStart and onResume => set the shake listener and register this detector
 *   for the accelerometer with the [SensorManager]
 * - on your onPause and onStop => unregister this detector and clear the shake listener
 * - implement interface in your fragment and pass shaked count
 */
class ShakeDetector : SensorEventListener {

    private var listener: OnShakeListener? = null
    private var shakeTimestamp: Long = 0
    private var shakeCount = 0

    /**
     * Sets the shake listener to get notified when the device is shaken.
     */
    fun setOnShakeListener(listener: OnShakeListener?) {
        this.listener = listener
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        /* do nothing */
    }

    /**
     * With no listener set, events are skipped entirely, so neither the timestamp nor the count
     * advances.
     */
    override fun onSensorChanged(event: SensorEvent) {
        if (listener != null) {
            val x = event.values[0]
            val y = event.values[1]
            val z = event.values[2]

            val gX = x / SensorManager.GRAVITY_EARTH
            val gY = y / SensorManager.GRAVITY_EARTH
            val gZ = z / SensorManager.GRAVITY_EARTH

            // gForce will be close to 1 when there is no movement.
            val gForce = sqrt((gX * gX + gY * gY + gZ * gZ).toDouble()).toFloat()
            if (gForce > SHAKE_THRESHOLD_GRAVITY) {
                val now = System.currentTimeMillis()
                // ignore shake events too close to each other (500ms)
                if (shakeTimestamp + SHAKE_SLOP_TIME_MS > now) return
                // reset the shake count after 3 seconds of no shakes
                if (shakeTimestamp + SHAKE_COUNT_RESET_TIME_MS < now) shakeCount = 0
                shakeTimestamp = now
                shakeCount++
                listener!!.onShake(shakeCount)
            }
        }
    }

    /**
     * Interface for shake events, to inform the listener that the device is shaken.
     */
    interface OnShakeListener {
        fun onShake(count: Int)
    }

    companion object {

        /*
     * The gForce that is necessary to register as shake.
     * Must be greater than 1G (one earth gravity unit).
     * 1G = 9.80665F, according to docs.
     */
        private const val SHAKE_THRESHOLD_GRAVITY = 2.7F
        private const val SHAKE_SLOP_TIME_MS = 500
        private const val SHAKE_COUNT_RESET_TIME_MS = 3000
    }
}
