/*
 * Maps a telemetry list item to the domain Telemetry. Its id is derived from its identifying
 * fields, and the item is marked new unless that id is in the stored seen set.
 */
package com.dorrabex.qualaza.telemetries.data.mappers

import com.dorrabex.qualaza.core.domain.storage.PreferencesManager
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetryDTO
import com.dorrabex.qualaza.telemetries.domain.models.Telemetry
import java.util.UUID

// Suspend — needs preferencesManager to check whether the telemetry was already seen
suspend fun TelemetryDTO.toTelemetry(
    preferencesManager: PreferencesManager
): Telemetry {
    // Null fields are left out before joining, so vin "A", a null trackName and driver "B" give
    // "A|B".
    val compositeKey = listOfNotNull(vin, trackName, TLMDriver, TLMDate, modelType).joinToString("|")

    // nameUUIDFromBytes is deterministic, so the same key gives the same id on every run and the
    // seen check still matches.
    val id = UUID.nameUUIDFromBytes(compositeKey.toByteArray()).toString()

    // With the empty default, every item counts as new until ids are stored under this key.
    val seenKeys = preferencesManager.getStringSetOnce("telemetry_new", emptySet())
    val isNew = !seenKeys.contains(id)

    return Telemetry(
        id = id,
        trackName = trackName,
        driverName = TLMDriver,
        date = TLMDate,
        modelType = modelType,
        vin = vin,
        sessionsNumber = numberOfSessions,
        imageUrl = performanceImageURL,
        isNew = isNew
    )
}
