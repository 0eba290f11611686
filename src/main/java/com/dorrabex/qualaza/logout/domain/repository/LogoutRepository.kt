/*
 * Logout contract for the domain layer; LogoutRepositoryImpl fulfils it by delegating to
 * LogoutDataSource.
 */
package com.dorrabex.qualaza.logout.domain.repository

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface LogoutRepository {

    suspend fun logout():Result<Unit, DataError.Network>
}
