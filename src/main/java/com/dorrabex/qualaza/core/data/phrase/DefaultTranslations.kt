package com.dorrabex.qualaza.core.data.phrase

/**
 * The labels bundled with the app, read before any download: none ship yet, so the key itself is
 * shown until labels arrive.
 */
internal val defaultTranslations: Map<String, String> = emptyMap()
