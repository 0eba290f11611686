/*
 * Translation contract. Key lookups return non-null strings, the download suspends and reports a
 * Boolean, and language changes are published on a SharedFlow of nullable strings.
 */
package qualaza.lamborghini.core.domain.repository.translations

import kotlinx.coroutines.flow.SharedFlow

interface TranslationsRepository {
    fun getTranslationForKey(key: String): String
    suspend fun downloadTranlations(language: String): Boolean
    fun loadDefaultTranslations()
    fun getDefaultTranslationFor(key: String): String
    fun getAppLanguage(): String?
    suspend fun checkUserLanguage()
    fun setSelectCountry(language: String)
    fun getLanguageChangedFlow(): SharedFlow<String?>
    fun getUserCountry(): String?
    fun setShowLabelKeys(show: Boolean)
}
