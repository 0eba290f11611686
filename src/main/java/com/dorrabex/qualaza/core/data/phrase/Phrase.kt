package com.dorrabex.qualaza.core.data.phrase

/**
 * Label keys that screens share, and the Phrase download of one locale's labels (%s is the
 * language code).
 */
object Phrase {
    const val REQUEST_NOW = "request_now"

    const val LABELS_URL =
        "https://api.phrase.com/v2/projects/YOUR_PHRASE_PROJECT_ID/locales/%s/download?file_format=simple_json"
}
