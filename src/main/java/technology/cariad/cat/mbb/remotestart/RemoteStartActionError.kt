/*
 * Wraps a single raw error code string in a serializable value type and offers each known code as
 * a named constant in the companion object. Because it is a data class, two instances are equal
 * exactly when their raw strings are equal, so a code read from elsewhere matches a constant only
 * if its text matches character for character. The raw codes come in three shapes: "0x"-prefixed
 * hexadecimal strings, plain words, and four-digit decimal strings.
 */
package technology.cariad.cat.mbb.remotestart

import java.io.Serializable

/**
 * Only silences the lint warning about missing KDoc on this class and its members; it has no
 * effect at runtime.
 */
@Suppress("KDocMissingDocumentation")
data class RemoteStartActionError(val rawValue: String) : Serializable {

    /**
     * These are plain vals rather than enum entries, so any string can still form a
     * RemoteStartActionError. A code not listed here is kept as is rather than rejected, and it
     * simply equals none of these constants.
     */
    companion object {
        /**
         * Matching is case-sensitive on the whole string: RemoteStartActionError("0x1a") does not
         * equal theftAlarmActive, which is built from "0x1A", and "0x0" does not equal this
         * "0x00".
         */
        val noError = RemoteStartActionError("0x00")
        val notSuccessful = RemoteStartActionError("0x01")
        val abortSuccessful = RemoteStartActionError("0x02")
        val abortNotSuccessful = RemoteStartActionError("0x03")

        val remoteStartAlreadyActive = RemoteStartActionError("0x10")
        val clamp15On = RemoteStartActionError("0x11")
        val clampSOn = RemoteStartActionError("0x12")
        val vehicleUnlocked = RemoteStartActionError("0x13")
        val doorOrTrunkOpen = RemoteStartActionError("0x14")
        val engineHoodOpen = RemoteStartActionError("0x15")
        val vehicleMovementDetected = RemoteStartActionError("0x16")
        /**
         * The name repeats its raw code; keep it as it stands so that callers referring to it keep
         * compiling.
         */
        val error0x17 = RemoteStartActionError("0x17")
        val engineCoolantTooLow = RemoteStartActionError("0x18")
        val remoteStartActivatedTooOften = RemoteStartActionError("0x19")
        val theftAlarmActive = RemoteStartActionError("0x1A")
        val panicAlarmActive = RemoteStartActionError("0x1B")
        val steeringNotLocked = RemoteStartActionError("0x1C")
        val convertibleHoodOpen = RemoteStartActionError("0x1D")
        val systemPartnerTimedOut = RemoteStartActionError("0x1E")
        val systemPartnerDetectedError = RemoteStartActionError("0x1F")
        val hazardLightActive = RemoteStartActionError("0x20")
        val reachedMaximumRemoteStartDuration = RemoteStartActionError("0x21")
        val engineStartTookTooLong = RemoteStartActionError("0x22")
        val engineStoppedUnexpectedly = RemoteStartActionError("0x23")

        val abortThroughFFB = RemoteStartActionError("0x24")
        val engineCanceledRemoteStart = RemoteStartActionError("0x25")
        val timeoutClamp15OnWhenTakeoverByDriver = RemoteStartActionError("0x26")
        val abortedDueToActivationOfClamp15 = RemoteStartActionError("0x27")
        val abortedDueToUnlockOfTheVehicle = RemoteStartActionError("0x28")
        val miscalculatedFuelTankFillLevel = RemoteStartActionError("0x29")
        val noClearanceByEngineForRemoteStart = RemoteStartActionError("0x2A")
        val fuelTankWarning = RemoteStartActionError("0x2B")
        val abortThroughEFFB = RemoteStartActionError("0x2C")
        val error0x2D = RemoteStartActionError("0x2D")
        val abortThroughCarNetApp = RemoteStartActionError("0x2E")

        val sPINIncorrect = RemoteStartActionError("0x2F")
        val captchaIncorrect = RemoteStartActionError("0x30")
        val inputWasExecutedTooFast = RemoteStartActionError("0x31")
        val signatureOfMobileDeviceIncorrect = RemoteStartActionError("0x32")
        val checksumError = RemoteStartActionError("0x33")
        val inVehicleCommunicationError = RemoteStartActionError("0x34")
        val startCommandIsOutdated = RemoteStartActionError("0x35")
        val vinMismatchDetected = RemoteStartActionError("0x36")
        val fuSEPPairingRequestOutdated = RemoteStartActionError("0x37")
        val specialFunctionLoginTimeout = RemoteStartActionError("0x38")
        val specialFunctionLoginVerificationError = RemoteStartActionError("0x39")
        val identificationDataValidationFailed = RemoteStartActionError("0x3A")

        val clampCoordinatorPermissionTimeout = RemoteStartActionError("0x3B")
        val clampCoordinatorRevokedPermission = RemoteStartActionError("0x3C")

        /**
         * These two codes are words rather than hex values, so the comparison is exact text,
         * including the capital first letter.
         */
        val pairingAccepted = RemoteStartActionError("Accepted")
        val pairingDeclined = RemoteStartActionError("Declined")

        /**
         * Decimal strings without a "0x" prefix: "1003" and "0x1003" are distinct values, and
         * neither equals the other.
         */
        val vehicleOperationAlreadyInProgress = RemoteStartActionError("1003")
        val operationTimedOut = RemoteStartActionError("1008")

        /**
         * Constants in this group follow the same four-digit decimal form, and comparison is again
         * by exact string.
         */
        val calledServiceNotAuthorized = RemoteStartActionError("9007")
        val calledServiceNotAvailable = RemoteStartActionError("9008")
        val calledServiceTimedOut = RemoteStartActionError("9009")
        val databaseError = RemoteStartActionError("9023")
        val calledServiceReturnedError = RemoteStartActionError("9025")

        val technicalValidationError = RemoteStartActionError("9026")
        val technicalError = RemoteStartActionError("9027")
        val unexpectedTechnicalError = RemoteStartActionError("9029")
        val businessObjectNotFound = RemoteStartActionError("9030")
        val sessionNotFound = RemoteStartActionError("9031")
        val jobNotConfirmed = RemoteStartActionError("9032")
        val operationCannotBeIdentified = RemoteStartActionError("9033")
    }
}
