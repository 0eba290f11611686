/*
 * Loads the language list once, when the repository is constructed, from a local JSON resource and
 * then serves that same decoded list on every request.
 */
package com.dorrabex.qualaza.core.data.language

import android.content.Context

import com.dorrabex.qualaza.core.data.utils.LocalJsonReader
import com.dorrabex.qualaza.core.domain.language.Language
import com.dorrabex.qualaza.core.domain.language.LanguageRepository

import kotlinx.serialization.decodeFromString

class LanguageRepositoryImpl(context: Context) : LanguageRepository {
    private val languages: List<Language>
    init {
        val reader = LocalJsonReader(context)
        val languagesJson = reader.readLocalJson("languages", "")
        // Decoding runs in the constructor, so malformed JSON throws while the repository is being
        // built rather than on first access.
        languages = reader.json.decodeFromString(languagesJson)
    }
    override fun getAllLanguages(): List<Language> {
        return languages
    }
}
