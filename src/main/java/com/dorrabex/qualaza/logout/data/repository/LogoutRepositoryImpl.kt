/*
 * Passes logout requests straight to the injected data source.
 */
package com.dorrabex.qualaza.logout.data.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.logout.domain.remote.LogoutDataSource
import com.dorrabex.qualaza.logout.domain.repository.LogoutRepository

class LogoutRepositoryImpl(private val logoutDataSource:LogoutDataSource):LogoutRepository {
    override suspend fun logout(): Result<Unit, DataError.Network> {
        // No mapping, retry or caching happens here, so callers get the data source's result
        // unchanged.
        return logoutDataSource.logout()
    }

}
