/*
 * Supplies the shared image-analyzer view model with an OCR scanner helper built from the given
 * application context.
 */
package com.dorrabex.qualaza.core.data.image_analysis.ocr

import android.content.Context

import com.dorrabex.qualaza.core.data.image_analysis.ImageAnalyzerViewModel

class OcrViewModel(
    applicationContext: Context,
) : ImageAnalyzerViewModel() {
    override val scannerHelper: OcrScannerHelper = OcrScannerHelper(applicationContext)
}
