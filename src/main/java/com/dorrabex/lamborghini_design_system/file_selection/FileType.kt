/*
 * Maps each file kind to an extension string and back.
 */
package com.dorrabex.lamborghini_design_system.file_selection

enum class FileType {
    IMAGE,
    PDF;

    override fun toString(): String {
        return when (this) {
            IMAGE -> "jpg"
            PDF -> "pdf"
        }
    }

    companion object {
        fun fromString(value: String?): FileType {
            // Anything but exactly "pdf", including null or "PDF", falls back to IMAGE, so "jpg"
            // maps back to IMAGE.
            return if (value == "pdf") {
                PDF
            } else {
                IMAGE
            }
        }
    }
}
