package technology.cariad.cat.mbb.remotelockunlock

import technology.cariad.cat.loggerinterface.Logger
import technology.cariad.cat.mbb.status.BodyStatus
import technology.cariad.cat.mbb.status.DoorStatus
import technology.cariad.cat.mbb.status.OpenStatus
import technology.cariad.cat.mbb.status.WindowStatus

/**
 * Maps one result_data character to an open status: '1' is open, '0' is closed, 'X' or 'x' is
 * invalid. Any other character throws, which the bodyStatus getter catches and turns into null.
 */
fun Char.openStatus() = when (this.toString()) {
    "1" -> OpenStatus.OPEN
    "0" -> OpenStatus.CLOSED
    "X",
    "x" -> OpenStatus.INVALID
    else -> throw InvalidResultDataEntryException(this.toString())
}

/**
 * Unlike openStatus, '1' here means locked and '0' means unlocked.
 */
fun Char.lockStatus() = when (this.toString()) {
    "0" -> DoorStatus.LockStatus.UNLOCKED
    "1" -> DoorStatus.LockStatus.LOCKED
    "X",
    "x" -> DoorStatus.LockStatus.INVALID
    else -> throw InvalidResultDataEntryException(this.toString())
}

fun Char.safeStatus() = when (this.toString()) {
    "0" -> DoorStatus.SafeStatus.UNSAFE
    "1" -> DoorStatus.SafeStatus.SAFE
    "X",
    "x" -> DoorStatus.SafeStatus.INVALID
    else -> throw InvalidResultDataEntryException(this.toString())
}

/**
 * Parses a [BodyStatus] object from a given result_data String of 20 characters.
 * Returns null if the string has another length or cannot be parsed.
 */
val String.bodyStatus: BodyStatus?
    get() {
        // Exactly 20 characters are required, although only indices 0 to 18 are read. Index 19 is
        // never inspected.
        val chars = this.toCharArray().let { if (it.size == 20) it else null }

        if (chars != null) {
            val bodyStatus = try {
                // A non-digit here throws NumberFormatException, which yields null. '0' means
                // left-hand drive; any other digit is treated as right-hand drive.
                val isLeftHandDrive = chars[0].toString().toInt() == 0
                val isModern = chars[1].toString().toInt() == 0

                val frontLeftDoorOld = DoorStatus(
                    openStatus = chars[2].openStatus(),
                    lockStatus = chars[3].lockStatus(),
                    safeStatus = chars[4].safeStatus()
                )
                val frontRightDoorOld = DoorStatus(
                    openStatus = chars[5].openStatus(),
                    lockStatus = chars[6].lockStatus(),
                    safeStatus = chars[7].safeStatus()
                )

                var rearLeftDoorOld: DoorStatus? = null
                var rearRightDoorOld: DoorStatus? = null
                // Characters 8 to 13 are read only when index 1 is '0'. Otherwise they are
                // ignored, even if malformed, and both rear doors stay null.
                if (isModern) {
                    rearLeftDoorOld = DoorStatus(
                        openStatus = chars[8].openStatus(),
                        lockStatus = chars[9].lockStatus(),
                        safeStatus = chars[10].safeStatus()
                    )
                    rearRightDoorOld = DoorStatus(
                        openStatus = chars[11].openStatus(),
                        lockStatus = chars[12].lockStatus(),
                        safeStatus = chars[13].safeStatus()
                    )
                }

                // The hood and trunk have no safe status, and the sunroof below has no position
                // status.
                val hoodDoorOld = DoorStatus(
                    openStatus = chars[14].openStatus(),
                    lockStatus = chars[15].lockStatus(),
                    safeStatus = null
                )
                val trunkDoorOld = DoorStatus(
                    openStatus = chars[16].openStatus(),
                    lockStatus = chars[17].lockStatus(),
                    safeStatus = null
                )
                val sunroofOld = WindowStatus(
                    openStatus = chars[18].openStatus(),
                    positionStatus = null
                )
                if (isLeftHandDrive) {
                    BodyStatus(
                        frontLeftDoor = frontLeftDoorOld,
                        frontRightDoor = frontRightDoorOld,
                        rearLeftDoor = rearLeftDoorOld,
                        rearRightDoor = rearRightDoorOld,
                        hoodDoor = hoodDoorOld,
                        trunkDoor = trunkDoorOld,
                        sunroof = sunroofOld
                    )
                } else {
                    // For right-hand drive, left and right doors are swapped, so positions in the
                    // string follow the driver side rather than the vehicle's left side.
                    BodyStatus(
                        frontLeftDoor = frontRightDoorOld,
                        frontRightDoor = frontLeftDoorOld,
                        rearLeftDoor = rearRightDoorOld,
                        rearRightDoor = rearLeftDoorOld,
                        hoodDoor = hoodDoorOld,
                        trunkDoor = trunkDoorOld,
                        sunroof = sunroofOld
                    )
                }
            } catch (e: Exception) {
                // Any parse exception becomes null. Execution then also reaches the length warning
                // below, so a malformed 20-character string logs twice.
                Logger.w("mbbconnector", e) {
                    "LockUnlockPushNotification(): Failed to parse result_data = $this"
                }
                null
            }
            if (bodyStatus != null) {
                return bodyStatus
            }
        }
        Logger.w("mbbconnector") {
            "LockUnlockPushNotification(): The result_data = $this is either null or length not 20. -> Unable to parse it."
        }
        return null
    }
