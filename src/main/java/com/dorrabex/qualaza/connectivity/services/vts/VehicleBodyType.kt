/*
 * Maps body type text to an enum constant, matching each lowercase value without regard to case.
 */
package com.dorrabex.qualaza.connectivity.services.vts

enum class VehicleBodyType(val value: String) {
    COUPE("coupe"),
    CABRIO("cabrio"),
    WAGON("wagon"),
    PICKUP("pickup"),
    SUV("suv");

    companion object {
        // Unknown values fall back to SUV
        fun fromString(string: String?): VehicleBodyType {
            // The first match in declaration order wins: "Wagon" yields WAGON, while null or "van"
            // matches nothing.
            val vehicleBodyType = entries.firstOrNull {
                it.value.equals(string, ignoreCase = true)
            }
            return vehicleBodyType ?: SUV
        }
    }
}
