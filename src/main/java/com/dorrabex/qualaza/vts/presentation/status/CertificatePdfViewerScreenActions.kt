/*
 * The only two actions the certificate viewer sends to its root handler.
 */
package com.dorrabex.qualaza.vts.presentation.status

sealed interface CertificatePdfViewerScreenActions {
    data object OnGoBackClick : CertificatePdfViewerScreenActions
    data object OnSaveCertificateClick : CertificatePdfViewerScreenActions
}
