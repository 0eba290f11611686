package com.dorrabex.qualaza.core.domain.language

/**
 * The default language iso code
 */
const val defaultLanguageIsoCode = "en"
