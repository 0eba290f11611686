/*
 * Fetches the translated labels of one language from Phrase. The result is a Result that holds
 * either the label map or a DataError.Network.
 */
package com.dorrabex.qualaza.core.data.phrase

import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.networking.utils.onLocalBackend
import com.dorrabex.qualaza.core.domain.phrase.PhraseTranslationsDataSource
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import io.ktor.client.HttpClient

/**
 * Downloads one language's labels from Phrase as a flat key-to-text JSON map.
 */
class PhraseTranslationsDataSourceImpl(
    private val httpClient: HttpClient,
) : PhraseTranslationsDataSource {
    /**
     * The language code fills the %s of LABELS_URL. The resulting full URL goes through
     * onLocalBackend and is requested with the OTHER base URL variant.
     */
    override suspend fun getLabelsByLanguage(language: String): Result<Map<String, String>, DataError.Network> =
        httpClient.get<Map<String, String>>(
            baseUrlVariant = BaseUrlVariants.OTHER,
            route = Phrase.LABELS_URL.format(language).onLocalBackend(),
        )
}
