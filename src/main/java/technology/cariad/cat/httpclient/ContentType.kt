/*
 * Represents a MIME content type as a raw string, offering common predefined values and a lookup
 * from raw strings back to them.
 */
package technology.cariad.cat.httpclient

data class ContentType(val rawValue: String) {
    companion object {
        val APPLICATION_JSON = ContentType("application/json")
        val APPLICATION_X_WWW_FORM_URL_ENCODED = ContentType("application/x-www-form-urlencoded")
        val APPLICATION_OCTET_STREAM = ContentType("application/octet-stream")
        val APPLICATION_PDF = ContentType("application/pdf")

        val IMAGE_JPEG = ContentType("image/jpeg")
        val IMAGE_PNG = ContentType("image/png")
        val IMAGE_GIF = ContentType("image/gif")

        val TEXT_HTML = ContentType("text/html")
        val TEXT_PLAIN = ContentType("text/plain")
        /**
         * Embeds the boundary in the raw value, e.g. boundary "abc" gives "multipart/form-data;
         * boundary=abc", so such a value never matches a predefined type in getContentType.
         */
        fun multipartFormData(boundary: String): ContentType = ContentType("multipart/form-data; boundary=${boundary}")
    }
}

/**
 * Maps a raw value to the matching predefined content type, or creates a new one.
 */
internal fun String.getContentType(): ContentType =
    when(this) {
        // Matching is exact and case-sensitive, unlike the charset lookup: "Application/JSON"
        // falls through to a new instance, which as a data class does not equal APPLICATION_JSON.
        ContentType.APPLICATION_JSON.rawValue -> ContentType.APPLICATION_JSON
        ContentType.APPLICATION_X_WWW_FORM_URL_ENCODED.rawValue -> ContentType.APPLICATION_X_WWW_FORM_URL_ENCODED
        ContentType.APPLICATION_OCTET_STREAM.rawValue -> ContentType.APPLICATION_OCTET_STREAM
        ContentType.APPLICATION_PDF.rawValue -> ContentType.APPLICATION_PDF
        ContentType.IMAGE_JPEG.rawValue -> ContentType.IMAGE_JPEG
        ContentType.IMAGE_PNG.rawValue -> ContentType.IMAGE_PNG
        ContentType.IMAGE_GIF.rawValue -> ContentType.IMAGE_GIF
        ContentType.TEXT_HTML.rawValue -> ContentType.TEXT_HTML
        ContentType.TEXT_PLAIN.rawValue -> ContentType.TEXT_PLAIN
        else -> ContentType(this)
    }
