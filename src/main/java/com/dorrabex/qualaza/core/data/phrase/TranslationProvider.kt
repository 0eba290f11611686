package com.dorrabex.qualaza.core.data.phrase

import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.mp.KoinPlatform

object TranslationProvider : KoinComponent {

    /**
     * Before Koin starts, looks up the bundled defaults and returns the string itself when no
     * entry exists.
     */
    fun String.translateString(): String =
        if (KoinPlatform.getKoinOrNull() == null) {
            // Koin not started yet: fall back to the bundled defaults
            defaultTranslations[this@translateString] ?: this
        } else {
            val repository: TranslationsRepository by inject()
            repository.translate(this@translateString)
        }

    /**
     * Null stays null.
     */
    fun String?.translateStringOptional(): String? = this?.translateString()
}
