/*
 * Converts fuel consumption values between the five FuelConsumptionUnit units, with one extension
 * function per source unit that switches on the target unit. Gallon-based units go through the US
 * or UK liters-per-gallon constant and KILOMETERS_IN_MILE. Distance-per-volume and
 * volume-per-distance units are reciprocals, so a zero value converts to Infinity.
 */
@file:JvmName("FuelConsumptionMeasurementKt")

package technology.cariad.cat.utility.measurement

/**
 * Liters in one US gallon. The UK constant below is used the same way, and the ratio of the two
 * converts between the US and UK mpg units.
 */
private const val LITERS_PER_GALLON_US = 3.785411784

private const val LITERS_PER_GALLON_UK = 4.54609

/**
 * Computes 100 * litersPerGallonValue / (value * KILOMETERS_IN_MILE). Because the input times the
 * output stays constant, the same formula also turns l/100km back into mpg, which is why
 * convertFromLiterPer100Km calls it for the mpg targets.
 */
internal fun convertMilesPerGalenToLiterPer100Km(value: Double, litersPerGallonValue: Double): Double {
    val milesPer100Km = value * KILOMETERS_IN_MILE

    return 100 * litersPerGallonValue / milesPer100Km
}

internal fun Double.convertFromMilesPerGallonUS(targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.MILES_PER_GALLON_US -> this
        FuelConsumptionUnit.MILES_PER_GALLON_UK -> this * LITERS_PER_GALLON_UK / LITERS_PER_GALLON_US
        FuelConsumptionUnit.KILOMETER_PER_LITER -> this * KILOMETERS_IN_MILE / LITERS_PER_GALLON_US
        FuelConsumptionUnit.LITER_PER_100_KM -> convertMilesPerGalenToLiterPer100Km(this, LITERS_PER_GALLON_US)
        FuelConsumptionUnit.LITER_PER_1000_KM -> convertMilesPerGalenToLiterPer100Km(
            this,
            LITERS_PER_GALLON_US
        ) * 10
    }
}

internal fun Double.convertFromMilesPerGallonUK(targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.MILES_PER_GALLON_US -> this * LITERS_PER_GALLON_US / LITERS_PER_GALLON_UK
        FuelConsumptionUnit.MILES_PER_GALLON_UK -> this
        FuelConsumptionUnit.KILOMETER_PER_LITER -> this * KILOMETERS_IN_MILE / LITERS_PER_GALLON_UK
        FuelConsumptionUnit.LITER_PER_100_KM -> convertMilesPerGalenToLiterPer100Km(this, LITERS_PER_GALLON_UK)
        FuelConsumptionUnit.LITER_PER_1000_KM -> convertMilesPerGalenToLiterPer100Km(
            this,
            LITERS_PER_GALLON_UK
        ) * 10
    }
}

internal fun Double.convertFromKmPerLiter(targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.MILES_PER_GALLON_UK -> this * LITERS_PER_GALLON_UK / KILOMETERS_IN_MILE
        FuelConsumptionUnit.MILES_PER_GALLON_US -> this * LITERS_PER_GALLON_US / KILOMETERS_IN_MILE
        FuelConsumptionUnit.KILOMETER_PER_LITER -> this
        FuelConsumptionUnit.LITER_PER_100_KM -> 100 / this
        // Example: 20 km/l gives 100 / 20 = 5 l/100km and 1000 / 20 = 50 l/1000km.
        FuelConsumptionUnit.LITER_PER_1000_KM -> 1000 / this
    }
}

internal fun Double.convertFromLiterPer100Km(targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        FuelConsumptionUnit.MILES_PER_GALLON_US -> convertMilesPerGalenToLiterPer100Km(this, LITERS_PER_GALLON_US)
        FuelConsumptionUnit.MILES_PER_GALLON_UK -> convertMilesPerGalenToLiterPer100Km(this, LITERS_PER_GALLON_UK)
        FuelConsumptionUnit.KILOMETER_PER_LITER -> 100 / this
        FuelConsumptionUnit.LITER_PER_100_KM -> this
        FuelConsumptionUnit.LITER_PER_1000_KM -> this * 10
    }
}

internal fun Double.convertFromLiterPer1000Km(targetUnit: FuelConsumptionUnit): Double {
    return when (targetUnit) {
        // The value is first divided by 10 to turn l/1000km into l/100km, the unit the shared
        // formula expects.
        FuelConsumptionUnit.MILES_PER_GALLON_US -> convertMilesPerGalenToLiterPer100Km(
            this / 10,
            LITERS_PER_GALLON_US
        )
        FuelConsumptionUnit.MILES_PER_GALLON_UK -> convertMilesPerGalenToLiterPer100Km(
            this / 10,
            LITERS_PER_GALLON_UK
        )
        FuelConsumptionUnit.KILOMETER_PER_LITER -> 1000 / this
        FuelConsumptionUnit.LITER_PER_100_KM -> this / 10
        FuelConsumptionUnit.LITER_PER_1000_KM -> this
    }
}
