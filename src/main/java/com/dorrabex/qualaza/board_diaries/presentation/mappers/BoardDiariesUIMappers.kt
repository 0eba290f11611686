/*
 * Converts board diary domain models (diaries, trips, memory videos, images) into UI models whose
 * fields are mostly preformatted display strings. The diary mapper calls the trip, memory and
 * image mappers for its nested lists and passes the same MeasurementSystem down. Each value is
 * then either kept as is or converted with the unit_measure helpers, and then rounded and
 * labelled. Dates are parsed from ISO offset timestamps, epoch millis or the yyyy_MM_dd pattern
 * and reformatted through DateUtils. Image bytes come from a converter the caller supplies, and
 * most missing or unparseable inputs become a placeholder such as "-", "" or a zero instead of
 * throwing.
 */
package com.dorrabex.qualaza.board_diaries.presentation.mappers

import com.google.android.gms.maps.model.LatLng
import com.dorrabex.qualaza.board_diaries.domain.models.BoardDiaryImage
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedBoardDiary
import com.dorrabex.qualaza.board_diaries.domain.models.DetailedTrip
import com.dorrabex.qualaza.board_diaries.domain.models.MemoryVideo
import com.dorrabex.qualaza.board_diaries.presentation.models.BoardDiaryImageUI
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedBoardDiaryUI
import com.dorrabex.qualaza.board_diaries.presentation.models.DetailedTripUI
import com.dorrabex.qualaza.board_diaries.presentation.models.MemoryVideoUI
import com.dorrabex.qualaza.core.data.unit_measure.MeasurementSystem
import com.dorrabex.qualaza.core.data.unit_measure.Precision
import com.dorrabex.qualaza.core.data.unit_measure.units
import com.dorrabex.qualaza.core.data.unit_measure.kmToMil
import com.dorrabex.qualaza.core.data.unit_measure.kmhToMph
import com.dorrabex.qualaza.core.data.unit_measure.mtToYard
import com.dorrabex.qualaza.core.data.unit_measure.lPerKmToMpg
import com.dorrabex.qualaza.core.data.unit_measure.secondsToHours
import com.dorrabex.qualaza.core.data.unit_measure.secondsToMinutes
import com.dorrabex.qualaza.core.data.unit_measure.secondsToRemainingSeconds
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.core.presentation.utils.roundTo
import com.dorrabex.lamborghini_design_system.extensions.roundTo

import java.time.Instant
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Date

/**
 * Builds the diary screen model; trips always use the worded duration because isForTripDetails
 * keeps its default here, and media rebuilds the memory and image lists (videos first, then
 * images), so imageConverterFunction runs a second time for every image.
 */
internal fun DetailedBoardDiary.toDetailedBoardDiaryUI(
    measurementSystem: MeasurementSystem,
    imageConverterFunction: (String) -> ByteArray?
): DetailedBoardDiaryUI = DetailedBoardDiaryUI(
    id = id,
    title = title,
    startDate = formatDiaryDates(startDate),
    endDate = formatDiaryDates(endDate),
    tags = tags,
    trips = trips.map { it.toDetailedTripUI(measurementSystem) },
    elapsedTime = formatBoardDiaryDuration(duration?.toInt() ?: 0, measurementSystem),
    coveredDistance = if (measurementSystem == MeasurementSystem.INTERNATIONAL) {
        // Null and exactly 0.0 both fall to the "0 m" text; any other value is rounded to one
        // decimal and labelled with the system's distance unit.
        if (distance != null && distance != 0.0) "${distance.roundTo(decimals = 1)} ${measurementSystem.units().distance}"
        else "0 m"
    } else {
        // The conversion runs only when distance is non-null, so a null distance yields a null
        // miles value and takes the else branch.
        val miles = distance?.kmToMil()
        if (miles != null && miles != 0.0) "${miles.roundTo(decimals = 1)} ${measurementSystem.units().distance}"
        else "0 m"
    },
    averageSpeed = "${if (measurementSystem == MeasurementSystem.INTERNATIONAL) {
        avgSpeed?.roundTo(decimals = 2) ?: "-"
    } else {
        avgSpeed?.kmhToMph()?.roundTo(decimals = 2) ?: "-"
    }} ${measurementSystem.units().speed}",
    maximumSpeed = "${if (measurementSystem == MeasurementSystem.INTERNATIONAL) {
        maxSpeed?.roundTo(decimals = 2) ?: "-"
    } else {
        maxSpeed?.kmhToMph()?.roundTo(decimals = 2) ?: "-"
    }} ${measurementSystem.units().speed}",
    maxAltitude = if (measurementSystem == MeasurementSystem.INTERNATIONAL) {
        (maxAltitude?.roundTo(decimals = 2) ?: 0).toString() + " m"
    } else {
        (maxAltitude?.mtToYard()?.roundTo(decimals = 2) ?: 0).toString() + " yards"
    },
    maxAccLong = "${maxAccLong?.roundTo(decimals = 2) ?: 0} G",
    maxAccLat = "${maxAccLat?.roundTo(decimals = 2) ?: 0} G",
    avgFuelConsumption = lPerKmToMpg(avgFuelConsumption ?: 0.0, measurementSystem),
    notes = notes,
    memories = memoriesVideos.map { it.toMemoryVideoUI(measurementSystem) },
    images = images.map { it.toBoardDiaryImageUI(imageConverterFunction = imageConverterFunction) },
    media = memoriesVideos.map { it.toMemoryVideoUI(measurementSystem) } + images.map { it.toBoardDiaryImageUI(imageConverterFunction = imageConverterFunction) },
)

/**
 * isForTripDetails switches duration between zero-padded HH:MM:SS and the worded hours/minutes
 * form; a null distance gives an empty string while a null date gives "-".
 */
internal fun DetailedTrip.toDetailedTripUI(
    measurementSystem: MeasurementSystem,
    isForTripDetails: Boolean = false,
): DetailedTripUI = DetailedTripUI(
    id = id,
    date = this.startDate?.toBackendIsoDate() ?: "-",
    distance = if (this.distance == null) {
        ""
    } else {
        if (measurementSystem == MeasurementSystem.INTERNATIONAL) {
            // toInt truncates toward zero, so 12.9 becomes 12 and anything below 1.0 becomes 0.
            val meterValue = this.distance.toInt()
            // Zero is written with a literal "m" instead of the system's distance unit text.
            if (meterValue == 0) "0 m"
            else "$meterValue ${measurementSystem.units().distance}"
        } else "${this.distance.kmToMil().toInt()} ${measurementSystem.units().distance}"
    },
    duration = if (isForTripDetails) formatSecondsToHhMmSs(duration?.toInt() ?: 0) else formatTripDuration(duration?.toInt() ?: 0, measurementSystem),
    nClips = nMemories ?: 0,
    dataPoints = this.dataPoints,
    memoriesVideos = this.memoriesVideos.map { it.toMemoryVideoUI(measurementSystem) },
    dataDate = this.startDate?.toTripDetailsDataDate() ?: "-",
    maxSpeed = maxSpeed.formatSpeedValues(measurementSystem),
    minSpeed = minSpeed.formatSpeedValues(measurementSystem),
    avgSpeed = avgSpeed.formatSpeedValues(measurementSystem),
    avgRPM = "${avgRPM?.roundTo(decimals = 3) ?: ""}",
    maxAltitude = "${maxAltitude ?: ""}",
    avgThrottle = "$avgThrottle%",
    avgBrakePressure = "${avgBrakePressure?.toInt() ?: ""}",
    drivingMode = drivingMode,
    avgLongAcc = avgLongAcc?.let { "${it.roundTo(decimals = 2)} G" } ?: "",
    avgLatAcc = avgLatAcc?.let { "${it.roundTo(decimals = 2)} G" } ?: "",
    launchControl = launchControl,
    avgPowerInstant = "${avgPowerInstant?.toInt() ?: ""}",
    avgTorqueInstant = "${avgTorqueInstant?.roundTo(decimals = 3) ?: ""}",
)

/**
 * Expects an ISO-8601 timestamp with offset such as "2021-03-04T10:15:30+01:00"; any parse or
 * format exception yields "-".
 */
private fun String.toBackendIsoDate(): String =
    try {
        DateUtils.format(
            Date.from(OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant()),
            DatePattern.MMM_dd_yyyy_dash_H_mm_a
        )
    } catch (e: Exception) {
        "-"
    }

/**
 * Same parsing as toBackendIsoDate but keeps only the date part through the MMM_dd_yyyy pattern.
 */
private fun String.toTripDetailsDataDate() =
    try {
        DateUtils.format(
            Date.from(OffsetDateTime.parse(this, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant()),
            DatePattern.MMM_dd_yyyy
        )
    } catch (e: Exception) {
        "-"
    }

/**
 * Because the when is an expression, adding a MeasurementSystem constant requires a new branch
 * here; a null speed gives "" in either system.
 */
private fun Double?.formatSpeedValues(measurementSystem: MeasurementSystem): String =
    when (measurementSystem) {
        MeasurementSystem.INTERNATIONAL -> this?.let { "${it.roundTo(decimals = 2)} ${measurementSystem.units().speed}" } ?: ""
        // Converts first and rounds second, so the two decimals apply to the converted speed.
        MeasurementSystem.IMPERIAL -> this?.let { "${it.kmhToMph().roundTo(decimals = 2)} ${measurementSystem.units().speed}" } ?: ""
    }

/**
 * A missing duration shows as 0 and fractional seconds are truncated; a missing coordinate falls
 * back to 0.0 for both latitude and longitude.
 */
internal fun MemoryVideo.toMemoryVideoUI(measurementSystem: MeasurementSystem): MemoryVideoUI =
    MemoryVideoUI(
        id = id,
        dateTime = timestamp.formatMillisToIsoDate(),
        duration = "${duration?.toInt() ?: 0} ${measurementSystem.units(Precision.VERY_HIGH).time}",
        imageURL = imageURL,
        videoURL = videoURL,
        memoryCoordinates = LatLng(
            memoryCoordinates?.lat ?: 0.0,
            memoryCoordinates?.long ?: 0.0
        )
    )

/**
 * A null receiver makes the non-null assertion throw, and the catch turns that into "-".
 */
private fun Long?.formatMillisToIsoDate(): String =
    try {
        DateUtils.format(Date.from(Instant.ofEpochMilli(this!!)), DatePattern.MMM_dd_yyyy_dash_H_mm_a)
    } catch (e: Exception) {
        "-"
    }

/**
 * Each segment is added only when non-zero; the hours segment ends with a space that trim removes
 * when no minutes follow.
 */
private fun formatTripDuration(durationSec: Int, measurementSystem: MeasurementSystem): String {
    val hours = durationSec.secondsToHours()
    val minutes = durationSec.secondsToMinutes()
    val durationBuilder = StringBuilder()
    if (hours > 0) durationBuilder.append("$hours ${measurementSystem.units(Precision.MEDIUM).time} ")
    // Minutes use the HIGH precision unit text with its first character uppercased.
    if (minutes > 0) durationBuilder.append("$minutes ${measurementSystem.units(Precision.HIGH).time.replaceFirstChar { it.uppercase() }}")
    // Reached only when both hours and minutes are zero, so the result is never empty.
    if (durationBuilder.isEmpty()) durationBuilder.append("0 ${measurementSystem.units(Precision.HIGH).time.replaceFirstChar { it.uppercase() }}")
    return durationBuilder.toString().trim()
}

/**
 * Applies the same segment rules as formatTripDuration to the diary's total duration.
 */
private fun formatBoardDiaryDuration(durationSec: Int, measurementSystem: MeasurementSystem): String {
    val hours = durationSec.secondsToHours()
    val minutes = durationSec.secondsToMinutes()
    val durationBuilder = StringBuilder()
    if (hours > 0) durationBuilder.append("$hours ${measurementSystem.units(Precision.MEDIUM).time} ")
    if (minutes > 0) durationBuilder.append("$minutes ${measurementSystem.units(Precision.HIGH).time.replaceFirstChar { it.uppercase() }}")
    if (durationBuilder.isEmpty()) durationBuilder.append("0 ${measurementSystem.units(Precision.HIGH).time.replaceFirstChar { it.uppercase() }}")
    return durationBuilder.toString().trim()
}

/**
 * %02d pads each part to at least two digits, so if the helpers yield 1, 5 and 9 the result is
 * "01:05:09"; larger values simply widen.
 */
fun formatSecondsToHhMmSs(seconds: Int): String {
    val hours = seconds.secondsToHours()
    val minutes = seconds.secondsToMinutes()
    val remainingSeconds = seconds.secondsToRemainingSeconds()
    return "%02d:%02d:%02d".format(hours, minutes, remainingSeconds)
}

/**
 * The converter may return null, which passes straight into the UI model; size is truncated to a
 * whole number before the "kb" label.
 */
fun BoardDiaryImage.toBoardDiaryImageUI(
    imageConverterFunction: (String) -> ByteArray?,
): BoardDiaryImageUI = BoardDiaryImageUI(
    image = imageConverterFunction(image),
    size = "${size.toInt()} kb",
)

/**
 * Expects the yyyy_MM_dd pattern; a null input or a parse that returns null both produce an empty
 * string.
 */
private fun formatDiaryDates(date: String?): String {
    return date?.let { DateUtils.parse(it, DatePattern.yyyy_MM_dd)?.let { parsed -> DateUtils.format(parsed, DatePattern.MMM_dd_yyyy) } } ?: ""
}
