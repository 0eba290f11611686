/*
 * Lists the two scanner kinds: QR code and OCR.
 */
package com.dorrabex.qualaza.core.data.image_analysis

enum class ScannerViewType {
    QR_CODE,
    OCR;
}
