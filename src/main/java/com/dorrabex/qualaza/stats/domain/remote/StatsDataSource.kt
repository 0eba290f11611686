/*
 * Contract for reporting the last-open event remotely, with an optional token, returning Unit or a
 * network error.
 */
package com.dorrabex.qualaza.stats.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface StatsDataSource {
    suspend fun notifyLastOpen(token: String? = null): Result<Unit, DataError.Network>
}
