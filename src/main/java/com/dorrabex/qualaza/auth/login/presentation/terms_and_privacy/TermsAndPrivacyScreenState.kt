/*
 * Holds the terms and privacy screen's loading flag, downloaded PDF bytes and rendered page
 * images. Equality and hashing are overridden so that two states holding identical bytes count as
 * equal, and a state flow can then skip emitting a state that has not changed.
 */
package com.dorrabex.qualaza.auth.login.presentation.terms_and_privacy

import androidx.compose.ui.graphics.ImageBitmap

data class TermsAndPrivacyScreenState(
    val isLoading: Boolean = false,
    val rawFile: ByteArray? = null,
    val pdfPageImageBitmaps: List<ImageBitmap> = listOf()
) {
    // The raw file is compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TermsAndPrivacyScreenState

        if (isLoading != other.isLoading) return false
        if (!rawFile.contentEquals(other.rawFile)) return false
        if (pdfPageImageBitmaps != other.pdfPageImageBitmaps) return false

        return true
    }

    override fun hashCode(): Int {
        var result = isLoading.hashCode()
        // A null array hashes to 0, and contentEquals treats two nulls as equal, so equal states
        // always keep equal hashes.
        result = 31 * result + (rawFile?.contentHashCode() ?: 0)
        result = 31 * result + pdfPageImageBitmaps.hashCode()
        return result
    }
}
