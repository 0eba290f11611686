/*
 * Maps a raw result code to an error. Code 1 maps to null, each known code returns the shared
 * companion instance, and any other code gets a new wrapper, so 42 becomes
 * LockUnlockActionError(42).
 */
@file:JvmName("LockUnlockActionErrorKt")

package technology.cariad.cat.mbb.remotelockunlock

val Int.lockUnlockActionError: LockUnlockActionError?
    get() {
        return when {
            // Code 1 counts as success, so it carries no error.
            this == 1 -> null
            this == LockUnlockActionError.vehicleIgnitionOn.value -> LockUnlockActionError.vehicleIgnitionOn
            this == LockUnlockActionError.vehicleNotInParkingOrDoorOpen.value -> LockUnlockActionError.vehicleNotInParkingOrDoorOpen
            this == LockUnlockActionError.vehicleDoorOpen.value -> LockUnlockActionError.vehicleDoorOpen
            this == LockUnlockActionError.vehicleNotInParking.value -> LockUnlockActionError.vehicleNotInParking
            this == LockUnlockActionError.gatewayTimeout.value -> LockUnlockActionError.gatewayTimeout
            this == LockUnlockActionError.gatewayError.value -> LockUnlockActionError.gatewayError
            else -> LockUnlockActionError(this)
        }
    }
