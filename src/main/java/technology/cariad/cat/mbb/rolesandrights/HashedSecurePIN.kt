package technology.cariad.cat.mbb.rolesandrights

/**
 * The raw PIN is not kept as a property, so only the challenge and hash are kept.
 */
class HashedSecurePIN(securePin: String, val challenge: String) {
    val secureHash: String = MBBSecureHashUtil.hashPinV2(securePin, challenge)

    override fun toString(): String {
        return "HashedSecurePIN(challenge='$challenge', secureHash='$secureHash')"
    }
}
