package com.dorrabex.qualaza.core.data.unit_measure

import com.dorrabex.qualaza.core.data.phrase.TranslationProvider
import technology.cariad.cat.utility.measurement.FuelConsumptionUnit
import kotlin.math.round
import kotlin.text.substringBefore

/**
 * Measurement helper functions used to convert and get unit symbols based on the user's preferred [MeasurementSystem].
 *
 * Conversion functions are used to transfer values between different units such as kmh to mph.
 * The unit functions are used to get measurement symbols based on the [MeasurementSystem].
 */

/*----------------------------*/
/* CONVERSION FUNCTIONS */
/*----------------------------*/

// kmh to mph
fun Float.kmhToMph(): Float = this.toDouble().kmhToMph().toFloat()

// mph to kmh
fun Float.mphToKmh(): Float = this.toDouble().mphToKmh().toFloat()

// mt to yard
fun Float.mtToYard(): Float = this.toDouble().mtToYard().toFloat()

// yard to mt
fun Float.yardToMt(): Float = this.toDouble().yardToMt().toFloat()

// mt to km
fun Float.mtToKm(): Float = this.toDouble().mtToKm().toFloat()

// mt to mile
fun Float.mtToMile(): Float = this.toDouble().mtToMile().toFloat()

// celsius to fahrenheit
fun Float.celsiusToFahrenheit(): Float = this.toDouble().celsiusToFahrenheit().toFloat()

// kmh to mph
fun Int.kmhToMph(): Double = this.toDouble().kmhToMph()

// mph to kmh
fun Int.mphToKmh(): Double = this.toDouble().mphToKmh()

// celsius to fahrenheit
fun Int.celsiusToFahrenheit(): Double = this.toDouble().celsiusToFahrenheit()

// fahrenheit to celsius
fun Int.fahrenheitToCelsius(): Double = this.toDouble().fahrenheitToCelsius()

// celsius to fahrenheit
fun Double.celsiusToFahrenheit(): Double = this * 9 / 5 + 32

// fahrenheit to celsius
fun Double.fahrenheitToCelsius(): Double = (this - 32) * 5 / 9

// km to mile
fun Double.kmToMil(): Double = this * 0.621371

// km to mile
fun Int.kmToMil(): Int = (this * 0.621371).toInt()

// km to mile
fun Long.kmToMil(): Long = (this * 0.621371).toLong()

// kmh to mph
fun Double.kmhToMph(): Double = this / 1.60934

// mile to km
fun Double.milToKm(): Double = this / 0.621371

// mile to km
fun Int.milToKm(): Int = (this / 0.621371).toInt()

// mile to km
fun Long.milToKm(): Long = (this / 0.621371).toLong()

// mph to kmh
fun Double.mphToKmh(): Double = this * 1.60934

// mt to km
fun Double.mtToKm(): Double = this * 0.001

// mt to mile
fun Double.mtToMile(): Double = this * 0.000621371

// mt to yard
fun Double.mtToYard(): Double = this * 1.09361

// yard to mt
fun Double.yardToMt(): Double = this / 1.09361

/*----------------------- UNIT FUNCTIONS ------------------------*/

/** Returns the localized unit symbols of this [MeasurementSystem] for the given [precision]. */
fun MeasurementSystem.units(precision: Precision = Precision.MEDIUM): MeasurementUnits =
    when (this) {
        MeasurementSystem.INTERNATIONAL ->
            MeasurementUnits(
                temperature = TranslationProvider.translateString("celsius_symbol"),
                speed = TranslationProvider.translateString("km_h"),
                distance =
                    when (precision) {
                        // VERY_HIGH and HIGH share the distance symbol and differ only in the time
                        // symbol.
                        Precision.VERY_HIGH, Precision.HIGH -> TranslationProvider.translateString("m")
                        // MEDIUM and LOW share the distance symbol. Only the time symbol changes
                        // between them.
                        Precision.MEDIUM -> TranslationProvider.translateString("km")
                        Precision.LOW -> TranslationProvider.translateString("km")
                    },
                acceleration = TranslationProvider.translateString("acceleration"),
                time =
                    when (precision) {
                        // Time steps per precision: seconds, minutes, hours, then days.
                        Precision.VERY_HIGH -> TranslationProvider.translateString("sec_sigla")
                        Precision.HIGH -> TranslationProvider.translateString("min")
                        Precision.MEDIUM -> TranslationProvider.translateString("hour_sigla")
                        Precision.LOW -> TranslationProvider.translateString("days")
                    },
                fuelConsumption = TranslationProvider.translateString("l_100_km"),
                electricConsumption = TranslationProvider.translateString("kWh_100_Km"),
                emissionsConsumption = TranslationProvider.translateString("g_km"),
            )
        MeasurementSystem.IMPERIAL ->
            MeasurementUnits(
                temperature = TranslationProvider.translateString("fahrenheit_symbol"),
                speed = TranslationProvider.translateString("mph_h"),
                distance =
                    when (precision) {
                        Precision.VERY_HIGH, Precision.HIGH -> TranslationProvider.translateString("yard")
                        Precision.MEDIUM -> TranslationProvider.translateString("mi")
                        Precision.LOW -> TranslationProvider.translateString("mi")
                    },
                acceleration = TranslationProvider.translateString("acceleration"),
                time =
                    when (precision) {
                        Precision.VERY_HIGH -> TranslationProvider.translateString("sec_sigla")
                        Precision.HIGH -> TranslationProvider.translateString("min")
                        Precision.MEDIUM -> TranslationProvider.translateString("hour_sigla")
                        Precision.LOW -> TranslationProvider.translateString("days")
                    },
                fuelConsumption = TranslationProvider.translateString("mi_gal"),
                electricConsumption = TranslationProvider.translateString("mi_kWh"),
                emissionsConsumption = TranslationProvider.translateString("g_mi"),
            )
    }

/** Picks the precision from the magnitude of [cardinality]: above 10000 low, above 1000 medium, else high. */
fun MeasurementSystem.units(cardinality: Int): MeasurementUnits =
    units(
        when {
            // The bounds are strict. 10000 gives MEDIUM, 1001 gives MEDIUM and 1000 gives HIGH.
            // VERY_HIGH is never chosen here.
            cardinality > 10000 -> Precision.LOW
            cardinality > 1000 -> Precision.MEDIUM
            else -> Precision.HIGH
        },
    )

/**
 * true gives HIGH, meaning m or yard and minutes. false gives MEDIUM, meaning km or mi and hours.
 */
fun MeasurementSystem.units(highPrecision: Boolean): MeasurementUnits =
    units(if (highPrecision) Precision.HIGH else Precision.MEDIUM)

/*----------------------- GETTER FUNCTIONS ------------------------*/

/** Formats distance and consumption (rounded to one decimal place) of a trip as "<distance><unit> - <consumption><unit>". */
fun formatTripStatistics(
    distance: Long?,
    consumption: Double?,
    measurementSystem: MeasurementSystem,
): String {
    // The fuel label comes from the FuelConsumptionUnit value, not from TranslationProvider, so it
    // is not localized.
    val fuelUnit =
        if (measurementSystem == MeasurementSystem.INTERNATIONAL) {
            FuelConsumptionUnit.LITER_PER_100_KM.value
        } else {
            // Only the text before the first underscore of the enum value is kept. A value without
            // an underscore is used whole.
            FuelConsumptionUnit.MILES_PER_GALLON_UK.value.substringBefore("_")
        }
    // Null distance or consumption prints as 0. kotlin.math.round rounds half to even, so 7.25
    // becomes 72.5, then 72, then "7.2". The distance value and its unit are joined without a
    // space.
    return "${distance ?: 0L}${measurementSystem.units(Precision.MEDIUM).distance} - " +
        "${round((consumption ?: 0.0) * 10) / 10}$fuelUnit"
}

/**
 * Takes a [Double] representing the distance in meters and returns a formatted string.
 * The output is formatted based on the given [MeasurementSystem],
 * the value is displayed in kilometers or miles and rounded to 2 decimal places.
 * The units are ("km, mi")
 */
fun getDistanceWithMediumPrecisionUnit(
    measurementSystem: MeasurementSystem,
    distance: Double,
): String =
    when (measurementSystem) {
        MeasurementSystem.INTERNATIONAL -> {
            val distanceInKm = distance.mtToKm()
            // String.format uses the default locale, so the separator may be a comma. For example,
            // 1234 m becomes 1.234 km and prints as "1.23".
            val distanceAsStringWithTwoDigits = String.format("%.2f", distanceInKm)
            "$distanceAsStringWithTwoDigits ${MeasurementSystem.INTERNATIONAL.units(Precision.MEDIUM).distance}"
        }
        MeasurementSystem.IMPERIAL -> {
            // 1609 m times 0.000621371 is about 0.99977, which formats as "1.00".
            val distanceInMile = distance.mtToMile()
            val distanceAsStringWithTwoDigits = String.format("%.2f", distanceInMile)
            "$distanceAsStringWithTwoDigits ${MeasurementSystem.IMPERIAL.units(Precision.MEDIUM).distance}"
        }
    }

/** Formats a l/km consumption as a whole number, converted to mpg for [MeasurementSystem.IMPERIAL]. */
fun lPerKmToMpg(
    consumptionLPerKm: Double,
    measurementSystem: MeasurementSystem,
): String {
    val consumptionMpg =
        when (measurementSystem) {
            // No conversion happens here. The value is truncated toward zero, so 7.9 prints as "7
            // l/km".
            MeasurementSystem.INTERNATIONAL -> consumptionLPerKm.toInt()
            MeasurementSystem.IMPERIAL -> {
                val mpgFactor = 2.8248163843563203
                (
                    if (consumptionLPerKm > 0) {
                        (mpgFactor / consumptionLPerKm)
                    } else {
                        0.0
                    }
                ).toInt()
            }
        }

    return when (measurementSystem) {
        MeasurementSystem.INTERNATIONAL -> {
            "$consumptionMpg l/km"
        }
        MeasurementSystem.IMPERIAL -> {
            "$consumptionMpg mpg"
        }
    }
}

// seconds to hours
fun Int.secondsToHours(): Int = this / 3600

// seconds to minutes
fun Int.secondsToMinutes(): Int = (this % 3600) / 60

// seconds to remaining seconds
fun Int.secondsToRemainingSeconds(): Int = this % 60

// formats the duration in the largest fitting unit: seconds, minutes or hours
fun formatDuration(durationMs: Long): String {
    // Integer division truncates at each step. 59999 ms gives 59 s, 3599999 ms gives 59 min and
    // 7199999 ms gives 1 hour. Negative durations satisfy the first branch and print as negative
    // seconds.
    val seconds = durationMs / 1000
    val minutes = seconds / 60
    val hours = minutes / 60
    return when {
        seconds <= 59 -> "$seconds ${TranslationProvider.translateString("sec_sigla")}"
        minutes <= 59 -> "$minutes ${TranslationProvider.translateString("min")}"
        // Exactly one hour uses the singular key. Every larger count uses the plural key.
        hours == 1L -> "$hours ${TranslationProvider.translateString("hour")}"
        else -> "$hours ${TranslationProvider.translateString("hours")}"
    }
}

/**
 * The Double is divided by the Int, so 0 gives Infinity instead of an exception. For example, 20
 * gives 62.1371 / 20 = 3.106855.
 */
fun Int.kWh100KmToMiKWh(): Double = 62.1371 / this
