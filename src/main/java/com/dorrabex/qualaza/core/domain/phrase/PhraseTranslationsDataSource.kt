/*
 * Fetches the label map for one language remotely and reports failure as a network DataError.
 */
package com.dorrabex.qualaza.core.domain.phrase

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface PhraseTranslationsDataSource {
    suspend fun getLabelsByLanguage(language: String): Result<Map<String, String>, DataError.Network>
}
