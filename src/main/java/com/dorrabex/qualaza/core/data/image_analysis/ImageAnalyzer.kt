package com.dorrabex.qualaza.core.data.image_analysis

import androidx.camera.core.ImageAnalysis

interface ImageAnalyzer : ImageAnalysis.Analyzer {
    /**
     * validator receives a possibly null result; onScanComplete receives only a non-null String.
     */
    fun setOnAnalysisCompleteListener(
        validator: (String?) -> Boolean,
        onScanComplete: (String) -> Unit,
    ): ImageAnalysis.Analyzer
}
