package com.dorrabex.qualaza.telemetries.data.mappers

import com.dorrabex.qualaza.car_finder.domain.models.UnicaLatLng
import com.dorrabex.qualaza.telemetries.data.remote.models.TelemetryDetailDTO
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryDetail
import com.dorrabex.qualaza.telemetries.domain.models.TelemetryVideo

/**
 * A null video list or a null track-point list becomes an empty list, so TelemetryDetail never
 * holds null there. Every video is kept one-to-one, while track points can be dropped.
 */
fun TelemetryDetailDTO.toTelemetryDetail(): TelemetryDetail =
    TelemetryDetail(
        sessionId              = sessionId,
        trackName              = trackName,
        driver                 = TLMDriver,
        date                   = TLMDate,
        startingTime           = TLMStartingTime,
        modelType              = modelType,
        bestLap                = bestLap,
        lapsCount              = lapNumber,
        maxSpeedSession        = maxSpeed,
        avgSpeedSession        = avgSpeed,
        maxAccLongitudinal     = maxAccLong,
        maxAccLateral          = maxAccLat,
        trackLengthKm          = trackLength,
        avgElectricEnergyAuton = avgEletricUsage,
        videos                 = TLMVideos?.map { v ->
            TelemetryVideo(
                id          = v.id,
                videoUrl    = v.TLMVideoURL,
                gifUrl      = v.TLMGIFURL,
                durationSec = v.TLMVideoDuration,
            )
        } ?: emptyList(),
        // Points missing either coordinate are skipped
        trackCoordinates = trackDataPoints
            ?.mapNotNull { point ->
                val lat = point.trackLatitude  ?: return@mapNotNull null
                // Both coordinates are checked before either is used. UnicaLatLng takes latitude
                // first, then longitude.
                val lng = point.trackLongitude ?: return@mapNotNull null
                UnicaLatLng(lat, lng)
            } ?: emptyList(),
    )
