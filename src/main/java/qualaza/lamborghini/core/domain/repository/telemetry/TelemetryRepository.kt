package qualaza.lamborghini.core.domain.repository.telemetry

import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.model.network.telemetry.TelemetryPerformanceEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetrySessionEntity
import qualaza.lamborghini.core.model.network.telemetry.TelemetryTrackEntity
import qualaza.lamborghini.core.utils.Result
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

interface TelemetryRepository {
    suspend fun deleteSession(vin: String, sessionId: Int): Result<Boolean>
    suspend fun downloadLightSession(vin: String)
    suspend fun getProfileTelemetry(): Int
    fun getTelemetryLoadingFlow(): SharedFlow<List<String>>
    fun updateTelemetryLoading(vin: String)
    suspend fun getTelemetryTracks(
        vin: String,
        nameToSearch: String
    ): Result<List<TelemetryTrackEntity>?>
    /**
     * Paging defaults to page 1 with 20 items. Either date bound may be null, but trackId must
     * always be given.
     */
    suspend fun getLightSessions(
        vin: String,
        page: Int = 1,
        size: Int = 20,
        startDate: Date?,
        endDate: Date?,
        trackId: String?
    ): Result<List<TelemetrySessionEntity>?>
    /**
     * Items in each emitted list may be null, so callers must filter them.
     */
    fun getLastLightSessionForVin(vin: String): Flow<List<TelemetrySessionEntity?>>
    /**
     * Uses the same paging defaults and filters as getLightSessions.
     */
    suspend fun getTelemetryPerformance(
        vin: String,
        page: Int = 1,
        size: Int = 20,
        startDate: Date?,
        endDate: Date?,
        trackId: String?
    ): Result<List<TelemetryPerformanceEntity>?>
    fun getTelemetryCars(): Flow<List<String>>
    suspend fun getTelemetryWebViewUrl(
        vin: String,
        telemetryId: Int,
        lengthSystem: LengthSystem
    ): String?
    suspend fun getTelemetriesSessionsCount(vin: String, isPastOwnership: Boolean): Int
    suspend fun getSessionDetail(vin: String, sessionId: Int): Result<TelemetrySessionEntity?>
}
