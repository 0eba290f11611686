/*
 * Unregisters the panorama sensor listener from the SensorManager when the owning Compose
 * disposable effect is disposed, stopping gyro updates.
 */
package com.dorrabex.qualaza.manuals.presentation.photo360

import android.hardware.SensorManager
import androidx.compose.runtime.DisposableEffectResult

internal class SensorListenerDisposable(
    private val sensorManager: SensorManager,
    private val listener: PhotoFlatPanoramaSensorListener
) : DisposableEffectResult {
    override fun dispose() {
        sensorManager.unregisterListener(listener)
    }
}
