/*
 * Forwards VTS configuration calls to the data source and returns its results unchanged. Each set
 * call's outcome is reported to SentryReporter under vts_activation, while get calls pass through
 * without reporting.
 */
package com.dorrabex.qualaza.connectivity.services.vts

import com.dorrabex.qualaza.core.data.analytics.SentryReporter
import com.dorrabex.qualaza.core.domain.utils.Result

class VtsServiceRepositoryImpl(
    val vtsServiceDataSource: VTSServiceDataSource,
) : VTSServiceRepository {

    override suspend fun setVTSConfiguration(
        token: String,
        vin: String,
        registrationCountry: String,
        payload: String,
    ) = vtsServiceDataSource.setVTSConfiguration(token, vin, registrationCountry, payload).also {
        // also keeps the data source result as the return value; the when only reports success or
        // failure.
        when (it) {
            is Result.Error -> SentryReporter.captureFailure("vts_activation", it.error)
            is Result.Success -> SentryReporter.captureSuccess("vts_activation")
        }
    }

    override suspend fun getVTSConfiguration(
        token: String,
        vin: String,
        registrationCountry: String,
        appVersion: String,
        assertedIdentity: String,
        address: String,
    ) = vtsServiceDataSource.getVTSConfiguration(
        token,
        vin,
        registrationCountry,
        appVersion,
        assertedIdentity,
        address
    )
}
