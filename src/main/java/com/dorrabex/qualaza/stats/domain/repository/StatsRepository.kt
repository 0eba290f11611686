/*
 * Repository contract matching the data source: it reports last-open with an optional token and
 * yields Unit or a network error.
 */
package com.dorrabex.qualaza.stats.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface StatsRepository {
    suspend fun notifyLastOpen(token: String? = null): Result<Unit, DataError.Network>
}
