/*
 * Models the one-byte direction field of an Address. Byte 0 and byte 1 map to the two fixed
 * objects, and any other byte is wrapped in Other.
 */
package technology.cariad.cat.genx.protocol

sealed class AddressDirection private constructor(internal val rawValue: UByte) {

    data object PhoneToVehicle : AddressDirection(0u)

    data object VehicleToPhone : AddressDirection(1u)

    @Deprecated(
        message = "To the current state of development only PhoneToVehicle and VehicleToPhone should be used.",
        replaceWith = ReplaceWith("PhoneToVehicle")
    )
    class Other(rawValue: UByte) : AddressDirection(rawValue)

    /**
     * Compares by the raw byte, so separate Other instances holding the same value are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AddressDirection) return false
        return rawValue == other.rawValue
    }

    override fun hashCode(): Int = rawValue.hashCode()

    override fun toString(): String = "${javaClass.simpleName}(rawValue=$rawValue)"

    companion object {
        fun asAddressDirection(value: UByte): AddressDirection {
            return when (value) {
                PhoneToVehicle.rawValue -> PhoneToVehicle
                VehicleToPhone.rawValue -> VehicleToPhone
                else -> Other(value)
            }
        }

        /**
         * Reads the bits as unsigned, so -1 becomes 255 and yields Other(255u).
         */
        fun asAddressDirection(value: Byte): AddressDirection = asAddressDirection(value.toUByte())
    }
}
