package technology.cariad.cat.mbb.rolesandrights

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Indicates the algorithm to use while encrypting the SecurePIN.
 */
@Serializable
enum class SecurityPINVersion {
    /**
     * Serialized as the strings "1" and "2", not as the constant names. Renaming V1 or V2 leaves
     * the serialized form unchanged.
     */
    @SerialName("1")
    V1,
    @SerialName("2")
    V2
}
