package com.dorrabex.qualaza.telemetries.data.remote

import com.dorrabex.qualaza.core.data.networking.EncodedQueryValue
import com.dorrabex.qualaza.core.data.networking.get
import com.dorrabex.qualaza.core.data.networking.utils.BaseUrlVariants
import com.dorrabex.qualaza.core.data.repository.TokenProvider
import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.core.domain.utils.DataError
import com.dorrabex.qualaza.core.domain.utils.Result
import com.dorrabex.qualaza.telemetries.data.mappers.toTelemetry
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetryDTO
import com.dorrabex.qualaza.telemetries.data.utils.TelemetriesApiRoutes
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import com.dorrabex.qualaza.telemetries.domain.remote.TelemetriesDataSource
import io.ktor.client.HttpClient
import io.ktor.http.encodeURLQueryComponent

// Fetches telemetries: builds the authorised request, runs it and converts the
// returned DTOs into domain telemetries.
class TelemetriesDataSourceImpl(
    private val httpClient: HttpClient,
    private val preferencesManager: PreferencesManager
) : TelemetriesDataSource {

    /**
     * Any of the four nullable filters left null is dropped from the query, so it is not sent at
     * all. vin, pageSize and pageIndex are always sent.
     */
    override suspend fun getTelemetries(
        vin: String,
        pageSize: Int,
        pageIndex: Int,
        startDate: String?,
        endDate: String?,
        trackName: String?,
        driverName: String?
    ): Result<List<Telemetry>, DataError.Network> {
        // The bearer token is looked up per VIN on every call. Only trackName is percent-encoded
        // here and wrapped in EncodedQueryValue, while the other values go in raw.
        val result = httpClient.get<List<TelemetryDTO>>(
            route = TelemetriesApiRoutes.Telemetries.path,
            baseUrlVariant = BaseUrlVariants.SDP_BASE_URL,
            // Query parameters without a value are left out.
            queryParameters = mapOf(
                "vin" to vin,
                "pageSize" to pageSize,
                "pageIndex" to pageIndex,
                "startDate" to startDate,
                "endDate" to endDate,
                "trackName" to trackName?.let { EncodedQueryValue(it.encodeURLQueryComponent()) },
                "TLMDriver" to driverName
            ).filterValues { it != null },
            headers = mapOf("Authorization" to "Bearer ${TokenProvider.getSdpToken(vin)}")
        )
        // Network errors pass through unchanged. Only a successful body is mapped.
        return when (result) {
            is Result.Error -> Result.Error(result.error)
            is Result.Success -> {
                // Each DTO is mapped with preferencesManager. An empty list gives an empty
                // success.
                val telemetries = result.data.map { it.toTelemetry(preferencesManager) }
                Result.Success(telemetries)
            }
        }
    }

}
