/*
 * Names the two supported file kinds and converts each to and from its extension string.
 */
package qualaza.lamborghini.core.utils.file_selection_helper

/**
 * The type of the file.
 */
enum class FileType {
    IMAGE,
    PDF;

    override fun toString() : String {
        return when (this) {
            IMAGE -> "jpg"
            PDF -> "pdf"
        }
    }

    companion object {
        fun fromString(value : String?) : FileType {
            // Only the exact lowercase "pdf" gives PDF; null, "PDF" or any other text falls back
            // to IMAGE.
            return if (value == "pdf") {
                PDF
            } else {
                IMAGE
            }
        }
    }
}
