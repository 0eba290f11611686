/*
 * Stats repository that hands each last-open notice straight to the injected data source.
 */
package com.dorrabex.qualaza.stats.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.stats.domain.remote.StatsDataSource
import com.dorrabex.qualaza.stats.domain.repository.StatsRepository

class StatsRepositoryImpl(
    private val statsDataSource: StatsDataSource
) : StatsRepository {

    override suspend fun notifyLastOpen(
        token: String?
    ): Result<Unit, DataError.Network> {
        // A null token is passed on unchanged, and the data source's success or network error is
        // returned without mapping.
        return statsDataSource.notifyLastOpen(token)
    }
}
