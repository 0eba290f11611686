/*
 * Number-to-text helpers for nullable Double and Float. Each turns null into "" and forces a dot
 * separator, whatever the default locale's DecimalFormat would print.
 */
package qualaza.lamborghini.core.utils

import java.text.DecimalFormat
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToLong

/**
 * "#.##" keeps at most two decimals and drops trailing zeros, so 3.14159 gives "3.14" and 2.0
 * gives "2".
 */
fun Double?.to2DecimalString(): String {
    val decimalFormat = DecimalFormat("#.##")
    return this?.let {
        decimalFormat.format(this)
    }?.replace(",",".") ?: ""
}
fun Double?.to3DecimalString(): String {
    return if(this != null){
        val formattedValue = DecimalFormat("#.###").format(this)
        formattedValue.replace(",",".")
    } else ""
}
/**
 * Whole numbers keep one decimal, so 2.0 gives "2.0"; other values go through "#.###", so 2.5
 * gives "2.5".
 */
fun Double?.to3DecimalStringWithZeroAtLeast(): String {
    return if(this != null){
        val formattedValue = if (this.rem(1).equals(0.0)) {
            String.format("%.1f", this)
        } else {
            DecimalFormat("#.###").format(this)
        }
        formattedValue.replace(",",".")
    } else ""
}

/**
 * Checks the toString form for a lone ".0" fraction: 2.0 gives "2.0", 2.25 gives "2.25" and null
 * gives "".
 */
fun Double?.to2DecimalString1DecimalForZero(): String {
    return (this.toString().split(".").size > 1 && this.toString().split(".")[1] == "0").let {
        if (it) {
            this?.let {
                String.format("%.1f", this).replace(",",".")
            } ?: ""
        } else {
            this.to2DecimalString()
        }
    }
}

fun Double?.roundTo(
    numFractionDigits: Int,
    removeNonSignificantDecimals: Boolean = true,
    decimalsSeparators: String = "."
): String {
    if (this != null) {
        val factor = 10.0.pow(numFractionDigits)
        // 3.14159 with 2 digits: 314.159 rounds to 314, then 3.14. roundToLong throws on NaN.
        val rounded = (this * factor).roundToLong() / factor
        // With removal on, a negative digit count or a result without a fraction prints as a whole
        // number: 2.999 with 2 digits rounds to 3.0 and prints "3".
        val result = if (removeNonSignificantDecimals && (numFractionDigits.toInt() < 0 || !rounded.areDecimalsSignificant())) {
            rounded.roundToLong().toString()
        } else {
            rounded.toString()
        }

        return result.replace(",", decimalsSeparators).replace(".", decimalsSeparators)
    }
    return ""
}

private fun Double.areDecimalsSignificant(): Boolean = abs(this - this.toInt()) > 0.0

fun Float?.roundTo(
    numFractionDigits: Int,
    removeNonSignificantDecimals: Boolean = true,
    decimalsSeparators: String = "."
) : String = this?.toDouble().roundTo(numFractionDigits, removeNonSignificantDecimals, decimalsSeparators)
