/*
 * Wraps a numeric lock/unlock error code. Data-class equality compares only value, so an instance
 * built from 9 equals vehicleDoorOpen.
 */
package technology.cariad.cat.mbb.remotelockunlock

import java.io.Serializable

data class LockUnlockActionError(
    val value: Int
) : Serializable {

    companion object {
        val vehicleIgnitionOn = LockUnlockActionError(2)
        val vehicleNotInParkingOrDoorOpen = LockUnlockActionError(8)
        val vehicleDoorOpen = LockUnlockActionError(9)
        val vehicleNotInParking = LockUnlockActionError(10)

        val gatewayTimeout = LockUnlockActionError(100)
        val gatewayError = LockUnlockActionError(200)
    }
}
