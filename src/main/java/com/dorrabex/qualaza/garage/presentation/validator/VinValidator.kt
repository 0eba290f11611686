/*
 * Accepts a VIN only when it is exactly 17 uppercase letters or digits, excluding I, O and Q.
 */
package com.dorrabex.qualaza.garage.presentation.validator

class VinValidator(
    private val vin:String
) {
    val validationRegex: Regex = Regex("^[A-HJ-NPR-Z0-9]{17}\$")

    fun validate():Boolean = vin.isNotBlank() && validationRegex.matches(input = vin)

}
