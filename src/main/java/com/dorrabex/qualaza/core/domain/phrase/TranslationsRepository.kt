/*
 * Exposes labels and the current language as flows, translates single keys without suspending, and
 * changes language through a call that can fail with a network error.
 */
package com.dorrabex.qualaza.core.domain.phrase

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import kotlinx.coroutines.flow.Flow

interface TranslationsRepository {
    val labels: Flow<Map<String, String>?>

    fun translate(key: String): String

    val currentLanguage: Flow<String?>

    suspend fun changeLanguage(isoCode: String): Result<Unit, DataError.Network>

    fun getTelemetryLanguage(iso: String?): String
}
