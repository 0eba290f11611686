/*
 * Names character sets by raw string and converts between them and java.nio charsets.
 */
package technology.cariad.cat.httpclient

import java.util.Locale

data class Charset(val rawValue: String) {
    companion object {
        val ISO_8859_5 = Charset("iso-8859-5")
        val UTF_8 = Charset("utf-8")
        val UTF_16 = Charset("utf-16")
        val wildcard = Charset("*")

        /**
         * Delegates to String.getCharset, so predefined names reuse the shared instances.
         */
        fun fromString(charset: String): Charset = charset.getCharset()
    }
}

internal fun Charset.getCharset(): java.nio.charset.Charset {
    // Upper-cases with a fixed locale; forName throws for names the JVM rejects, such as the
    // wildcard.
    return java.nio.charset.Charset.forName(rawValue.uppercase(Locale.US))
}

// Case-insensitive lookup of the predefined charsets; anything else gets a new instance.
internal fun String.getCharset(): Charset =
    when(lowercase(Locale.US)) {
        // The wildcard is not listed, but as a data class the new instance still equals
        // Charset.wildcard.
        Charset.ISO_8859_5.rawValue.lowercase(Locale.US) -> Charset.ISO_8859_5
        Charset.UTF_8.rawValue.lowercase(Locale.US) -> Charset.UTF_8
        Charset.UTF_16.rawValue.lowercase(Locale.US) -> Charset.UTF_16
        else -> Charset(this)
    }
