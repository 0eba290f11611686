/*
 * Decodes barcodes from camera frames with ML Kit and reports each raw value that passes an
 * optional validator. setOnAnalysisCompleteListener stores the validator and callback; until it is
 * called, decoded values are dropped. For each frame, analyze hands the image and its rotation to
 * the scanner and closes the frame once the asynchronous scan ends.
 */
package com.dorrabex.qualaza.core.data.image_analysis.qr_code

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.dorrabex.qualaza.core.data.image_analysis.ImageAnalyzer

class QRCodeAnalyzer : ImageAnalyzer {

    private val scanner = BarcodeScanning.getClient()

    private var validator: ((String) -> Boolean)? = null
    private var onScanComplete: ((String) -> Unit)? = null

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        if (mediaImage == null) {
            // The frame must be closed even when it has no image, or the analyzer never receives
            // the next frame.
            imageProxy.close()
            return
        }

        val image = InputImage.fromMediaImage(
            mediaImage,
            imageProxy.imageInfo.rotationDegrees
        )

        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                barcodes.forEach { barcode ->
                    val value = barcode.rawValue ?: return@forEach
                    // Without a validator every decoded value is accepted
                    if (validator == null || validator?.invoke(value) == true) {
                        // Each barcode that passes is reported, so one frame can trigger the
                        // callback several times.
                        onScanComplete?.invoke(value)
                    }
                }
            }
            .addOnCompleteListener {
                // Closing here rather than in the success listener releases the frame after failed
                // scans too.
                imageProxy.close()
            }
    }

    override fun setOnAnalysisCompleteListener(
        validator: (String) -> Boolean,
        onScanComplete: (String) -> Unit
    ): ImageAnalysis.Analyzer {
        this.validator = validator
        this.onScanComplete = onScanComplete
        // Returning this lets the configured analyzer be passed straight to ImageAnalysis.
        return this
    }
}
