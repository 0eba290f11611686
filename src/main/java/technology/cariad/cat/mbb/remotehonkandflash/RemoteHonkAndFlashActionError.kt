package technology.cariad.cat.mbb.remotehonkandflash

import java.io.Serializable

/**
 * Any integer is accepted, including codes not listed here. As a data class it compares by value,
 * so check against these constants with ==.
 */
data class RemoteHonkAndFlashActionError(val value: Int): Serializable {
    companion object {
        val vehicleMoving = RemoteHonkAndFlashActionError(1)
        val defect = RemoteHonkAndFlashActionError(2)
        val keyLeftInLock = RemoteHonkAndFlashActionError(3)
        val ignitionOn = RemoteHonkAndFlashActionError(4)
        val doorOpen = RemoteHonkAndFlashActionError(5)
        val bonnetOpen = RemoteHonkAndFlashActionError(6)
        val trunkOpen = RemoteHonkAndFlashActionError(7)
        val convertibleRoofNotLocked = RemoteHonkAndFlashActionError(8)
        val userActivatedHonk = RemoteHonkAndFlashActionError(9)
        val functionOverridden = RemoteHonkAndFlashActionError(10)
        val centralLockingState = RemoteHonkAndFlashActionError(11)
        val requestDroppedByRequester = RemoteHonkAndFlashActionError(12)
        val serviceDurationExpired = RemoteHonkAndFlashActionError(13)
        val codingError = RemoteHonkAndFlashActionError(14)
        val unknownTimeout = RemoteHonkAndFlashActionError(15)
        /**
         * Codes jump from 15 to 94. No value in between has a named constant.
         */
        val vehicleNotResponding = RemoteHonkAndFlashActionError(94)
        val serviceNotAvailable = RemoteHonkAndFlashActionError(95)
        val serviceNotCoded = RemoteHonkAndFlashActionError(96)
        val serviceNotEnabled = RemoteHonkAndFlashActionError(97)
        val vehicleCannotBeReached = RemoteHonkAndFlashActionError(98)
        val functionAlreadyActive = RemoteHonkAndFlashActionError(99)
    }
}
