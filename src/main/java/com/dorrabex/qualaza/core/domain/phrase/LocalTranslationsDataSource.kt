/*
 * Stores a label map for each ISO code and the current language, which can be read once or
 * observed as a Flow.
 */
package com.dorrabex.qualaza.core.domain.phrase

import kotlinx.coroutines.flow.Flow

interface LocalTranslationsDataSource {
    suspend fun saveLabels(
        iso: String,
        labels: Map<String, String>,
    )

    suspend fun loadLabels(iso: String): Map<String, String>?

    suspend fun saveCurrentLanguage(iso: String)

    suspend fun loadCurrentLanguage(): String

    fun observeCurrentLanguage(): Flow<String>
}
