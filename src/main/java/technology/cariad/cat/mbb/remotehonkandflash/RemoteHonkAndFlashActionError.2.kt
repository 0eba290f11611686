package technology.cariad.cat.mbb.remotehonkandflash

/**
 * Maps a raw status reason code to its named constant, so callers can compare it against the
 * shared instances. A code not listed here still yields an error that carries the original value
 * rather than failing, so codes added on the server side pass through.
 */
val Int.remoteHonkAndFlashActionError: RemoteHonkAndFlashActionError
    get() = when (this) {
        // Branches are tried top to bottom. If two constants ever share a value, the earlier one
        // wins and the later branch is never reached.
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
