/*
 * Converts lengths, speeds, fuel consumption, time and Kelvin-based temperatures between metric
 * and imperial units, and builds display strings for them. Each formatter picks its unit from a
 * LengthSystem or TemperatureSystem value and from size thresholds. The object holds no mutable
 * state. Higher-level formatters call the small converters, for example getDistanceDashboard
 * combines fromMetersTo* with getCorrectLengthSystemSuffix. Output comes from DecimalFormat,
 * String.format or BigDecimal. Some results depend on the default locale, and others rewrite the
 * decimal separator explicitly.
 */
package qualaza.lamborghini.core.utils

import qualaza.lamborghini.core.domain.entities.user.LengthSystem
import qualaza.lamborghini.core.domain.entities.user.TemperatureSystem
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat
import kotlin.math.roundToInt

object UnitManager {
    /**
     * Meters per kilometer, also used as the 1000-meter threshold where output switches to the
     * larger unit, for imperial too in getCorrectLengthSystemSuffix and the functions built on it.
     */
    const val KILOMETERS_UNIT = 1000f
    /**
     * Yards per mile; several functions also compare plain meters against it.
     */
    const val MILES_UNIT = 1760f
    /**
     * Meters per yard, so meters / YARD_CONS gives yards.
     */
    const val YARD_CONS = 0.9144f
    /**
     * Miles per kilometer, multiplied by kilometers or km/h.
     */
    const val MILES_CONS = 0.621371f
    const val HOUR_UNIT = 60

    //****Check Known unit system
    private fun isMetricSystem(lengthSystem: LengthSystem): Boolean {
        return lengthSystem == LengthSystem.METRIC
    }

    fun isCelsiusMeasure(temperatureSystem: TemperatureSystem): Boolean {
        return temperatureSystem == TemperatureSystem.CELSIUS
    }

    //****Convert from Km/Miles/Yard to Meter,Km,Yard,Miles,CelsiusDegree
    fun fromMihTokmH(miH: Int): Float {
        // 1.60934 is kilometers per mile: 50 mph gives 80.467 km/h.
        return miH * 1.60934f
    }

    fun fromYardToMeters(yard: Int): Float {
        return yard * YARD_CONS
    }

    fun fromMetersToKilometers(meters: Int): Float {
        return meters / KILOMETERS_UNIT
    }

    fun fromMetersToYard(meters: Int): Float {
        return meters / YARD_CONS
    }

    fun fromKmHToMiH(kmH: Int): Float {
        return kmH * MILES_CONS
    }

    fun fromKilometersToMiles(km: Double): Double {
        return km * MILES_CONS
    }

    fun fromKmHToMiH(kmH: Double): Double {
        return kmH * MILES_CONS
    }

    fun fromMinToHours(min: Int): Double {
        // Double division keeps the fraction: 90 minutes gives 1.5 hours.
        return min / HOUR_UNIT.toDouble()
    }

    fun fromMetersToMiles(meters: Int): Float {
        return meters * 0.000621371F
    }

    private fun convertFromKelvinTofFharenheit(kelvin: Float): Float {
        // Kelvin to Fahrenheit: 298.15 K gives 77 °F.
        return (kelvin * 1.8F) - 459.67f
    }

    //****Format Meters/ Yard
    fun formatMeter(meters: Int): String {
        // Above the threshold, integer division truncates, so 2500 meters shows as 2.
        return if (meters < KILOMETERS_UNIT) {
            "$meters ${translateKey("meters")}"
        } else {
            val kilometers = meters / 1000
            "$kilometers ${translateKey("kilometers")}"
        }
    }

    fun formatYard(yard: Int): String {
        return if (yard < MILES_UNIT) {
            "$yard ${translateKey("yard")}"
        } else {
            // Integer division truncates: 3600 yards shows as 2.
            val miles = yard / 1760
            "$miles ${translateKey("mi")}"
        }
    }

    fun getMetricOrImperialDistance(meters: Int, lengthSystem: LengthSystem): String {
        // Pattern "##" keeps no fraction digits, so values round to whole numbers with
        // DecimalFormat's default HALF_EVEN mode: 1500 meters gives "2", and 2500 also gives "2".
        val f = DecimalFormat("##")
        if (isMetricSystem(lengthSystem)) {

            return if (meters >= KILOMETERS_UNIT) {

                "${f.format(meters / KILOMETERS_UNIT)} ${translateKey("kilometers")}"
            } else {
                "${f.format(meters)} ${translateKey("meters")}"
            }
        } else {


            // Meters are compared with the yards-per-mile count, so 1760 m or more goes straight
            // to miles: 3219 m is 2.0002 mi, shown as 2.
            return if (meters >= MILES_UNIT) {
                val mi = fromMetersToMiles(meters).roundToInt()
                "${f.format(mi)} ${translateKey("mi")}"
            } else {
                // Below 1760 m the value becomes whole yards, which can still reach 1760: 1700 m
                // is 1859 yards, so 1859 / 1760 ≈ 1.06 is shown as "1" mile.
                val yards = fromMetersToYard(meters).roundToInt()
                val mi = yards / MILES_UNIT
                if (yards >= MILES_UNIT)
                    "${f.format(mi)} ${translateKey("mi")}"
                else
                    "${f.format(yards)} ${translateKey("yard")}"
            }
        }
    }

    fun getMetricOrImperialSuffixDistanceWithoutConversion(length: Double, lengthSystem: LengthSystem): String {
        return if (isMetricSystem(lengthSystem)) {

            // One decimal place with RoundingMode.UP and a comma divider: 1250 m gives "1,3 km",
            // while 2000 m gives "2,0 km", which the trailing replace turns into "2 km".
            if (length >= KILOMETERS_UNIT) {
                val distance = length / KILOMETERS_UNIT
                "${getDecimalWithSpecificDecimalPlace(distance, 1, divider = ",")} km"
            } else {
                "${getDecimalWithSpecificDecimalPlace(length, 1, divider = ",")} m"
            }
        } else {
            // The length is divided by 1760 as it stands: 3520 gives "2 mi".
            if (length >= MILES_UNIT) {
                val mi = length / MILES_UNIT
                "${getDecimalWithSpecificDecimalPlace(mi, 1, divider = ",")} mi"
            } else {
                "${getDecimalWithSpecificDecimalPlace(length, 1, divider = ",")} yard"
            }
        }.replace(",00", "").replace(",0", "")
    }

    fun convertL100KMintoGallons(value: Double, lengthSystem: LengthSystem): String {
        val perGallon = "MPG"
        val f = DecimalFormat("#.##")

        return if (isMetricSystem(lengthSystem)) {
            "${f.format(value)} L/100KM"
        } else {
            // 235.215 divided by liters per 100 km gives miles per gallon: 8.0 becomes 29.4 MPG.
            val l = 235.215f / value
            "${f.format(l)} $perGallon"
        }
    }

    fun getMetricOrImperialDistanceWithoutConversion(length: Double, lengthSystem: LengthSystem): String {
        // The length is rounded to a whole number first, and both branches apply their threshold
        // and divisor to that number directly.
        val meters = length.roundToInt()
        val f = DecimalFormat("##")
        if (isMetricSystem(lengthSystem)) {
            return if (meters >= KILOMETERS_UNIT) {
                f.format(meters / KILOMETERS_UNIT)
            } else {
                f.format(meters)
            }
        } else {
            return if (meters >= MILES_UNIT) {
                f.format(meters / MILES_UNIT)
            } else {
                f.format(meters)
            }
        }
    }

    fun getMetricOrImperialSpeed(speed: Int, lengthSystem: LengthSystem): String {
        val f = DecimalFormat("##")

        return if (isMetricSystem(lengthSystem)) {
            "${f.format(speed)} ${translateKey("km_h")}"
        } else {
            // 100 km/h is 62.14 mph, rounded to 62 before formatting.
            val mPerH = fromKmHToMiH(speed)
            "${f.format(mPerH.roundToInt().toDouble())} ${translateKey("mph_h")}"
        }
    }

    fun getMetricOrImperialDegree(celsiusDegree: Float, temperatureSystem: TemperatureSystem): String {
        // Both branches print the input rounded to an integer; only the unit sign depends on the
        // system.
        return if (isCelsiusMeasure(temperatureSystem)) {
            "${celsiusDegree.roundToInt()} °C"
        } else {
            "${celsiusDegree.roundToInt()} °F"
        }
    }

    //****Convert from DK to Celsius or fFharenheit
    fun convertDKtoCelsius(decakelvins: Float, temperatureSystem: TemperatureSystem): Float {
        // Dividing by 10 turns decakelvins into kelvins: 2981.5 gives 298.15 K, which becomes 25
        // °C or, through convertFromKelvinTofFharenheit, 77 °F.
        val degreeFahrenheit = decakelvins / 10f
        return if (isCelsiusMeasure(temperatureSystem)) {
            (degreeFahrenheit - 273.15).toFloat()
        } else {
            convertFromKelvinTofFharenheit(degreeFahrenheit)
        }
    }

    fun speedToString(speed: Double?, lengthSystem: LengthSystem): String {
        // Null gives an empty string. "%.2f" follows the default locale, so a comma separator is
        // turned into a point: 100.0 km/h under imperial gives "62.14".
        return (if (speed != null) {
            if (lengthSystem == LengthSystem.METRIC) {
                "%.2f".format(speed)
            } else {
                "%.2f".format(fromKmHToMiH(speed))
            }
        } else {
            ""
        }).replace(",", ".")
    }

    //****Convert from Meters to Km/Yard to miles and format the output string
    //Qui devo passare la distanza in metri
    fun getCorrectLengthSystemSuffix(distanceInMeters: Int?, lengthSystem: LengthSystem): String {
        if (distanceInMeters == null) return ""
        // Both systems switch at 1000 meters, so 1200 m gives "mi" under IMPERIAL.
        return if (distanceInMeters >= KILOMETERS_UNIT) {
            if (lengthSystem == LengthSystem.IMPERIAL) "mi" else "km"
        } else {
            if (lengthSystem == LengthSystem.IMPERIAL) "yd" else "m"
        }
    }

    /**
     * Returns the number that goes with getCorrectLengthSystemSuffix's unit: 500 m under IMPERIAL
     * gives 546.8 yards, and 2000 m under METRIC gives 2.0.
     */
    fun getCorrectFormattedLength(distanceInMeters: Int, lengthSystem: LengthSystem): Float {
        return if (distanceInMeters >= KILOMETERS_UNIT) {
            if (lengthSystem == LengthSystem.IMPERIAL) fromMetersToMiles(distanceInMeters) else fromMetersToKilometers(distanceInMeters)
        } else {
            if (lengthSystem == LengthSystem.IMPERIAL) fromMetersToYard(distanceInMeters) else distanceInMeters.toFloat()
        }
    }

    fun getDistanceDashboard(distanceInMeters: Int, lengthSystem: LengthSystem): String {
        return if (distanceInMeters >= KILOMETERS_UNIT) {
            // "%.2f" uses the default locale here, and no separator is replaced: 1609 m under
            // imperial gives 1.00 mi.
            val distance = if (lengthSystem == LengthSystem.IMPERIAL) fromMetersToMiles(distanceInMeters) else fromMetersToKilometers(distanceInMeters)
            "${"%.2f".format(distance)} ${getCorrectLengthSystemSuffix(distanceInMeters, lengthSystem)}"
        } else {
            val distance = if (lengthSystem == LengthSystem.IMPERIAL) fromMetersToYard(distanceInMeters).roundToInt() else distanceInMeters
            "$distance ${getCorrectLengthSystemSuffix(distanceInMeters, lengthSystem)}"
        }
    }

    fun getCorrectLengthDistanceAndSuffix(distanceInMeters: Int, lengthSystem: LengthSystem): String {
        return if (distanceInMeters >= KILOMETERS_UNIT) {
            // The value from getCorrectFormattedLength is rounded to a whole number, with ties
            // going up: 2500 m metric gives 3.
            if (lengthSystem == LengthSystem.IMPERIAL) "${getCorrectFormattedLength(distanceInMeters, lengthSystem).roundToInt()} " + translateKey("mi") else "${getCorrectFormattedLength(distanceInMeters, lengthSystem).roundToInt()} " + translateKey(
                "kilometers"
            )
        } else {
            if (lengthSystem == LengthSystem.IMPERIAL) "${getCorrectFormattedLength(distanceInMeters, lengthSystem).roundToInt()} " + translateKey("yard") else "${getCorrectFormattedLength(distanceInMeters,lengthSystem).roundToInt()} "+translateKey("meters")
        }
    }

    fun getCorrectSpeedSuffix(lengthSystem: LengthSystem): String {
        return if (lengthSystem == LengthSystem.METRIC) "km/h" else "mph"
    }

    fun getMetersInLocalUnit(meters: Long, lengthSystem: LengthSystem): String {
        // The Long is narrowed to Int, and the yard value is truncated: 100 m gives 109.
        return if (lengthSystem == LengthSystem.METRIC) "$meters" else fromMetersToYard(meters.toInt()).toInt().toString()
    }

    fun metersToKmInLocalUnit(meters: Long, lengthSystem: LengthSystem): String {
        // Three decimals with a point separator: 1234 m under metric gives "1.234", and 1609 m
        // under imperial gives "1.000".
        return if (lengthSystem == LengthSystem.METRIC) {
            "%.3f".format(meters / 1000.0)
        } else {
            "%.3f".format((meters * 0.000621371))
        }.replace(",", ".")
    }

    /**
     * BigDecimal is built from the Double's decimal text, so 0.1 stays 0.1. The default
     * RoundingMode.UP rounds away from zero, so 1.21 at one place gives 1.3. A divider only
     * replaces the decimal point.
     */
    fun getDecimalWithSpecificDecimalPlace(number: Double, places: Int, roundingMode: RoundingMode? = null, divider: String? = null): String {
        return if (divider != null) {
            BigDecimal(number.toString()).setScale(places, roundingMode ?: RoundingMode.UP).toString().replace(".", divider)
        } else {
            BigDecimal(number.toString()).setScale(places, roundingMode ?: RoundingMode.UP).toString()
        }
    }
}
