/*
 * Maps file names to MIME type strings. Each enum constant carries its MIME value, and
 * fromFileName picks a constant from the text after the last dot, falling back to OCTET_STREAM
 * when nothing matches.
 */
package com.dorrabex.qualaza.core.data.utils.download_file_utils

/**
 * value holds the MIME string for each constant, while the constant name is only used inside the
 * code.
 */
enum class MimeType(val value: String) {
    // Images
    JPEG("image/jpeg"),
    PNG("image/png"),
    WEBP("image/webp"),
    GIF("image/gif"),
    SVG("image/svg+xml"),

    // Video
    MP4("video/mp4"),
    MKV("video/x-matroska"),
    MOV("video/quicktime"),
    AVI("video/x-msvideo"),

    // Audio
    MP3("audio/mpeg"),
    WAV("audio/wav"),
    AAC("audio/aac"),
    OGG("audio/ogg"),

    // Documents
    PDF("application/pdf"),
    TXT("text/plain"),
    HTML("text/html"),
    JSON("application/json"),
    XML("application/xml"),

    // Office files
    XLS("application/vnd.ms-excel"),
    DOC("application/msword"),
    DOCX("application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
    XLSX("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),

    // Archives
    ZIP("application/zip"),
    RAR("application/vnd.rar"),
    TAR("application/x-tar"),

    // Generic Binary
    OCTET_STREAM("application/octet-stream");

    companion object {
        fun fromFileName(name: String?): MimeType {
            // A null, empty or whitespace-only name gets the generic binary type without any
            // parsing.
            if (name.isNullOrBlank()) return OCTET_STREAM

            // Only the last dot counts, so "a.tar.gz" gives "gz" and ends in OCTET_STREAM. A name
            // with no dot, or one ending in a dot, gives an empty extension, which also falls to
            // else. Lowercasing lets "Report.PDF" match "pdf".
            val fileExtension = name
                .substringAfterLast('.', missingDelimiterValue = "")
                .lowercase()

            // Both "jpg" and "jpeg" map to JPEG. Any extension not listed, such as "htm" or "jpe",
            // returns OCTET_STREAM rather than failing.
            return when (fileExtension) {
                "jpg", "jpeg" -> JPEG
                "png" -> PNG
                "webp" -> WEBP
                "gif" -> GIF
                "svg" -> SVG

                "mp4" -> MP4
                "mkv" -> MKV
                "mov" -> MOV
                "avi" -> AVI

                "mp3" -> MP3
                "wav" -> WAV
                "aac" -> AAC
                "ogg" -> OGG

                "pdf" -> PDF
                "txt" -> TXT
                "html" -> HTML
                "json" -> JSON
                "xml" -> XML

                "xls" -> XLS
                "doc" -> DOC
                "docx" -> DOCX
                "xlsx" -> XLSX

                "zip" -> ZIP
                "rar" -> RAR
                "tar" -> TAR

                else -> OCTET_STREAM
            }
        }
    }

}
