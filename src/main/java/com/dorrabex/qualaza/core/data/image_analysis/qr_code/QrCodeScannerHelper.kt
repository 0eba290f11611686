/*
 * Bundles the camera pieces a QR scan needs: a main-thread executor, the QR analyzer, a preview
 * use case and the camera provider. When the preview asks for a surface, the request is written
 * into the shared state flow, so observers of state can render it. getCameraProvider suspends
 * until the process-wide provider is available.
 */
package com.dorrabex.qualaza.core.data.image_analysis.qr_code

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

class QrCodeScannerHelper(
    val applicationContext: Context
) : ScannerHelper {

    /**
     * Work submitted to this executor runs on the application's main thread.
     */
    override val executor: Executor =
        ContextCompat.getMainExecutor(applicationContext)

    override val analyzer: ImageAnalyzer =
        QRCodeAnalyzer()

    override val state: MutableStateFlow<ScannerState> =
        MutableStateFlow(ScannerState())

    override val cameraPreviewProvider: Preview =
        Preview.Builder()
            .build()
            .apply {
                setSurfaceProvider { request ->
                    state.update {
                        // copy keeps every other field of the state and replaces only the surface
                        // request.
                        it.copy(surfaceRequest = request)
                    }
                }
            }

    override suspend fun getCameraProvider(): ProcessCameraProvider {
        return ProcessCameraProvider.awaitInstance(
            applicationContext
        )
    }
}
