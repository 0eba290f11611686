package com.dorrabex.qualaza.profile.domain.models

/**
 * Builds the phone number for API payloads:
 * - Strips the prefix from the start of the phone number, if present
 * - Ensures the prefix starts with a single leading '+'
 * Returns null if both the prefix and the remaining phone number are empty.
 */
fun buildPhoneForApi(prefix: String?, phone: String?): String? {
    val cleanPrefix = (prefix ?: "").trimStart(*charArrayOf())

    val rawPhone = (phone ?: "").trimStart(*charArrayOf())
    val cleanPhone = rawPhone.removePrefix(cleanPrefix)

    return if (cleanPrefix.isEmpty() && cleanPhone.isEmpty()) {
        null
    } else {
        val js = "+"
        val prefixJS = if (cleanPrefix.startsWith(js)) cleanPrefix else "$js${cleanPrefix}"
        "${prefixJS}${cleanPhone}"
    }
}
