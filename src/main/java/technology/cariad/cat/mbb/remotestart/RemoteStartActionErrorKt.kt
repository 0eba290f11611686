/*
 * Turns a raw status string into a RemoteStartActionError by testing it against the rawValue of
 * each named constant in turn and returning the first constant that matches. A string that matches
 * none of them does not throw; it is wrapped in a new RemoteStartActionError built from the string
 * itself. Known codes therefore come back as the shared constant objects, and unknown codes keep
 * their original text.
 */
package technology.cariad.cat.mbb.remotestart

/**
 * The getter has no backing field, so each read runs the whole when again, with no caching. Each
 * branch compares strings with equals, which is exact and case sensitive: a code with different
 * letter case or extra whitespace falls through to the else branch. Branches are tried from top to
 * bottom. If two constants ever had the same rawValue, the first listed branch would win.
 */
val String.remoteStartError: RemoteStartActionError
    get() = when (this) {
        // Each branch returns the existing constant rather than a new object. For example, a
        // string equal to noError.rawValue yields the noError instance itself, so identity checks
        // against the constants hold for any code listed here.
        RemoteStartActionError.noError.rawValue -> RemoteStartActionError.noError
        RemoteStartActionError.notSuccessful.rawValue -> RemoteStartActionError.notSuccessful
        RemoteStartActionError.abortSuccessful.rawValue -> RemoteStartActionError.abortSuccessful
        RemoteStartActionError.abortNotSuccessful.rawValue -> RemoteStartActionError.abortNotSuccessful
        RemoteStartActionError.remoteStartAlreadyActive.rawValue -> RemoteStartActionError.remoteStartAlreadyActive
        RemoteStartActionError.clamp15On.rawValue -> RemoteStartActionError.clamp15On
        RemoteStartActionError.clampSOn.rawValue -> RemoteStartActionError.clampSOn
        RemoteStartActionError.vehicleUnlocked.rawValue -> RemoteStartActionError.vehicleUnlocked
        RemoteStartActionError.doorOrTrunkOpen.rawValue -> RemoteStartActionError.doorOrTrunkOpen
        RemoteStartActionError.engineHoodOpen.rawValue -> RemoteStartActionError.engineHoodOpen
        RemoteStartActionError.vehicleMovementDetected.rawValue -> RemoteStartActionError.vehicleMovementDetected
        // Matching uses only the rawValue string. The constant's name is never parsed, so this
        // branch fires only for a string equal to error0x17.rawValue.
        RemoteStartActionError.error0x17.rawValue -> RemoteStartActionError.error0x17
        RemoteStartActionError.engineCoolantTooLow.rawValue -> RemoteStartActionError.engineCoolantTooLow
        RemoteStartActionError.remoteStartActivatedTooOften.rawValue -> RemoteStartActionError.remoteStartActivatedTooOften
        RemoteStartActionError.theftAlarmActive.rawValue -> RemoteStartActionError.theftAlarmActive
        RemoteStartActionError.panicAlarmActive.rawValue -> RemoteStartActionError.panicAlarmActive
        RemoteStartActionError.steeringNotLocked.rawValue -> RemoteStartActionError.steeringNotLocked
        RemoteStartActionError.convertibleHoodOpen.rawValue -> RemoteStartActionError.convertibleHoodOpen
        RemoteStartActionError.systemPartnerTimedOut.rawValue -> RemoteStartActionError.systemPartnerTimedOut
        RemoteStartActionError.systemPartnerDetectedError.rawValue -> RemoteStartActionError.systemPartnerDetectedError
        RemoteStartActionError.hazardLightActive.rawValue -> RemoteStartActionError.hazardLightActive
        RemoteStartActionError.reachedMaximumRemoteStartDuration.rawValue -> RemoteStartActionError.reachedMaximumRemoteStartDuration
        RemoteStartActionError.engineStartTookTooLong.rawValue -> RemoteStartActionError.engineStartTookTooLong
        RemoteStartActionError.engineStoppedUnexpectedly.rawValue -> RemoteStartActionError.engineStoppedUnexpectedly
        // The branch order follows the constant list and has no effect on the result unless raw
        // values repeat. New entries can go anywhere, provided their rawValue is distinct.
        RemoteStartActionError.abortThroughFFB.rawValue -> RemoteStartActionError.abortThroughFFB
        RemoteStartActionError.engineCanceledRemoteStart.rawValue -> RemoteStartActionError.engineCanceledRemoteStart
        RemoteStartActionError.timeoutClamp15OnWhenTakeoverByDriver.rawValue -> RemoteStartActionError.timeoutClamp15OnWhenTakeoverByDriver
        RemoteStartActionError.abortedDueToActivationOfClamp15.rawValue -> RemoteStartActionError.abortedDueToActivationOfClamp15
        RemoteStartActionError.abortedDueToUnlockOfTheVehicle.rawValue -> RemoteStartActionError.abortedDueToUnlockOfTheVehicle
        RemoteStartActionError.miscalculatedFuelTankFillLevel.rawValue -> RemoteStartActionError.miscalculatedFuelTankFillLevel
        RemoteStartActionError.noClearanceByEngineForRemoteStart.rawValue -> RemoteStartActionError.noClearanceByEngineForRemoteStart
        RemoteStartActionError.fuelTankWarning.rawValue -> RemoteStartActionError.fuelTankWarning
        RemoteStartActionError.abortThroughEFFB.rawValue -> RemoteStartActionError.abortThroughEFFB
        // As with error0x17, this branch matches only the exact rawValue string of error0x2D. No
        // numeric interpretation happens anywhere in this mapping.
        RemoteStartActionError.error0x2D.rawValue -> RemoteStartActionError.error0x2D
        RemoteStartActionError.abortThroughCarNetApp.rawValue -> RemoteStartActionError.abortThroughCarNetApp
        // The result depends on the string alone. Input with the same text always maps to the same
        // constant, whatever mixed-case naming the constant itself uses.
        RemoteStartActionError.sPINIncorrect.rawValue -> RemoteStartActionError.sPINIncorrect
        RemoteStartActionError.captchaIncorrect.rawValue -> RemoteStartActionError.captchaIncorrect
        RemoteStartActionError.inputWasExecutedTooFast.rawValue -> RemoteStartActionError.inputWasExecutedTooFast
        RemoteStartActionError.signatureOfMobileDeviceIncorrect.rawValue -> RemoteStartActionError.signatureOfMobileDeviceIncorrect
        RemoteStartActionError.checksumError.rawValue -> RemoteStartActionError.checksumError
        RemoteStartActionError.inVehicleCommunicationError.rawValue -> RemoteStartActionError.inVehicleCommunicationError
        RemoteStartActionError.startCommandIsOutdated.rawValue -> RemoteStartActionError.startCommandIsOutdated
        RemoteStartActionError.vinMismatchDetected.rawValue -> RemoteStartActionError.vinMismatchDetected
        // Every constant that should be recognised needs its own branch here. A constant missing
        // from this when is still reachable through its rawValue, but only as a separate object
        // created by the else branch, not as the constant itself.
        RemoteStartActionError.fuSEPPairingRequestOutdated.rawValue -> RemoteStartActionError.fuSEPPairingRequestOutdated
        RemoteStartActionError.specialFunctionLoginTimeout.rawValue -> RemoteStartActionError.specialFunctionLoginTimeout
        RemoteStartActionError.specialFunctionLoginVerificationError.rawValue -> RemoteStartActionError.specialFunctionLoginVerificationError
        RemoteStartActionError.identificationDataValidationFailed.rawValue -> RemoteStartActionError.identificationDataValidationFailed
        RemoteStartActionError.clampCoordinatorPermissionTimeout.rawValue -> RemoteStartActionError.clampCoordinatorPermissionTimeout
        RemoteStartActionError.clampCoordinatorRevokedPermission.rawValue -> RemoteStartActionError.clampCoordinatorRevokedPermission
        // The mapping covers every listed outcome, including pairingAccepted, pairingDeclined and
        // noError. Callers cannot assume that a value returned here always describes a failure.
        RemoteStartActionError.pairingAccepted.rawValue -> RemoteStartActionError.pairingAccepted
        RemoteStartActionError.pairingDeclined.rawValue -> RemoteStartActionError.pairingDeclined
        RemoteStartActionError.vehicleOperationAlreadyInProgress.rawValue -> RemoteStartActionError.vehicleOperationAlreadyInProgress
        RemoteStartActionError.operationTimedOut.rawValue -> RemoteStartActionError.operationTimedOut
        RemoteStartActionError.calledServiceNotAuthorized.rawValue -> RemoteStartActionError.calledServiceNotAuthorized
        RemoteStartActionError.calledServiceNotAvailable.rawValue -> RemoteStartActionError.calledServiceNotAvailable
        RemoteStartActionError.calledServiceTimedOut.rawValue -> RemoteStartActionError.calledServiceTimedOut
        // Matching stays purely textual here as in every branch, so the whole when does one string
        // comparison per branch in the worst case.
        RemoteStartActionError.databaseError.rawValue -> RemoteStartActionError.databaseError
        RemoteStartActionError.calledServiceReturnedError.rawValue -> RemoteStartActionError.calledServiceReturnedError
        RemoteStartActionError.technicalValidationError.rawValue -> RemoteStartActionError.technicalValidationError
        RemoteStartActionError.technicalError.rawValue -> RemoteStartActionError.technicalError
        RemoteStartActionError.unexpectedTechnicalError.rawValue -> RemoteStartActionError.unexpectedTechnicalError
        RemoteStartActionError.businessObjectNotFound.rawValue -> RemoteStartActionError.businessObjectNotFound
        RemoteStartActionError.sessionNotFound.rawValue -> RemoteStartActionError.sessionNotFound
        RemoteStartActionError.jobNotConfirmed.rawValue -> RemoteStartActionError.jobNotConfirmed
        // This is the last recognised code. Any string not matched above reaches the else branch
        // and becomes a fresh RemoteStartActionError that carries the input string unchanged.
        RemoteStartActionError.operationCannotBeIdentified.rawValue -> RemoteStartActionError.operationCannotBeIdentified
        else -> RemoteStartActionError(this)
    }
