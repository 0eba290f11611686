/*
 * Converts distances between seven units through one function per source unit, each switching on
 * the target unit. Most conversions multiply or divide by a single constant; the rest chain two or
 * three constants through an intermediate unit such as kilometres, yards or feet. Every when is
 * exhaustive over DistanceUnit, so adding a unit forces a branch everywhere. KILOMETERS_IN_MILE is
 * public because ChargeRateMeasurement also uses it.
 */
@file:JvmName("DistanceMeasurementKt")

package technology.cariad.cat.utility.measurement

/**
 * One mile in kilometres, shared with the charge rate formulas.
 */
const val KILOMETERS_IN_MILE = 1.609344
private const val METERS_IN_KILOMETER = 1000.0
private const val METERS_IN_MILE = 1609.344
private const val METERS_IN_YARD = 0.9144
private const val CENTIMETERS_IN_METER = 100.0
private const val CENTIMETERS_IN_FEET = 30.48
private const val CENTIMETERS_IN_INCH = 2.54
private const val FEET_IN_KILOMETER = 3280.8399
/**
 * These are the feet, yard and mile ratios of the international yard, matching METERS_IN_YARD.
 */
private const val FEET_IN_MILE = 5280.0
private const val FEET_IN_YARD = 3.0
private const val YARDS_IN_MILE = 1760.0
private const val YARDS_IN_KILOMETER = 1093.6133
private const val INCH_IN_YARD = 36.0

// Source unit: meters
fun convertFromMeters(value: Double, targetUnit: DistanceUnit): Double {
    // result starts as the input, so the branch for the function's own unit returns it unchanged.
    var result = value
    when (targetUnit) {
        DistanceUnit.MILE       -> result /= METERS_IN_MILE
        // Routed through kilometres: 1000 m gives 1000 / 1000 * 3280.8399 = 3280.8399 ft.
        DistanceUnit.FEET       -> result = (value / METERS_IN_KILOMETER) * FEET_IN_KILOMETER
        DistanceUnit.CENTIMETER -> result = (value * CENTIMETERS_IN_METER)
        // Routed through yards: 0.9144 m gives 1 yd, which is 36 in.
        DistanceUnit.INCH       -> result = (value / METERS_IN_YARD) * INCH_IN_YARD
        DistanceUnit.KILOMETER  -> result /= METERS_IN_KILOMETER
        DistanceUnit.YARD       -> result /= METERS_IN_YARD
        DistanceUnit.METER      -> Unit
    }
    return result
}

// Source unit: miles
fun convertFromMiles(value: Double, targetUnit: DistanceUnit): Double {
    var result = value
    when (targetUnit) {
        DistanceUnit.FEET       -> result *= FEET_IN_MILE
        // Chains mile to kilometre to metre to centimetre: 1 mi gives 1.609344 * 1000 * 100 =
        // 160934.4 cm.
        DistanceUnit.CENTIMETER ->
            result = value * KILOMETERS_IN_MILE * METERS_IN_KILOMETER * CENTIMETERS_IN_METER

        // 1 mi gives 36 * 1760 = 63360 in.
        DistanceUnit.INCH       -> result = value * INCH_IN_YARD * YARDS_IN_MILE
        DistanceUnit.KILOMETER  -> result *= KILOMETERS_IN_MILE
        DistanceUnit.YARD       -> result *= YARDS_IN_MILE
        DistanceUnit.METER      -> result *= METERS_IN_MILE
        DistanceUnit.MILE       -> Unit
    }
    return result
}

// Source unit: yards
fun convertFromYards(value: Double, targetUnit: DistanceUnit): Double {
    var result = value
    when (targetUnit) {
        DistanceUnit.MILE       -> result /= YARDS_IN_MILE
        DistanceUnit.FEET       -> result *= FEET_IN_YARD
        DistanceUnit.CENTIMETER -> result = value * METERS_IN_YARD * CENTIMETERS_IN_METER
        DistanceUnit.INCH       -> result *= INCH_IN_YARD
        DistanceUnit.KILOMETER  -> result /= YARDS_IN_KILOMETER
        DistanceUnit.METER      -> result *= METERS_IN_YARD
        DistanceUnit.YARD       -> Unit
    }
    return result
}

// Source unit: kilometers
fun convertFromKilometers(value: Double, targetUnit: DistanceUnit): Double {
    var result = value
    when (targetUnit) {
        DistanceUnit.MILE       -> result /= KILOMETERS_IN_MILE
        // 1 km gives 1000 / 0.9144 ≈ 1093.61 yd.
        DistanceUnit.YARD       -> result = value * METERS_IN_KILOMETER / METERS_IN_YARD
        DistanceUnit.CENTIMETER -> result = value * METERS_IN_KILOMETER * CENTIMETERS_IN_METER
        // Routed through miles and yards: 1 km gives 1 / 1.609344 * 1760 * 36 ≈ 39370.08 in.
        DistanceUnit.INCH       -> result = value / KILOMETERS_IN_MILE * YARDS_IN_MILE * INCH_IN_YARD
        DistanceUnit.FEET       -> result *= FEET_IN_KILOMETER
        DistanceUnit.METER      -> result *= METERS_IN_KILOMETER
        DistanceUnit.KILOMETER  -> Unit
    }
    return result
}

// Source unit: feet
fun convertFromFeet(value: Double, targetUnit: DistanceUnit): Double {
    var result = value
    when (targetUnit) {
        DistanceUnit.MILE       -> result /= FEET_IN_MILE
        DistanceUnit.YARD       -> result /= FEET_IN_YARD
        // Routed through kilometres: 3280.8399 ft gives 1 km, or 100000 cm.
        DistanceUnit.CENTIMETER -> result = value / FEET_IN_KILOMETER * METERS_IN_KILOMETER * CENTIMETERS_IN_METER
        DistanceUnit.INCH       -> result = value / FEET_IN_YARD * INCH_IN_YARD
        DistanceUnit.KILOMETER  -> result /= FEET_IN_KILOMETER
        DistanceUnit.METER      -> result = (value / FEET_IN_KILOMETER) * METERS_IN_KILOMETER
        DistanceUnit.FEET       -> Unit
    }
    return result
}

// Source unit: centimeter
fun convertFromCentimeters(value: Double, targetUnit: DistanceUnit): Double {
    var result = value
    when (targetUnit) {
        // Routed through feet: 160934.4 cm / 30.48 = 5280 ft, and 5280 / 5280 = 1 mi.
        DistanceUnit.MILE       -> result = value / CENTIMETERS_IN_FEET / FEET_IN_MILE
        // centimeters in a yard
        DistanceUnit.YARD       -> result /= 91.44
        DistanceUnit.INCH       -> result /= CENTIMETERS_IN_INCH
        // Both factors are multiplied before the division: 100 * 1000 = 100000 cm per kilometre.
        DistanceUnit.KILOMETER  -> result /= CENTIMETERS_IN_METER * METERS_IN_KILOMETER
        DistanceUnit.FEET       -> result /= CENTIMETERS_IN_FEET
        DistanceUnit.METER      -> result /= CENTIMETERS_IN_METER
        DistanceUnit.CENTIMETER -> Unit
    }
    return result
}

// Source unit: inch
fun convertFromInch(value: Double, targetUnit: DistanceUnit): Double =
    when (targetUnit) {
        // Divides by inches per yard, then by yards per mile, so 63360 in gives 1 mi.
        DistanceUnit.MILE       -> value / INCH_IN_YARD / YARDS_IN_MILE
        DistanceUnit.YARD       -> value / INCH_IN_YARD
        // 39370.08 in / 36 ≈ 1093.61 yd, and dividing by YARDS_IN_KILOMETER gives about 1 km.
        DistanceUnit.KILOMETER  -> value / INCH_IN_YARD / YARDS_IN_KILOMETER
        DistanceUnit.FEET       -> (value / INCH_IN_YARD) * FEET_IN_YARD
        DistanceUnit.METER      -> (value / INCH_IN_YARD) * METERS_IN_YARD
        DistanceUnit.CENTIMETER -> value * CENTIMETERS_IN_INCH
        DistanceUnit.INCH       -> value
    }
