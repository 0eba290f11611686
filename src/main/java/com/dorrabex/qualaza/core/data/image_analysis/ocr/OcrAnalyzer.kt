/*
 * Runs ML Kit Latin text recognition on each CameraX frame and passes the first token that the
 * validator accepts to the scan callback. Both callbacks are stored by
 * setOnAnalysisCompleteListener, which returns this analyzer so it can be handed to CameraX. Until
 * they are set, frames are still recognized but nothing is reported.
 */
package com.dorrabex.qualaza.core.data.image_analysis.ocr

import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy

import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.dorrabex.qualaza.core.data.image_analysis.ImageAnalyzer

class OcrAnalyzer : ImageAnalyzer {
    private val recognizer: TextRecognizer =
        TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
    private var validator: ((String) -> Boolean)? = null

    private var onScanComplete: ((String) -> Unit)? = null

    override fun analyze(image: ImageProxy) {
        // A frame with no backing media image is closed at once so CameraX can deliver the next
        // one.
        val mediaImage = image.image ?: run {
            image.close()
            return
        }
        val input = InputImage.fromMediaImage(mediaImage, image.imageInfo.rotationDegrees)

        // Closing in the complete listener covers both success and failure and keeps the frame
        // open while ML Kit reads it.
        recognizer
            .process(input)
            .addOnSuccessListener { visionText ->
                // Reports the first word accepted by the validator (or any word if none is set)
                visionText.textBlocks.forEach { textBlock ->
                    val lines = textBlock.text.split(" ", "\n")
                    lines.forEach { line ->
                        if (validator?.invoke(line) != false) {
                            onScanComplete?.invoke(line)
                            // Leaving the whole listener here means the callback fires at most
                            // once per frame.
                            return@addOnSuccessListener
                        }
                    }
                }
            }.addOnCompleteListener { image.close() }
    }

    override fun setOnAnalysisCompleteListener(
        validator: (String) -> Boolean,
        onScanComplete: (String) -> Unit,
    ): ImageAnalysis.Analyzer = this.apply {
        this.validator = validator
        this.onScanComplete = onScanComplete
    }
}
