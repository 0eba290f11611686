package technology.cariad.cat.mbb.rolesandrights

/**
 * The raw PIN is not kept as a property, so only the challenge and hash are kept.
 */
class HashedSecurePIN private constructor(
    val challenge: String,
    val secureHash: String,
    val version: SecurityPINVersion
) {
    constructor(securePin: String, challenge: String) :
        this(challenge, MBBSecureHashUtil.hashPinV2(securePin, challenge), SecurityPINVersion.V2)

    /**
     * The PIN hashed for the given [version]: V1 answers the challenge with the PIN hashed with
     * the userChallenge and then with the challenge; V2 ignores the userChallenge.
     */
    constructor(rawValue: String, version: SecurityPINVersion, challenge: String, userChallenge: String) :
        this(
            challenge,
            when (version) {
                SecurityPINVersion.V1 -> MBBSecureHashUtil.createSecureChallenge(rawValue, userChallenge, challenge)
                SecurityPINVersion.V2 -> MBBSecureHashUtil.hashPinV2(rawValue, challenge)
            },
            version
        )

    override fun toString(): String {
        return "HashedSecurePIN(challenge='$challenge', secureHash='$secureHash', version=$version)"
    }
}
