package com.dorrabex.qualaza.core.data.image_analysis

import androidx.camera.core.ImageAnalysis

interface ImageAnalyzer : ImageAnalysis.Analyzer {
    /**
     * validator decides whether a scanned String counts; onScanComplete receives it when it does.
     */
    fun setOnAnalysisCompleteListener(
        validator: (String) -> Boolean,
        onScanComplete: (String) -> Unit,
    ): ImageAnalysis.Analyzer
}
