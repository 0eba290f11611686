package com.dorrabex.qualaza.pilopa.domain

import technology.cariad.cat.genx.protocol.Address
import technology.cariad.cat.genx.protocol.AddressDirection
import technology.cariad.cat.genx.protocol.GlobalServiceID

private const val LAST_BYTE_MASK = 0xFFL

private const val MESSAGE_ID_SHIFT = 32
private const val DIRECTION_SHIFT = 24
private const val GLOBAL_SERVICE_SHIFT = 40

/**
 * Converts a long value to a GenX Address object.
 *
 * @receiver The long value to be converted.
 * @return The GenX Address object created from the given long value.
 */
internal fun Long.toGenXAddress(): Address {
    val globalServiceID = GlobalServiceID(
        first = (this shr 56 and LAST_BYTE_MASK).toUByte(),
        second = (this shr 48 and LAST_BYTE_MASK).toUByte(),
        third = (this shr GLOBAL_SERVICE_SHIFT and LAST_BYTE_MASK).toUByte()
    )

    val messageID = (this shr MESSAGE_ID_SHIFT and LAST_BYTE_MASK).toUByte()
    // Only a direction byte of exactly 1 means VehicleToPhone. Every other value means
    // PhoneToVehicle.
    val direction =
        if ((this shr DIRECTION_SHIFT and LAST_BYTE_MASK).toUByte() != 1.toUByte()) AddressDirection.PhoneToVehicle
        else AddressDirection.VehicleToPhone

    return Address(
        globalServiceID = globalServiceID,
        globalMessageID = messageID,
        addressDirection = direction
    )
}
