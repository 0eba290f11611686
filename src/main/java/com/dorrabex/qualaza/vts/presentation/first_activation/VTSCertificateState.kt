/*
 * Holds the certificate's raw bytes, the images made from it, and a flag for a download in
 * progress. Equality and hashing are overridden together, so two states whose byte contents match
 * count as equal.
 */
package com.dorrabex.qualaza.vts.presentation.first_activation

import androidx.compose.ui.graphics.ImageBitmap

data class VTSCertificateState(
    val certificate: ByteArray? = null,
    val certificateImages: List<ImageBitmap>? = null,
    val isDownloadingCertificate: Boolean = false
) {
    // Compares the certificate by content rather than by array reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as VTSCertificateState

        if (isDownloadingCertificate != other.isDownloadingCertificate) return false
        // contentEquals on nullable arrays treats two nulls as equal and null against non-null as
        // unequal.
        if (!certificate.contentEquals(other.certificate)) return false
        if (certificateImages != other.certificateImages) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isDownloadingCertificate.hashCode()
        // contentHashCode gives equal byte contents equal hashes, matching equals; a null array
        // adds 0.
        result = 31 * result + (certificate?.contentHashCode() ?: 0)
        result = 31 * result + (certificateImages?.hashCode() ?: 0)
        return result
    }
}
