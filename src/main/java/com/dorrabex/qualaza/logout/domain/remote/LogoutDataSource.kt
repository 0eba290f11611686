/*
 * Contract for the remote logout call, returning Unit on success or a network error.
 */
package com.dorrabex.qualaza.logout.domain.remote

import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result

interface LogoutDataSource {

    suspend fun logout():Result<Unit,DataError.Network>
}
