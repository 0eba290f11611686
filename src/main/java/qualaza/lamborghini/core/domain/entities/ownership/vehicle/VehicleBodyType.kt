/*
 * Parses a body type ignoring case, so "Coupe" gives COUPE; null or unmatched text gives SUV.
 */
package qualaza.lamborghini.core.domain.entities.ownership.vehicle

enum class VehicleBodyType(val value: String) {
    COUPE("coupe"),
    CABRIO("cabrio"),
    WAGON("wagon"),
    PICKUP("pickup"),
    SUV("suv");

    companion object {
        fun fromString(string: String?): VehicleBodyType {
            return values().firstOrNull { it.value.equals(string, true) } ?: SUV
        }
    }
}
