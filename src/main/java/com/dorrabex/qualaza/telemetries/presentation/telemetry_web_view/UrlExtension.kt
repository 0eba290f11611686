package com.dorrabex.qualaza.telemetries.presentation.telemetry_web_view

import java.net.URLDecoder
import java.net.URLEncoder
import java.nio.charset.StandardCharsets

/**
 * Decodes the string if it is actually encoded
 *
 * @return The decoded string if encoded or current string if not
 */
internal fun String.decodeIfEncoded() = try {
    // If encoding leaves the string unchanged, it has nothing to escape and is returned as is.
    // "a%20b" encodes to "a%2520b", so it is decoded to "a b".
    // URLEncoder always escapes ':' and '/', so a string holding either is not encoded and is returned as is.
    if (URLEncoder.encode(
            this,
            StandardCharsets.UTF_8.name()
        ) == this || any { it == ':' || it == '/' }
    ) this else URLDecoder.decode(this, StandardCharsets.UTF_8.name())
} catch (e: Exception) {
    // Malformed escapes such as "%zz" make decode throw, so the input is returned untouched.
    this
}
