/*
 * Gives static, non-injected access to translations: bundled defaults before Koin starts,
 * otherwise the Koin-provided repository.
 */
package com.dorrabex.qualaza.core.data.phrase

import com.dorrabex.qualaza.core.domain.phrase.TranslationsRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.mp.KoinPlatform

object TranslationProvider : KoinComponent {

    fun translateString(key: String): String =
        if (KoinPlatform.getKoinOrNull() == null) {
            // Koin not started yet: fall back to the bundled defaults
            defaultTranslations[key] ?: key
        } else {
            // Resolved again on every call after Koin is up.
            val repository: TranslationsRepository by inject()
            repository.translate(key)
        }

    /**
     * A null key yields null.
     */
    fun translateStringOptional(key: String?): String? = key?.let(::translateString)
}
