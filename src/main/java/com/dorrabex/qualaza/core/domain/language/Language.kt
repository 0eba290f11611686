package com.dorrabex.qualaza.core.domain.language

import kotlinx.serialization.Serializable

/**
 * Domain model representing a supported language.
 *
 * @property isoCode The full ISO language code in format `{language}_{COUNTRY}` (e.g., "en_US", "ko_KR").
 * @property translatedNames List of translated name objects containing the language name in different locales/regions.
 */
@Serializable
data class Language(
    val isoCode: String?,
    val translatedNames: List<TranslatedLanguage>?
)

/**
 * The default language iso code
 */
const val defaultLanguageIsoCode = "en"
