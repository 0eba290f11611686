/*
 * Wraps a honk-and-flash failure code in a serializable value, names the known codes, and maps raw
 * integers back onto those names. As a data class it compares by value alone, so
 * RemoteHonkAndFlashActionError(4) equals ignitionOn. The named codes run from 1 to 15 and from 94
 * to 99. The Int extension returns the shared constant for a named code and wraps any other
 * integer unchanged.
 */
package technology.cariad.cat.mbb.remotehonkandflash

import java.io.Serializable

/**
 * Any integer is accepted, so codes without a name still survive a round trip through value.
 */
data class RemoteHonkAndFlashActionError(val value: Int): Serializable {
    companion object {
        /**
         * Each constant's value is also the key the lookup below matches on, so changing a number
         * here changes that mapping as well.
         */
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
         * This block is separate from the 1 to 15 run; codes 16 to 93 have no named entry.
         */
        val vehicleNotResponding = RemoteHonkAndFlashActionError(94)
        val serviceNotAvailable = RemoteHonkAndFlashActionError(95)
        val serviceNotCoded = RemoteHonkAndFlashActionError(96)
        val serviceNotEnabled = RemoteHonkAndFlashActionError(97)
        val vehicleCannotBeReached = RemoteHonkAndFlashActionError(98)
        val functionAlreadyActive = RemoteHonkAndFlashActionError(99)
    }
}

/**
 * A known code returns the shared constant, e.g. 98 gives vehicleCannotBeReached; 50 gives a new
 * RemoteHonkAndFlashActionError(50). No input leads to null or an exception.
 */
val Int.remoteHonkAndFlashActionError: RemoteHonkAndFlashActionError
    get() = when (this) {
        RemoteHonkAndFlashActionError.vehicleMoving.value -> RemoteHonkAndFlashActionError.vehicleMoving
        RemoteHonkAndFlashActionError.defect.value -> RemoteHonkAndFlashActionError.defect
        RemoteHonkAndFlashActionError.keyLeftInLock.value -> RemoteHonkAndFlashActionError.keyLeftInLock
        RemoteHonkAndFlashActionError.ignitionOn.value -> RemoteHonkAndFlashActionError.ignitionOn
        RemoteHonkAndFlashActionError.doorOpen.value -> RemoteHonkAndFlashActionError.doorOpen
        RemoteHonkAndFlashActionError.bonnetOpen.value -> RemoteHonkAndFlashActionError.bonnetOpen
        RemoteHonkAndFlashActionError.trunkOpen.value -> RemoteHonkAndFlashActionError.trunkOpen
        RemoteHonkAndFlashActionError.convertibleRoofNotLocked.value -> RemoteHonkAndFlashActionError.convertibleRoofNotLocked
        RemoteHonkAndFlashActionError.userActivatedHonk.value -> RemoteHonkAndFlashActionError.userActivatedHonk
        RemoteHonkAndFlashActionError.functionOverridden.value -> RemoteHonkAndFlashActionError.functionOverridden
        RemoteHonkAndFlashActionError.centralLockingState.value -> RemoteHonkAndFlashActionError.centralLockingState
        RemoteHonkAndFlashActionError.requestDroppedByRequester.value -> RemoteHonkAndFlashActionError.requestDroppedByRequester
        RemoteHonkAndFlashActionError.serviceDurationExpired.value -> RemoteHonkAndFlashActionError.serviceDurationExpired
        RemoteHonkAndFlashActionError.codingError.value -> RemoteHonkAndFlashActionError.codingError
        RemoteHonkAndFlashActionError.unknownTimeout.value -> RemoteHonkAndFlashActionError.unknownTimeout
        RemoteHonkAndFlashActionError.vehicleNotResponding.value -> RemoteHonkAndFlashActionError.vehicleNotResponding
        RemoteHonkAndFlashActionError.serviceNotAvailable.value -> RemoteHonkAndFlashActionError.serviceNotAvailable
        RemoteHonkAndFlashActionError.serviceNotCoded.value -> RemoteHonkAndFlashActionError.serviceNotCoded
        RemoteHonkAndFlashActionError.serviceNotEnabled.value -> RemoteHonkAndFlashActionError.serviceNotEnabled
        RemoteHonkAndFlashActionError.vehicleCannotBeReached.value -> RemoteHonkAndFlashActionError.vehicleCannotBeReached
        RemoteHonkAndFlashActionError.functionAlreadyActive.value -> RemoteHonkAndFlashActionError.functionAlreadyActive
        else -> RemoteHonkAndFlashActionError(this)
    }
