/*
 * Pans a horizontally scrolling panorama from sensor readings: each event shifts a shared offset,
 * then scrolls the view to it on the given scope.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.MutableFloatState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PhotoFlatPanoramaSensorListener(
    private val state: Photo360State,
    private val coroutineScope: CoroutineScope,
    private val offsetX: MutableFloatState,
    private val scrollState: ScrollState
) : SensorEventListener {
    override fun onSensorChanged(event: SensorEvent) {
        // useGyro is read from the immutable state given at construction, so toggling gyro needs a
        // new listener.
        if (state.useGyro) {
            val gyroSensitivity = 20f
            // Uses values[1] times 20 with the sign flipped: 0.5 gives deltaX -10, moving an
            // offset of 100 to 90.
            val deltaX = -event.values[1] * gyroSensitivity
            offsetX.floatValue =
                (offsetX.floatValue + deltaX).coerceIn(0f, scrollState.maxValue.toFloat())

            coroutineScope.launch {
                val maxScroll = scrollState.maxValue
                // The scroll target is clamped to 0..maxValue, as offsetX itself is.
                val targetOffset = offsetX.floatValue.toInt().coerceIn(0, maxScroll)
                scrollState.scrollTo(targetOffset)
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
}
