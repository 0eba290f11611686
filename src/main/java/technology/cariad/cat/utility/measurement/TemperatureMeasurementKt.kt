/*
 * Converts temperatures from one unit to any other, with one function per source unit that
 * switches over the target unit. Fahrenheit and kelvin are routed through Celsius, and deci-kelvin
 * is first divided by ten into kelvin. This keeps each unit's formula in one place.
 */
package technology.cariad.cat.utility.measurement

private const val FAHRENHEIT_OFFSET = 32.0
private const val FAHRENHEIT_FACTOR = 1.8
private const val KELVIN_OFFSET = 273.15
private const val DECI_FACTOR = 10.0


/**
 * Example: 77 F becomes (77 − 32) / 1.8 = 25 C, then 298.15 K, then 2981.5 dK.
 */
fun convertFromFahrenheit(value: Double, targetUnit: TemperatureUnit): Double {
    return when (targetUnit) {
        TemperatureUnit.CELSIUS -> convertFahrenheitToCelsius(value)
        TemperatureUnit.KELVIN -> convertFahrenheitToCelsius(value) + KELVIN_OFFSET
        TemperatureUnit.DECI_KELVIN -> (convertFahrenheitToCelsius(value) + KELVIN_OFFSET) * DECI_FACTOR
        TemperatureUnit.FAHRENHEIT -> value
    }
}

/**
 * Example: 2981.5 dK becomes 298.15 K, which convertFromKelvin turns into 25 C or 77 F.
 */
fun convertFromDeciKelvin(value: Double, targetUnit: TemperatureUnit): Double {
    return when (targetUnit) {
        TemperatureUnit.CELSIUS, TemperatureUnit.KELVIN, TemperatureUnit.FAHRENHEIT -> {
            val kelvinValue = value / DECI_FACTOR
            convertFromKelvin(kelvinValue, targetUnit)
        }
        TemperatureUnit.DECI_KELVIN -> value
    }
}

fun convertFromCelsius(value: Double, targetUnit: TemperatureUnit): Double {
    return when (targetUnit) {
        TemperatureUnit.CELSIUS -> value
        TemperatureUnit.KELVIN -> value + KELVIN_OFFSET
        TemperatureUnit.DECI_KELVIN -> (value + KELVIN_OFFSET) * DECI_FACTOR
        TemperatureUnit.FAHRENHEIT -> convertCelsiusToFahrenheit(value)
    }
}

fun convertFromKelvin(value: Double, targetUnit: TemperatureUnit): Double {
    return when (targetUnit) {
        TemperatureUnit.CELSIUS -> value - KELVIN_OFFSET
        TemperatureUnit.FAHRENHEIT -> convertCelsiusToFahrenheit(value - KELVIN_OFFSET)
        TemperatureUnit.DECI_KELVIN -> value * DECI_FACTOR
        TemperatureUnit.KELVIN -> value
    }
}

/**
 * Example: 25 C × 1.8 + 32 = 77 F, and convertFahrenheitToCelsius applies the inverse.
 */
fun convertCelsiusToFahrenheit(celsiusValue: Double): Double {
    return celsiusValue * FAHRENHEIT_FACTOR + FAHRENHEIT_OFFSET
}

fun convertFahrenheitToCelsius(fahrenheitValue: Double): Double {
    return (fahrenheitValue - FAHRENHEIT_OFFSET) / FAHRENHEIT_FACTOR
}
