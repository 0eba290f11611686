/*
 * Gives names to the integer status codes 0 through 71 and turns an incoming Int back into a named
 * status. Each known code is one shared instance in the companion object of the CoreGenXStatus
 * data class. The Int.coreGenXStatus extension property scans those instances by rawValue and
 * returns the one that matches. A code with no declared instance is not rejected; it comes back as
 * a new status named Unknown that keeps the original number. Adding a code takes two steps:
 * declare the instance with an unused rawValue, then add its branch to the extension's when.
 */
package technology.cariad.cat.genx

/**
 * A status pairs a display name with its integer code, and both fields are read-only, so callers
 * cannot alter the shared constants. As a data class, equals and hashCode use both fields, so
 * CoreGenXStatus("Success", 0) equals success while CoreGenXStatus("Unknown", 0) does not. The
 * rawValue is the number the extension below matches on, and it is also the number
 * loadLastStatusMessage hands to nativeGetLastStatusMessage.
 */
data class CoreGenXStatus(
    val name: String,
    val rawValue: Int
) {
    /**
     * Holds one instance per known code, declared in ascending rawValue order from 0 to 71 with no
     * gaps or repeats. The mapping relies on each rawValue being unique, because a repeated value
     * would leave its later branch unreachable.
     */
    companion object {
        /**
         * Code 0 is the only value named Success; every other declared value, from 1 upward,
         * carries a different name.
         */
        val success = CoreGenXStatus(
            name = "Success",
            rawValue = 0
        )

        /**
         * From here on the codes are non-success values, and toString shows both fields, for
         * example CoreGenXStatus(name=BadContext, rawValue=1).
         */
        val badContext = CoreGenXStatus(
            name = "BadContext",
            rawValue = 1
        )

        val badAlloc = CoreGenXStatus(
            name = "BadAlloc",
            rawValue = 2
        )

        val internal = CoreGenXStatus(
            name = "Internal",
            rawValue = 3
        )

        val wrongMessageType = CoreGenXStatus(
            name = "WrongMessageType",
            rawValue = 4
        )

        val wrongChannel = CoreGenXStatus(
            name = "WrongChannel",
            rawValue = 5
        )

        val badMAC = CoreGenXStatus(
            name = "BadMAC",
            rawValue = 6
        )

        val decryptionFailure = CoreGenXStatus(
            name = "DecryptionFailure",
            rawValue = 7
        )

        val encryptionFailure = CoreGenXStatus(
            name = "EncryptionFailure",
            rawValue = 8
        )

        val badHeader = CoreGenXStatus(
            name = "BadHeader",
            rawValue = 9
        )

        val badMessageVariant = CoreGenXStatus(
            name = "BadMessageVariant",
            rawValue = 10
        )

        val badFrameCounter = CoreGenXStatus(
            name = "BadFrameCounter",
            rawValue = 11
        )

        val badClient = CoreGenXStatus(
            name = "BadClient",
            rawValue = 12
        )

        val badConnection = CoreGenXStatus(
            name = "BadConnection",
            rawValue = 13
        )

        val sendFailed = CoreGenXStatus(
            name = "SendFailed",
            rawValue = 14
        )

        val connectFailed = CoreGenXStatus(
            name = "ConnectFailed",
            rawValue = 15
        )

        val badAuthState = CoreGenXStatus(
            name = "BadAuthState",
            rawValue = 16
        )

        val badSession = CoreGenXStatus(
            name = "BadSession",
            rawValue = 17
        )

        val badNonce = CoreGenXStatus(
            name = "BadNonce",
            rawValue = 18
        )

        val badAuthCode = CoreGenXStatus(
            name = "BadAuthCode",
            rawValue = 19
        )

        val badMessageSize = CoreGenXStatus(
            name = "BadMessageSize",
            rawValue = 20
        )

        val badSignature = CoreGenXStatus(
            name = "BadSignature",
            rawValue = 21
        )

        val badDestination = CoreGenXStatus(
            name = "BadDestination",
            rawValue = 22
        )

        val badMessageId = CoreGenXStatus(
            name = "BadMessageId",
            rawValue = 23
        )

        val authenticationFailed = CoreGenXStatus(
            name = "AuthenticationFailed",
            rawValue = 24
        )

        val keyUpdateFailed = CoreGenXStatus(
            name = "KeyUpdateFailed",
            rawValue = 25
        )

        val badConnectionState = CoreGenXStatus(
            name = "BadConnectionState",
            rawValue = 26
        )

        val cryptoOperationFailed = CoreGenXStatus(
            name = "CryptoOperationFailed",
            rawValue = 27
        )

        /**
         * The name string is not always the property name with only its first letter raised:
         * fcFrameDataTooSmall carries FCFrameDataTooSmall. Code that compares names must therefore
         * read the name field, not a form built from the identifier.
         */
        val fcFrameDataTooSmall = CoreGenXStatus(
            name = "FCFrameDataTooSmall",
            rawValue = 28
        )

        val fcFrameDataTooLarge = CoreGenXStatus(
            name = "FCFrameDataTooLarge",
            rawValue = 29
        )

        val amFrameDataTooSmall = CoreGenXStatus(
            name = "AMFrameDataTooSmall",
            rawValue = 30
        )

        val amFrameDataTooLarge = CoreGenXStatus(
            name = "AMFrameDataTooLarge",
            rawValue = 31
        )

        /**
         * Codes 32 through 37 form a run of six timed-out names, but each is a separate instance.
         * Checking for any of them means matching each constant or testing rawValue in 32..37, and
         * that range test breaks if codes are ever renumbered.
         */
        val d1MessageTimedOut = CoreGenXStatus(
            name = "D1MessageTimedOut",
            rawValue = 32
        )

        val d2MessageTimedOut = CoreGenXStatus(
            name = "D2MessageTimedOut",
            rawValue = 33
        )

        val d3MessageTimedOut = CoreGenXStatus(
            name = "D3MessageTimedOut",
            rawValue = 34
        )

        val d4MessageTimedOut = CoreGenXStatus(
            name = "D4MessageTimedOut",
            rawValue = 35
        )

        val m1MessageTimedOut = CoreGenXStatus(
            name = "M1MessageTimedOut",
            rawValue = 36
        )

        val m2MessageTimedOut = CoreGenXStatus(
            name = "M2MessageTimedOut",
            rawValue = 37
        )

        val badSchedulingHandler = CoreGenXStatus(
            name = "BadSchedulingHandler",
            rawValue = 38
        )

        val attPayloadSizeInvalid = CoreGenXStatus(
            name = "ATTPayloadSizeInvalid",
            rawValue = 39
        )

        val requiredPermissionsMissing = CoreGenXStatus(
            name = "RequiredPermissionsMissing",
            rawValue = 40
        )

        val clientDisabled = CoreGenXStatus(
            name = "ClientDisabled",
            rawValue = 41
        )

        val unbalancedStopCall = CoreGenXStatus(
            name = "UnbalancedStopCall",
            rawValue = 42
        )

        val lamResponseTimeout = CoreGenXStatus(
            name = "LAMResponseTimeout",
            rawValue = 43
        )

        val clientScanFailed = CoreGenXStatus(
            name = "ClientScanFailed",
            rawValue = 44
        )

        val serviceDiscoveryDataTooSmall = CoreGenXStatus(
            name = "ServiceDiscoveryDataTooSmall",
            rawValue = 45
        )

        val serviceDiscoveryInvalidData = CoreGenXStatus(
            name = "ServiceDiscoveryInvalidData",
            rawValue = 46
        )

        /**
         * The three ServiceDiscovery names sit together at 45, 46 and 47, so a rawValue range
         * check over 45..47 covers exactly this group as declared.
         */
        val serviceDiscoveryTimeOut = CoreGenXStatus(
            name = "ServiceDiscoveryTimeOut",
            rawValue = 47
        )

        val badMapping = CoreGenXStatus(
            name = "BadMapping",
            rawValue = 48
        )

        val qpM2TimeOut = CoreGenXStatus(
            name = "QPM2TimeOut",
            rawValue = 49
        )

        val badSequenceNumber = CoreGenXStatus(
            name = "BadSequenceNumber",
            rawValue = 50
        )

        val badPriority = CoreGenXStatus(
            name = "BadPriority",
            rawValue = 51
        )

        val maximumSequenceSizeExceeded = CoreGenXStatus(
            name = "MaximumSequenceSizeExceeded",
            rawValue = 52
        )

        val unknownClient = CoreGenXStatus(
            name = "UnknownClient",
            rawValue = 53
        )

        val lamTimeout = CoreGenXStatus(
            name = "LAMTimeout",
            rawValue = 54
        )

        /**
         * Raw values follow declaration order, not the digits inside the names: qpM2TimeOut is 49,
         * while qpM1TimeOut is 55 and qpM3TimeOut is 61. Never infer a code from the number in a
         * name.
         */
        val qpM1TimeOut = CoreGenXStatus(
            name = "QPM1TimeOut",
            rawValue = 55
        )

        val qpM1SHAMismatch = CoreGenXStatus(
            name = "QPM1SHAMismatch",
            rawValue = 56
        )

        val advertisementFailed = CoreGenXStatus(
            name = "AdvertisementFailed",
            rawValue = 57
        )

        val cantSendOnKeyExchange = CoreGenXStatus(
            name = "CantSendOnKeyExchange",
            rawValue = 58
        )

        val badMessageData = CoreGenXStatus(
            name = "BadMessageData",
            rawValue = 59
        )

        /**
         * Names that mention KeyExchange are spread out rather than grouped, at 58, 60, 62 and 65,
         * so no single range selects them.
         */
        val keyExchangeCanceled = CoreGenXStatus(
            name = "KeyExchangeCanceled",
            rawValue = 60
        )

        val qpM3TimeOut = CoreGenXStatus(
            name = "QPM3TimeOut",
            rawValue = 61
        )

        val keyExchangeIsAlreadyGoingOn = CoreGenXStatus(
            name = "KeyExchangeIsAlreadyGoingOn",
            rawValue = 62
        )

        val aRegularConnectionIsAlreadyGoingOn = CoreGenXStatus(
            name = "ARegularConnectionIsAlreadyGoingOn",
            rawValue = 63
        )

        val accessoryControlRegularConnectionRequired = CoreGenXStatus(
            name = "AccessoryControlRegularConnectionRequired",
            rawValue = 64
        )

        val mustBeInKeyExchange = CoreGenXStatus(
            name = "MustBeInKeyExchange",
            rawValue = 65
        )

        val badChannel = CoreGenXStatus(
            name = "BadChannel",
            rawValue = 66
        )

        val bufferNotLargeEnough = CoreGenXStatus(
            name = "BufferNotLargeEnough",
            rawValue = 67
        )

        val needToStartFirst = CoreGenXStatus(
            name = "NeedToStartFirst",
            rawValue = 68
        )

        val notFound = CoreGenXStatus(
            name = "NotFound",
            rawValue = 69
        )

        val vehicleNotInPairingActive = CoreGenXStatus(
            name = "VehicleNotInPairingActive",
            rawValue = 70
        )

        /**
         * This is the last declared code, 71. A new code would take 72, and it also needs its own
         * branch in Int.coreGenXStatus, or it will decode as Unknown.
         */
        val connectFailedAndPairingIsInvalid = CoreGenXStatus(
            name = "ConnectFailedAndPairingIsInvalid",
            rawValue = 71
        )
    }
}

/**
 * Converts a raw integer into its status by comparing it against each declared rawValue in turn.
 * The branch conditions are property reads rather than constants, so they are checked one after
 * another, with at most 72 comparisons before the fallback. A match returns the shared companion
 * instance itself, so === with that constant also holds for known codes. For example,
 * 6.coreGenXStatus returns badMAC, while 72 or -1 falls through every branch.
 */
val Int.coreGenXStatus: CoreGenXStatus get() = when (this) {
    // Branches follow the declaration order, and the first branch whose rawValue equals the input
    // wins. If two instances shared a value, only the earlier one could ever be returned.
    CoreGenXStatus.success.rawValue -> CoreGenXStatus.success
    CoreGenXStatus.badContext.rawValue -> CoreGenXStatus.badContext
    CoreGenXStatus.badAlloc.rawValue -> CoreGenXStatus.badAlloc
    CoreGenXStatus.internal.rawValue -> CoreGenXStatus.internal
    CoreGenXStatus.wrongMessageType.rawValue -> CoreGenXStatus.wrongMessageType
    CoreGenXStatus.wrongChannel.rawValue -> CoreGenXStatus.wrongChannel
    CoreGenXStatus.badMAC.rawValue -> CoreGenXStatus.badMAC
    CoreGenXStatus.decryptionFailure.rawValue -> CoreGenXStatus.decryptionFailure
    CoreGenXStatus.encryptionFailure.rawValue -> CoreGenXStatus.encryptionFailure
    CoreGenXStatus.badHeader.rawValue -> CoreGenXStatus.badHeader
    CoreGenXStatus.badMessageVariant.rawValue -> CoreGenXStatus.badMessageVariant
    CoreGenXStatus.badFrameCounter.rawValue -> CoreGenXStatus.badFrameCounter
    CoreGenXStatus.badClient.rawValue -> CoreGenXStatus.badClient
    CoreGenXStatus.badConnection.rawValue -> CoreGenXStatus.badConnection
    CoreGenXStatus.sendFailed.rawValue -> CoreGenXStatus.sendFailed
    CoreGenXStatus.connectFailed.rawValue -> CoreGenXStatus.connectFailed
    CoreGenXStatus.badAuthState.rawValue -> CoreGenXStatus.badAuthState
    CoreGenXStatus.badSession.rawValue -> CoreGenXStatus.badSession
    CoreGenXStatus.badNonce.rawValue -> CoreGenXStatus.badNonce
    CoreGenXStatus.badAuthCode.rawValue -> CoreGenXStatus.badAuthCode
    CoreGenXStatus.badMessageSize.rawValue -> CoreGenXStatus.badMessageSize
    CoreGenXStatus.badSignature.rawValue -> CoreGenXStatus.badSignature
    CoreGenXStatus.badDestination.rawValue -> CoreGenXStatus.badDestination
    CoreGenXStatus.badMessageId.rawValue -> CoreGenXStatus.badMessageId
    CoreGenXStatus.authenticationFailed.rawValue -> CoreGenXStatus.authenticationFailed
    CoreGenXStatus.keyUpdateFailed.rawValue -> CoreGenXStatus.keyUpdateFailed
    CoreGenXStatus.badConnectionState.rawValue -> CoreGenXStatus.badConnectionState
    CoreGenXStatus.cryptoOperationFailed.rawValue -> CoreGenXStatus.cryptoOperationFailed
    CoreGenXStatus.fcFrameDataTooSmall.rawValue -> CoreGenXStatus.fcFrameDataTooSmall
    CoreGenXStatus.fcFrameDataTooLarge.rawValue -> CoreGenXStatus.fcFrameDataTooLarge
    CoreGenXStatus.amFrameDataTooSmall.rawValue -> CoreGenXStatus.amFrameDataTooSmall
    CoreGenXStatus.amFrameDataTooLarge.rawValue -> CoreGenXStatus.amFrameDataTooLarge
    CoreGenXStatus.d1MessageTimedOut.rawValue -> CoreGenXStatus.d1MessageTimedOut
    CoreGenXStatus.d2MessageTimedOut.rawValue -> CoreGenXStatus.d2MessageTimedOut
    CoreGenXStatus.d3MessageTimedOut.rawValue -> CoreGenXStatus.d3MessageTimedOut
    CoreGenXStatus.d4MessageTimedOut.rawValue -> CoreGenXStatus.d4MessageTimedOut
    CoreGenXStatus.m1MessageTimedOut.rawValue -> CoreGenXStatus.m1MessageTimedOut
    CoreGenXStatus.m2MessageTimedOut.rawValue -> CoreGenXStatus.m2MessageTimedOut
    CoreGenXStatus.badSchedulingHandler.rawValue -> CoreGenXStatus.badSchedulingHandler
    CoreGenXStatus.attPayloadSizeInvalid.rawValue -> CoreGenXStatus.attPayloadSizeInvalid
    CoreGenXStatus.requiredPermissionsMissing.rawValue -> CoreGenXStatus.requiredPermissionsMissing
    CoreGenXStatus.clientDisabled.rawValue -> CoreGenXStatus.clientDisabled
    CoreGenXStatus.unbalancedStopCall.rawValue -> CoreGenXStatus.unbalancedStopCall
    CoreGenXStatus.lamResponseTimeout.rawValue -> CoreGenXStatus.lamResponseTimeout
    CoreGenXStatus.clientScanFailed.rawValue -> CoreGenXStatus.clientScanFailed
    CoreGenXStatus.serviceDiscoveryDataTooSmall.rawValue -> CoreGenXStatus.serviceDiscoveryDataTooSmall
    CoreGenXStatus.serviceDiscoveryInvalidData.rawValue -> CoreGenXStatus.serviceDiscoveryInvalidData
    CoreGenXStatus.serviceDiscoveryTimeOut.rawValue -> CoreGenXStatus.serviceDiscoveryTimeOut
    CoreGenXStatus.badMapping.rawValue -> CoreGenXStatus.badMapping
    CoreGenXStatus.qpM2TimeOut.rawValue -> CoreGenXStatus.qpM2TimeOut
    CoreGenXStatus.badSequenceNumber.rawValue -> CoreGenXStatus.badSequenceNumber
    CoreGenXStatus.badPriority.rawValue -> CoreGenXStatus.badPriority
    CoreGenXStatus.maximumSequenceSizeExceeded.rawValue -> CoreGenXStatus.maximumSequenceSizeExceeded
    CoreGenXStatus.unknownClient.rawValue -> CoreGenXStatus.unknownClient
    CoreGenXStatus.lamTimeout.rawValue -> CoreGenXStatus.lamTimeout
    CoreGenXStatus.qpM1TimeOut.rawValue -> CoreGenXStatus.qpM1TimeOut
    CoreGenXStatus.qpM1SHAMismatch.rawValue -> CoreGenXStatus.qpM1SHAMismatch
    CoreGenXStatus.advertisementFailed.rawValue -> CoreGenXStatus.advertisementFailed
    CoreGenXStatus.cantSendOnKeyExchange.rawValue -> CoreGenXStatus.cantSendOnKeyExchange
    CoreGenXStatus.badMessageData.rawValue -> CoreGenXStatus.badMessageData
    CoreGenXStatus.keyExchangeCanceled.rawValue -> CoreGenXStatus.keyExchangeCanceled
    CoreGenXStatus.qpM3TimeOut.rawValue -> CoreGenXStatus.qpM3TimeOut
    CoreGenXStatus.keyExchangeIsAlreadyGoingOn.rawValue -> CoreGenXStatus.keyExchangeIsAlreadyGoingOn
    CoreGenXStatus.aRegularConnectionIsAlreadyGoingOn.rawValue -> CoreGenXStatus.aRegularConnectionIsAlreadyGoingOn
    CoreGenXStatus.accessoryControlRegularConnectionRequired.rawValue -> CoreGenXStatus.accessoryControlRegularConnectionRequired
    CoreGenXStatus.mustBeInKeyExchange.rawValue -> CoreGenXStatus.mustBeInKeyExchange
    CoreGenXStatus.badChannel.rawValue -> CoreGenXStatus.badChannel
    CoreGenXStatus.bufferNotLargeEnough.rawValue -> CoreGenXStatus.bufferNotLargeEnough
    CoreGenXStatus.needToStartFirst.rawValue -> CoreGenXStatus.needToStartFirst
    CoreGenXStatus.notFound.rawValue -> CoreGenXStatus.notFound
    CoreGenXStatus.vehicleNotInPairingActive.rawValue -> CoreGenXStatus.vehicleNotInPairingActive
    // After this last known code, the fallback builds a new, unshared instance named Unknown that
    // keeps the input as rawValue. So 72.coreGenXStatus equals CoreGenXStatus("Unknown", 72) but
    // no declared constant, and callers can still read the original number. No Int makes this
    // property throw.
    CoreGenXStatus.connectFailedAndPairingIsInvalid.rawValue -> CoreGenXStatus.connectFailedAndPairingIsInvalid
    else -> CoreGenXStatus("Unknown", this)
}
