/*
 * Declares a Koin module that registers the QR code and OCR view models so Koin constructs them by
 * injection.
 */
@file:JvmName("ImageAnalyzerModuleKt")

package com.dorrabex.qualaza.core.data.image_analysis

import com.dorrabex.qualaza.core.data.image_analysis.ocr.OcrViewModel
import com.dorrabex.qualaza.core.data.image_analysis.qr_code.QrCodeViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val imageAnalyzerModule = module {
    viewModelOf(::QrCodeViewModel)
    viewModelOf(::OcrViewModel)
}
