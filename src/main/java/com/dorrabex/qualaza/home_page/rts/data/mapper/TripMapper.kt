/*
 * Converts remote trip statistics into TripDto values in the user's unit system, and from there
 * into dated Trip records and summary figures. TripMapper reads each measurement in metric or
 * imperial units. toTrip and toTrips turn the epoch-millisecond timestamp into a calendar date in
 * the device time zone; toTrips also merges all trips of one day, summing distances and times and
 * averaging the per-trip averages. The List<Trip> helpers then pick the newest days, totals,
 * maxima and a formatted date range, and toDurationString renders minute counts as text.
 */
package com.dorrabex.qualaza.home_page.rts.data.mapper

import com.dorrabex.qualaza.connectivity.utils.Mapper
import com.dorrabex.qualaza.home_page.rts.data.models.TripDto
import technology.cariad.cat.mbb.remotetripstatistics.Trip as MbbTrip
import technology.cariad.cat.utility.measurement.DistanceUnit
import technology.cariad.cat.utility.measurement.EnergyConsumptionUnit
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit
import technology.cariad.cat.utility.measurement.SpeedUnit
import technology.cariad.cat.utility.measurement.TimeUnit
import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import com.dorrabex.qualaza.core.presentation.utils.DatePattern
import com.dorrabex.qualaza.core.presentation.utils.DateUtils
import com.dorrabex.qualaza.home_page.rts.domain.models.Average
import com.dorrabex.qualaza.home_page.rts.domain.models.Distance
import com.dorrabex.qualaza.home_page.rts.domain.models.Trip
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * isMetric is fixed for each instance, so every value one mapper produces uses one unit system. In
 * imperial mode, fuel is in UK miles per gallon and electric consumption in miles per kWh, while
 * aux consumption and recuperation are in kWh per 100 miles.
 */
internal class TripMapper(
    private val isMetric: Boolean
): Mapper<MbbTrip, TripDto> {
    override fun mapTo(objToMap: MbbTrip): TripDto {
        // A null source measurement stays null. Travel time is read in minutes and converted with
        // toLong, and the timestamp keeps its time value, which toTrip reads as epoch
        // milliseconds.
        return TripDto(
            mileage = objToMap.mileage?.getValue(
                if(isMetric) DistanceUnit.KILOMETER
                else DistanceUnit.MILE
            ),
            averageSpeed = objToMap.averageSpeed?.getValue(
                if(isMetric) SpeedUnit.KM_PER_H
                else SpeedUnit.MI_PER_H
            ),
            averageFuelConsumption = objToMap.averageFuelConsumption?.getValue(
                if(isMetric) FuelConsumptionUnit.LITER_PER_100_KM
                else FuelConsumptionUnit.MILES_PER_GALLON_UK
            ),
            travelTime = objToMap.traveltime?.getValue(TimeUnit.MINUTE)?.toLong(),
            timeStamp = objToMap.timestamp?.time,
            averageElectricEngineConsumption = objToMap.averageElectricEngineConsumption?.getValue(
                if(isMetric) EnergyConsumptionUnit.KWH_PER_100KM
                else EnergyConsumptionUnit.MI_PER_KWH
            ),
            averageAuxConsumerConsumption = objToMap.averageAuxConsumerConsumption?.getValue(
                if(isMetric) EnergyConsumptionUnit.KWH_PER_100KM
                else EnergyConsumptionUnit.KWH_PER_100MI
            ),
            averageRecuperation = objToMap.averageRecuperation?.getValue(
                if(isMetric) EnergyConsumptionUnit.KWH_PER_100KM
                else EnergyConsumptionUnit.KWH_PER_100MI
            ),
            rangeGainDistance = objToMap.rangeGainDistance?.getValue(
                if(isMetric) DistanceUnit.KILOMETER
                else DistanceUnit.MILE
            ),
            zeroEmissionDistance = objToMap.zeroEmissionDistance?.getValue(
                if(isMetric) DistanceUnit.KILOMETER
                else DistanceUnit.MILE
            )
        )
    }


}

/**
 * A null timestamp becomes the date of epoch 0 in the device zone instead of failing; toTripOrNull
 * drops such records instead.
 */
fun TripDto.toTrip(): Trip {
    val date: LocalDate = Instant.ofEpochMilli(timeStamp ?: 0L)
        .atZone(ZoneId.systemDefault())
        .toLocalDate()

    val travelTime: Long? = this.travelTime

    val avg = Average(
        speed = averageSpeed,
        fuelConsumption = averageFuelConsumption,
        electricConsumption = averageElectricEngineConsumption,
        auxConsumption = averageAuxConsumerConsumption,
        recuperation = averageRecuperation
    )

    val dist = Distance(
        mileage = mileage,
        rangeGain = rangeGainDistance,
        zeroEmission = zeroEmissionDistance
    )

    return Trip(
        date = date,
        travelTime = travelTime,
        average = avg,
        distance = dist
    )
}

fun TripDto.toTripOrNull(): Trip? {
    if (timeStamp == null) return null
    return toTrip()
}

/**
 * Drops records without a timestamp and groups the rest per calendar day in the device zone, in
 * the order each day first appears. Example: two trips on one day with mileage 10 and 30 and
 * speeds 40 and 60 become one Trip with mileage 40 and speed 50, a plain mean not weighted by
 * distance. A field that no trip of the day has stays null, not 0.
 */
fun List<TripDto>.toTrips(): List<Trip> {
    return filter { it.timeStamp != null }
        .groupBy { it.toLocalDateOrZero() }
        .map { (date, trips) ->
            Trip(
                date = date,
                travelTime = trips.mapNotNull { it.travelTime }.sumOrNull(),
                average = Average(
                    speed = trips.mapNotNull { it.averageSpeed }.averageOrNull(),
                    fuelConsumption = trips.mapNotNull { it.averageFuelConsumption }.averageOrNull(),
                    electricConsumption = trips.mapNotNull { it.averageElectricEngineConsumption }.averageOrNull(),
                    auxConsumption = trips.mapNotNull { it.averageAuxConsumerConsumption }.averageOrNull(),
                    recuperation = trips.mapNotNull { it.averageRecuperation }.averageOrNull(),
                ),
                distance = Distance(
                    mileage = trips.mapNotNull { it.mileage }.sumOrNull(),
                    rangeGain = trips.mapNotNull { it.rangeGainDistance }.sumOrNull(),
                    zeroEmission = trips.mapNotNull { it.zeroEmissionDistance }.sumOrNull(),
                )
            )
        }
}

/**
 * Both totals cover only the newest `take` days, and a window with no values gives 0.
 */
fun List<Trip>.totalTravelTime(take: Int = 7): Long {
    return sortedByDescending { it.date }.take(take).mapNotNull { it.travelTime }.sumOrNull() ?: 0L
}

fun List<Trip>.range(take: Int = 7): Double {
    return sortedByDescending { it.date }.take(take).mapNotNull { it.distance.mileage }.sumOrNull() ?: 0.0
}

/**
 * Uses every trip in the list, not a window, and an empty result gives 0.0.
 */
fun List<Trip>.maxSpeed(): Double {
    return mapNotNull { it.average.speed }.maxOrNull() ?: 0.0
}

fun List<Trip>.averageSpeed(): Double {
    return mapNotNull { it.average.speed }.averageOrNull() ?: 0.0
}

/**
 * Returns null rather than 0 when no trip has a value.
 */
fun List<Trip>.averageFuelConsumption(): Double? {
    return mapNotNull { it.average.fuelConsumption }.averageOrNull()
}

fun List<Trip>.averageElectricConsumption(): Double? {
    return mapNotNull { it.average.electricConsumption }.averageOrNull()
}

/**
 * Keeps days on or after date in ascending order and then takes the first seven, so it returns the
 * earliest week from date, not the latest.
 */
fun List<Trip>.filterFrom(date: LocalDate): List<Trip> {
    return sortedBy { it.date }.filter { it.date >= date }.take(7)
}

/**
 * Example: 1505 minutes gives 1 day, 65 minutes left, 1 hour and 5 minutes, joined with spaces and
 * translated suffixes. Taking the total modulo 60 matches the remainder after days and hours
 * because 1440 is a multiple of 60. Exactly 60 gives only the hour part, and zero or negative
 * input gives "0" with the minute suffix and no space.
 */
fun Long.toDurationString(): String {
    if (this <= 0L) return "0" + TranslationProvider.translateString("min")

    val totalMinutes = this
    val days = totalMinutes / 1440
    val remainingMinutesAfterDays = totalMinutes % 1440
    val hours = remainingMinutesAfterDays / 60
    val minutes = totalMinutes % 60

    val parts = mutableListOf<String>()
    if (days > 0) parts.add("$days ${TranslationProvider.translateString("days_suffix_short")}")
    if (hours > 0) parts.add("$hours ${TranslationProvider.translateString("hour_sigla")}")
    if (minutes > 0 || (days == 0L && hours == 0L)) {
        parts.add("$minutes ${TranslationProvider.translateString("min")}")
    }

    return parts.joinToString(" ")
}
/**
 * Returns the newest count days, reordered oldest first. A count above the size returns every
 * trip, and a negative count makes take throw.
 */
fun List<Trip>.maxElement(count: Int): List<Trip> {
    return sortedByDescending { it.date }.take(count).reversed()
}

/**
 * Null values count as 0 and an empty list gives 0, which calculate and calculateTwoValues turn
 * into fully transparent bars.
 */
fun List<Trip>.maxDistanceOrZero(): Float {
    return map { it.distance.mileage?.toFloat() ?: 0f }.maxOrNull() ?: 0f
}

fun List<Trip>.maxTravelTimeOrZero(): Long {
    return map { it.travelTime ?: 0L }.maxOrNull() ?: 0L
}

fun List<Trip>.maxAverageSpeedOrZero(): Double {
    return map { it.average.speed ?: 0.0 }.maxOrNull() ?: 0.0
}

/**
 * Returns null for an empty list, so callers can tell missing data from a real 0.
 */
fun List<Double>.averageOrNull(): Double? =
    if (isNotEmpty()) average() else null

fun List<Double>.sumOrNull(): Double? =
    if (isNotEmpty()) sum() else null

// Distinct JVM name: both overloads erase to List on the JVM
@JvmName("sumOrNull_2")
fun List<Long>.sumOrNull(): Long? =
    if (isNotEmpty()) sum() else null

fun TripDto.toLocalDateOrNull(): LocalDate? = timeStamp?.let {
    Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate()
}

/**
 * Falls back to 1970-01-01; toTrips removes null timestamps first, so that fallback is not reached
 * there.
 */
fun TripDto.toLocalDateOrZero(): LocalDate {
    return timeStamp?.let {
        Instant.ofEpochMilli(it)
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
    } ?: LocalDate.ofEpochDay(0)
}

/**
 * Uses the earliest and latest dates, formatted with DatePattern.MMM_dd_yyyy and upper-cased, and
 * returns null for an empty list. Unless shortTerm is set, it appends the today label without
 * comparing max with the current date.
 */
fun List<Trip>.dateRangeFormatted(shortTerm: Boolean = false): String? {
    val dates = mapNotNull { it.date }
    if (dates.isEmpty()) return null

    val min = dates.minOrNull() ?: return null
    val max = dates.maxOrNull() ?: return null

    val minStr = DateUtils.format(min, DatePattern.MMM_dd_yyyy).uppercase()
    val maxStr = DateUtils.format(max, DatePattern.MMM_dd_yyyy).uppercase()

    val today = TranslationProvider.translateString("today").uppercase()

    return when {
        // Case minDate == maxDate
        min == max -> {
            if (shortTerm) {
                // Eliminare TODAY - affiseaz doar data
                minStr
            } else {
                // Afiseaz data - TODAY
                "$minStr - $today"
            }
        }
        // Case minDate != maxDate
        shortTerm -> {
            // Eliminare TODAY
            "$minStr - $maxStr"
        }
        else -> {
            // Afiseaz start date - end date - TODAY
            "$minStr - $maxStr - $today"
        }
    }
}
