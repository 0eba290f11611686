/*
 * Declares language lookups; the getters by ISO code accept a null code but return a non-null
 * Language.
 */
package qualaza.lamborghini.core.domain.repository.localdata

import qualaza.lamborghini.core.domain.entities.language.Language

interface LanguageRepository {
    fun gelAllLanguages(): List<Language>
    fun getLanguageByIsoCode(isoCode: String?): Language
    fun getLanguageByIsoCodeWithCorrectTranslation(isoCode: String? ): Language
}
