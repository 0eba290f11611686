package com.dorrabex.qualaza.core.presentation.utils

import kotlin.math.absoluteValue
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.roundToLong

/**
 * Rounds a [Double] to a specified number of fraction digits.
 * If the number doesn't have any significant decimal fraction digits, it will return the integer part of the number.
 * If the number is null, it will return an empty string.
 *
 * @param numFractionDigits The number of digits to round to.
 * @param removeNonSignificantDecimals If true, removes non-significant decimals.
 * @param decimalsSeparators The symbol to use for decimal separation.
 * @return The rounded number as a string, with optional decimal symbol replacement.
 */
fun Double?.roundTo(numFractionDigits: Int, removeNonSignificantDecimals: Boolean = true, decimalsSeparators: String = "."): String {
    if (this == null) return ""

    val factor = 10.0.pow(numFractionDigits.toDouble())
    // Example: 3.14159 with 2 digits gives factor 100, 314.159 rounds to 314, so 3.14. roundToLong
    // clamps to the Long range and throws on NaN.
    val roundedNumber = (this * factor).roundToLong().toDouble() / factor

    // A negative digit count always yields an integer. Example: 1234 with -1 gives 123.4 rounded
    // to 123, so "1230".
    val resultNumber = if (removeNonSignificantDecimals && (numFractionDigits < 0 || !roundedNumber.areDecimalsSignificant())) {
        roundedNumber.roundToLong()
    } else {
        roundedNumber
    }

    // Double.toString always uses "."; large values may print in exponent form.
    return resultNumber.toString()
        .replace(",", decimalsSeparators)
        .replace(".", decimalsSeparators)
}

/**
 * Checks if the decimal part of a rounded number is significant.
 *
 * @return True if the absolute difference between the rounded number and its integer part is greater than zero.
 */
private fun Double.areDecimalsSignificant() = (this - this.toInt()).absoluteValue > 0.0

/**
 * Rounds a [Double] to the nearest half (0.5) value.
 * 
 * For example: 15.2 -> 15.0, 15.5 -> 15.5, 15.7 -> 15.5, 15.8 -> 16.0
 *
 * @return The rounded number as a Double.
 */
fun Double.roundToHalfDegree(): Double {
    // kotlin.math.round breaks ties toward even, so 15.25 gives 15.0 and 15.75 gives 16.0.
    return round(this * 2) / 2
}


/**
 * Rounds a [Float] to a specified number of fraction digits.
 * If the number doesn't have any significant decimal fraction digits, it will return the integer part of the number.
 * If the number is null, it will return an empty string.
 *
 * @param numFractionDigits The number of digits to round to.
 * @param removeNonSignificantDecimals If true, removes non-significant decimals.
 * @param decimalsSeparators The symbol to use for decimal separation.
 * @return The rounded number as a string, with optional decimal symbol replacement.
 */

fun Float?.roundTo(numFractionDigits: Int, removeNonSignificantDecimals: Boolean = true, decimalsSeparators: String = "."): String {
    return this?.toDouble().roundTo(numFractionDigits, removeNonSignificantDecimals, decimalsSeparators)
}
