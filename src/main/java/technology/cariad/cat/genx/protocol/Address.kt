/*
 * Packs a three-byte service ID, a message ID byte and a direction byte into one Long, and reads
 * such a Long back. Layout: service ID in bits 40–63, message ID in bits 32–39, direction in bits
 * 24–31, and the low 24 bits left zero.
 */
package technology.cariad.cat.genx.protocol

private const val GLOBAL_SERVICE_ID_SHIFT: Int = 40
private const val METADATA_SHIFT: Int = 24
private const val GLOBAL_MESSAGE_ID_SHIFT: Int = 32

data class Address internal constructor(
    val globalServiceID: GlobalServiceID,
    val globalMessageID: UByte,
    val addressDirection: AddressDirection,
) {
    /**
     * Worked case: service 0x564548, message 1 and direction 1 give 0x5645480101000000. As a body
     * property it is not part of the generated equals, but it is derived only from the three
     * fields that are.
     */
    val rawValue: Long = (globalMessageID.toULong().and(0xffUL) shl GLOBAL_MESSAGE_ID_SHIFT or
            globalServiceID.asUInt().toULong().and(0xffffffffUL).shl(GLOBAL_SERVICE_ID_SHIFT) or
            addressDirection.rawValue.toULong().and(0xffUL).shl(METADATA_SHIFT)).toLong()

    @Deprecated(
        message = "Passing a Long with 8 Byte is deprecated.", replaceWith = ReplaceWith(
            "technology.cariad.cat.genx.protocol.Address(GlobalServiceID(),messageID,AddressDirection)"
        )
    )
    /**
     * Each field is masked before it is shifted, so neighbouring fields stay out. The result's
     * rawValue equals the given Long only when that Long's low 24 bits are zero.
     */
    constructor(rawValue: Long) : this(
        globalServiceID = GlobalServiceID.asGlobalServiceID((rawValue.toULong() and 0xffffffffffUL.inv()).shr(GLOBAL_SERVICE_ID_SHIFT).toUInt()),
        globalMessageID = ((rawValue and 0xff00000000L).shr(GLOBAL_MESSAGE_ID_SHIFT)).toUByte(),
        addressDirection = AddressDirection.asAddressDirection(value = ((rawValue and 0xff000000L).shr(METADATA_SHIFT)).toByte()),
    )

    override fun toString(): String {
        return "Address(globalServiceID=$globalServiceID, globalMessageID=$globalMessageID, " +
                "addressDirection=$addressDirection, rawValue=${rawValue.toULong().toHexString()})"
    }

    companion object {
        // "VEH"
        val vehicleDataRequest = Address(
            globalServiceID = GlobalServiceID(86u, 69u, 72u),
            globalMessageID = 0x00u,
            addressDirection = AddressDirection.PhoneToVehicle
        )

        val vehicleDataResponse = Address(
            globalServiceID = GlobalServiceID(86u, 69u, 72u),
            globalMessageID = 0x01u,
            addressDirection = AddressDirection.VehicleToPhone
        )
    }
}

/**
 * Prints in signed base 16, so a negative value comes out as "0x-" followed by the digits.
 */
fun Long.toHexString(): String {
    return "0x${this.toString(16)}"
}

/**
 * Reads the same layout as the deprecated constructor. The mask with 0xFF after each shift drops
 * the sign bits that shr copies in.
 */
fun Long.toAddress(): Address = Address(
    GlobalServiceID(
        ((this shr 56) and 0xFF).toUByte(),
        ((this shr 48) and 0xFF).toUByte(),
        ((this shr 40) and 0xFF).toUByte()),
    ((this shr GLOBAL_MESSAGE_ID_SHIFT) and 0xFF).toUByte(),
    AddressDirection.asAddressDirection(
        ((this shr METADATA_SHIFT) and 0xFF).toUByte()
    )
)
