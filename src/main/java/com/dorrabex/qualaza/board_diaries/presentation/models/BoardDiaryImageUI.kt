/*
 * Carries optional image bytes and a size string as diary detail media. Equality and hashing are
 * overridden so the bytes compare by content rather than by array reference, and equals and
 * hashCode stay consistent.
 */
package com.dorrabex.qualaza.board_diaries.presentation.models

data class BoardDiaryImageUI(
    val image: ByteArray?,
    val size: String,
): BoardDiaryDetailsMedia {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BoardDiaryImageUI

        // Two null images count as equal, but one null and one non-null do not.
        if (image != null) {
            if (other.image == null) return false
            if (!image.contentEquals(other.image)) return false
        } else if (other.image != null) return false
        if (size != other.size) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image?.contentHashCode() ?: 0
        result = 31 * result + size.hashCode()
        return result
    }
}
