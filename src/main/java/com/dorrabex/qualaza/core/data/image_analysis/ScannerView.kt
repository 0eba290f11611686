/*
 * Shows a camera scanner for QR codes or OCR text and passes its results back to the caller. The
 * scanner type picks which view model is used and which content is rendered. The view model's
 * scannerState drives the UI, and its surfaceRequest exposes the camera control. Its event channel
 * reports a successful scan or a missing permission. The scanner is initialized each time the
 * lifecycle reaches STARTED, and also through the starter function handed to onInitializerReady.
 */
package com.dorrabex.qualaza.core.data.image_analysis

import androidx.camera.core.CameraControl
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.dorrabex.qualaza.core.data.image_analysis.ocr.OcrScannerViewContent
import com.dorrabex.qualaza.core.data.image_analysis.ocr.OcrViewModel
import com.dorrabex.qualaza.core.data.image_analysis.qr_code.QrCodeScannerViewContent
import com.dorrabex.qualaza.core.data.image_analysis.qr_code.QrCodeViewModel
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.ObserveAsEvents
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun ScannerView(
    type: ScannerViewType,
    title: String? = if (type == ScannerViewType.QR_CODE) TranslationProvider.translateString("qr_pairing_title") else null,
    description: String? = if (type == ScannerViewType.QR_CODE) TranslationProvider.translateString("scan_qr_code_subtitle") else null,
    onInitializerReady: ((() -> Unit) -> Unit)? = null,
    onCameraControllerReady: ((CameraControl) -> Unit)? = null,
    validator: (String) -> Boolean = { true },
    onScanFailure: (() -> Unit)? = null,
    onScanSuccess: (String) -> Unit
) {
    val viewModel = when (type) {
        ScannerViewType.QR_CODE -> koinViewModel<QrCodeViewModel>()
        ScannerViewType.OCR -> koinViewModel<OcrViewModel>()
    }
    val scope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val context = LocalContext.current
    val state by viewModel.scannerState.collectAsState()
    // A missing camera permission opens an error bottom sheet, and its lambda calls onScanFailure
    // when one is given.
    ObserveAsEvents(viewModel.scannerEventChannel) { event ->
        when (event) {
            is ScannerEvents.ScanSuccess -> {
                onScanSuccess(event.content)
            }

            ScannerEvents.PermissionNotGranted -> {
                ImageAnalyzerErrors.missingPermissionsErrorBottomSheet(
                    coroutineScope = scope,
                    context = context
                ) {
                    onScanFailure?.invoke()
                }
            }
        }
    }

    // Keyed on Unit, so this runs once per composition. The caller receives a function and decides
    // when to start the scanner.
    LaunchedEffect(Unit) {
        onInitializerReady?.invoke {
            viewModel.initializeScanner(lifecycleOwner, validator)
        }
    }

    // Keyed on surfaceRequest, so every new request hands the camera control out again. A null
    // request is skipped.
    LaunchedEffect(state.surfaceRequest) {
        state.surfaceRequest?.let {
            onCameraControllerReady?.invoke(
                it.camera.cameraControl
            )
        }
    }

    LaunchedEffect(lifecycleOwner) {
        // The block starts again each time the lifecycle enters STARTED, so the scanner is
        // reinitialized after a return from the background.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            viewModel.initializeScanner(lifecycleOwner, validator)
        }
    }

    when (type) {
        ScannerViewType.QR_CODE -> QrCodeScannerViewContent(title.orEmpty(), description.orEmpty(), state)
        ScannerViewType.OCR -> OcrScannerViewContent(title.orEmpty(), description.orEmpty(), state)
    }
}
