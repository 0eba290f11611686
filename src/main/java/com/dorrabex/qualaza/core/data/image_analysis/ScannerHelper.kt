/*
 * Asks for camera permission and, once it is granted, binds the back camera to a lifecycle with a
 * preview and an image-analysis use case. Implementers supply the camera provider, executor,
 * analyzer, preview and state, and initializeScanner is the entry point. Control runs from the
 * permission callback, through a launched coroutine, into bindCamera, which suspends in
 * getCameraProvider before it builds and binds the use cases.
 */
package com.dorrabex.qualaza.core.data.image_analysis

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import com.dorrabex.lamborghini_design_system.events.verifyPermission
import com.dorrabex.lamborghini_design_system.permission_manager.AppPermission
import com.dorrabex.lamborghini_design_system.permission_manager.PermissionStatus
import java.util.concurrent.Executor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

interface ScannerHelper {
    fun initializeScanner(
        coroutineScope: CoroutineScope,
        lifecycleOwner: LifecycleOwner,
        validator: (String) -> Boolean,
        onPermissionNotGranted: () -> Unit,
        onScanSuccess: (String) -> Unit,
    ) {
        // The permission status arrives in a callback, so a new coroutine is launched in the same
        // scope to act on it.
        coroutineScope.verifyPermission(
            AppPermission.CAMERA
        ) { status ->
            coroutineScope.launch {
                when (status) {
                    PermissionStatus.DENIED -> {
                        onPermissionNotGranted()
                    }

                    PermissionStatus.GRANTED -> {
                        // Passing `this`, the launched coroutine's scope, makes the binding job a
                        // child of that coroutine.
                        bindCamera(
                            this,
                            lifecycleOwner,
                            validator,
                            onScanSuccess
                        )
                    }
                }
            }
        }
    }

    private fun bindCamera(
        coroutineScope: CoroutineScope,
        lifecycleOwner: LifecycleOwner,
        validator: (String) -> Boolean,
        onScanSuccess: (String) -> Unit,
    ): Job = coroutineScope.launch {
        // Suspends until the provider is available, and every step below waits on it.
        val cameraProvider = getCameraProvider()
        val imageAnalysis =
            ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
                .apply {
                    // The validator decides which results count, and onScanComplete passes a
                    // result on and then unbinds every use case, which stops the preview and the
                    // analysis.
                    setAnalyzer(
                        /* executor = */ executor,
                        /* analyzer = */ analyzer
                            .setOnAnalysisCompleteListener(
                                validator,
                                onScanComplete = {
                                    onScanSuccess.invoke(it)
                                    // Stop the camera once a valid code has been scanned
                                    cameraProvider.unbindAll()
                                })

                    )
                }

        // Clears any earlier binding on this provider so the new use cases can be bound.
        cameraProvider.unbindAll()

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        // The camera then starts and stops with the lifecycle owner's state.
        cameraProvider.bindToLifecycle(
            /* lifecycleOwner = */ lifecycleOwner,
            /* cameraSelector = */ cameraSelector,
            /* ...useCases = */
            cameraPreviewProvider, imageAnalysis,
        )

    }

    suspend fun getCameraProvider(): ProcessCameraProvider

    val executor: Executor

    val analyzer: ImageAnalyzer

    val cameraPreviewProvider: Preview

    val state: MutableStateFlow<ScannerState>

}
