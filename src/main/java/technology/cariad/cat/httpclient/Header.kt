/*
 * Header holds an HTTP header name that compares equal to any other Header with the same letters
 * regardless of case, while rawValue keeps the spelling it was created with. The companion offers
 * shared instances with canonical spelling for common names. fromString and the String.header
 * extension map text onto one of those shared instances when it matches, and otherwise wrap the
 * text as given.
 */
package technology.cariad.cat.httpclient

import java.util.Locale

data class Header(val rawValue: String) {

    /**
     * Lowercasing with Locale.US keeps the hash consistent with case-insensitive equals, so
     * "content-type" and "Content-Type" hash alike and can be used interchangeably as map keys.
     */
    override fun hashCode(): Int {
        return rawValue.lowercase(Locale.US).hashCode()
    }

    /**
     * This replaces the data-class equality, so Header("etag") equals E_TAG, although toString
     * still shows each instance's own spelling.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Header) return false
        if (!rawValue.equals(other.rawValue, ignoreCase = true)) return false
        return true
    }

    companion object {

        val ACCEPT = Header("Accept")
        val ACCEPT_CHARSET = Header("Accept-Charset")
        val ACCEPT_ENCODING = Header("Accept-Encoding")
        val ACCEPT_LANGUAGE = Header("Accept-Language")
        val AUTHORIZATION = Header("Authorization")

        val CONTENT_LENGTH = Header("Content-Length")
        val CONTENT_TYPE = Header("Content-Type")
        val CONTENT_DISPOSITION = Header("Content-Disposition")
        val CONTENT_TRANSFER_ENCODING = Header("Content-Transfer-Encoding")

        val USER_AGENT = Header("User-Agent")
        val IF_NONE_MATCH = Header("If-None-Match")
        val E_TAG = Header("ETag")

        val LOCATION = Header("Location")
        val DATE = Header("Date")

        fun fromString(header: String): Header {
            return header.header
        }
    }
}

val String.header: Header
    get() {
        // Locale.US makes the result independent of the device's default locale, which could
        // otherwise change how letters such as "I" are lowercased.
        val lowercased = this.lowercase(Locale.US)
        // Example: "CONTENT-TYPE" returns the CONTENT_TYPE instance spelled "Content-Type", while
        // an unlisted name returns a new Header with the caller's spelling.
        return when {
            lowercased == Header.ACCEPT.rawValue.lowercase(Locale.US) -> Header.ACCEPT
            lowercased == Header.ACCEPT_CHARSET.rawValue.lowercase(Locale.US) -> Header.ACCEPT_CHARSET
            lowercased == Header.ACCEPT_ENCODING.rawValue.lowercase(Locale.US) -> Header.ACCEPT_ENCODING
            lowercased == Header.ACCEPT_LANGUAGE.rawValue.lowercase(Locale.US) -> Header.ACCEPT_LANGUAGE
            lowercased == Header.AUTHORIZATION.rawValue.lowercase(Locale.US) -> Header.AUTHORIZATION

            lowercased == Header.CONTENT_LENGTH.rawValue.lowercase(Locale.US) -> Header.CONTENT_LENGTH
            lowercased == Header.CONTENT_TYPE.rawValue.lowercase(Locale.US) -> Header.CONTENT_TYPE
            lowercased == Header.CONTENT_DISPOSITION.rawValue.lowercase(Locale.US) -> Header.CONTENT_DISPOSITION
            lowercased == Header.CONTENT_TRANSFER_ENCODING.rawValue.lowercase(Locale.US) -> Header.CONTENT_TRANSFER_ENCODING

            lowercased == Header.USER_AGENT.rawValue.lowercase(Locale.US) -> Header.USER_AGENT
            lowercased == Header.IF_NONE_MATCH.rawValue.lowercase(Locale.US) -> Header.IF_NONE_MATCH
            lowercased == Header.E_TAG.rawValue.lowercase(Locale.US) -> Header.E_TAG

            lowercased == Header.LOCATION.rawValue.lowercase(Locale.US) -> Header.LOCATION
            lowercased == Header.DATE.rawValue.lowercase(Locale.US) -> Header.DATE
            else -> Header(this)
        }
    }
