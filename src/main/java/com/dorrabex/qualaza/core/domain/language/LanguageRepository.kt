/*
 * Declares a source that supplies the complete list of available languages.
 */
package com.dorrabex.qualaza.core.domain.language

interface LanguageRepository {
    fun getAllLanguages(): List<Language>
}
