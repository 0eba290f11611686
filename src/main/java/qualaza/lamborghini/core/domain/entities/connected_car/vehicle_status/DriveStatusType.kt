/*
 * Maps numeric drive type codes to enum constants.
 */
package qualaza.lamborghini.core.domain.entities.connected_car.vehicle_status

enum class DriveStatusType(val value: Int) {
    LPG(8),
    CNG(7),
    GASOLINE(6),
    DIESEL(5),
    GAS(4),
    ELECTRIC(3),
    PETROL(2),
    INVALID(1),
    UNSUPPORTED(0);

    companion object {
        fun fromInt(v: Int?): DriveStatusType {
            // Null or unknown codes, such as 9, fall back to UNSUPPORTED, while 6 gives GASOLINE.
            return values().firstOrNull { it.value == v } ?: UNSUPPORTED
        }
    }
}
