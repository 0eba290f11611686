/*
 * Bundles what a CameraX OCR scanner needs: an OcrAnalyzer, a main-thread executor, a camera
 * provider and a Preview use case. When the Preview asks for a surface, the request is copied into
 * the state flow, so UI collecting that state can supply the surface.
 */
package com.dorrabex.qualaza.core.data.image_analysis.ocr

import android.content.Context

import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.lifecycle.awaitInstance
import androidx.core.content.ContextCompat

import com.dorrabex.qualaza.core.data.image_analysis.ImageAnalyzer
import com.dorrabex.qualaza.core.data.image_analysis.ScannerHelper
import com.dorrabex.qualaza.core.data.image_analysis.ScannerState

import java.util.concurrent.Executor

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class OcrScannerHelper(
    val applicationContext: Context,
) : ScannerHelper {
    /**
     * Analyzer and preview callbacks given this executor run on the main thread.
     */
    override val executor: Executor = ContextCompat.getMainExecutor(applicationContext)

    override val analyzer: ImageAnalyzer = OcrAnalyzer()

    override val state: MutableStateFlow<ScannerState> = MutableStateFlow(ScannerState())

    /**
     * Suspends until the process-wide camera provider is ready.
     */
    override suspend fun getCameraProvider(): ProcessCameraProvider = ProcessCameraProvider.awaitInstance(applicationContext)

    override val cameraPreviewProvider: Preview =
        Preview.Builder().build().apply {
            setSurfaceProvider { surfaceRequest ->
                state.update { it.copy(surfaceRequest = surfaceRequest) }
            }
        }
}
