/*
 * Connects the shared image-analysis view model to a QR scanner helper built from the application
 * context.
 */
package com.dorrabex.qualaza.core.data.image_analysis.qr_code

import android.content.Context
import com.dorrabex.qualaza.core.data.image_analysis.ImageAnalyzerViewModel

class QrCodeViewModel(
    applicationContext: Context
) : ImageAnalyzerViewModel() {

    override val scannerHelper: QrCodeScannerHelper =
        QrCodeScannerHelper(applicationContext)
}
