/*
 * Holds the camera preview's surface request, which is null by default.
 */
package com.dorrabex.qualaza.core.data.image_analysis

import androidx.camera.core.SurfaceRequest

data class ScannerState(
    val surfaceRequest: SurfaceRequest? = null
)
