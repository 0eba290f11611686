/*
 * Maps a telemetry session response to the domain TelemetrySession, copying fields across. The
 * session is marked new when its sessionId is not in the stored seen set.
 */
package com.dorrabex.qualaza.telemetries.data.mappers

import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetrySessionDTO
import com.dorrabex.qualaza.telemetries.domain.models.TelemetrySession

suspend fun TelemetrySessionDTO.toTelemetrySession(
    preferencesManager: PreferencesManager
    ): TelemetrySession {
    // Uses its own key, separate from telemetry_new, and checks the raw server sessionId rather
    // than a derived id.
    val seenKeys = preferencesManager.getStringSetOnce("telemetry_session_new", emptySet())
    val isNew = !seenKeys.contains(sessionId)

    return TelemetrySession(
        id                 = sessionId,
        trackName          = trackName,
        driverName         = TLMDriver,
        date               = TLMDate,
        time               = TLMStartingTime,
        imageUrl           = trackImageURL,
        averageSpeed       = averageSpeed,
        maxSpeed           = maxSpeed,
        bestLap            = TLMbestLap,
        lapsNumber         = TLMtotalLaps,
        isNew              = isNew
    )
}
