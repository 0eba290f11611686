/*
 * Converts a telemetry detail response into the domain TelemetryDetail, copying fields one to one
 * under new names, such as lapNumber to lapsNumber and avgEletricUsage to averageElectricUsage.
 * Null video and track-point lists become empty lists, so callers get a list even when the
 * response has none. Each video becomes a TelemetryVideo whose thumbnail is the GIF URL.
 */
package com.dorrabex.qualaza.telemetries.data.mappers

import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetryDetailDTO
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryVideo

fun TelemetryDetailDTO.toTelemetryDetail(): TelemetryDetail =
    TelemetryDetail(
        sessionId              = sessionId,
        trackName              = trackName,
        driverName             = TLMDriver,
        date                   = TLMDate,
        time                   = TLMStartingTime,
        modelType              = modelType,
        bestLap                = bestLap,
        lapsNumber             = lapNumber,
        maxSpeed               = maxSpeed,
        averageSpeed           = avgSpeed,
        maxAccLong             = maxAccLong,
        maxAccLat              = maxAccLat,
        trackLength            = trackLength,
        averageElectricUsage   = avgEletricUsage,
        videos                 = TLMVideos?.map { v ->
            TelemetryVideo(
                id          = v.id,
                videoUrl    = v.TLMVideoURL,
                thumbnailUrl = v.TLMGIFURL,
                duration    = v.TLMVideoDuration,
            )
        } ?: emptyList(),
        // Points missing either coordinate are skipped
        trackDataPoints = trackDataPoints
            ?.mapNotNull { point ->
                val lat = point.trackLatitude  ?: return@mapNotNull null
                // The labeled return leaves only this lambda call, so a point missing a coordinate
                // is dropped and the other points are still mapped.
                val lng = point.trackLongitude ?: return@mapNotNull null
                UnicaLatLng(lat, lng)
            } ?: emptyList(),
    )
