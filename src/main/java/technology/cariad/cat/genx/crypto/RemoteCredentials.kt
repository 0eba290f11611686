/*
 * Serializable value holding a remote's public key and two secret byte arrays. Equality, hashing
 * and text output are written by hand so that the arrays are compared and shown by content rather
 * than by reference.
 */
package technology.cariad.cat.genx.crypto

import kotlinx.serialization.Serializable
import kotlin.text.toHexString

/**
 * [RemoteCredentials] holds the remote's public key, the advertisement secret and the LAM secret.
 */

@Serializable
data class RemoteCredentials(
    val publicKey: EdDSASigning.PublicKey,
    val advertisementSecret: ByteArray,
    val lamSecret: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RemoteCredentials

        if (publicKey != other.publicKey) return false
        // contentEquals compares the bytes themselves. Two instances built from separate arrays
        // with the same bytes are therefore equal, while the public key uses its own equals.
        if (!advertisementSecret.contentEquals(other.advertisementSecret)) return false
        if (!lamSecret.contentEquals(other.lamSecret)) return false

        return true
    }

    /**
     * Folds the three hashes with multiplier 31, using the same fields as equals, so equal
     * instances get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = publicKey.hashCode()
        result = 31 * result + advertisementSecret.contentHashCode()
        result = 31 * result + lamSecret.contentHashCode()
        return result
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun toString(): String {
        // Both secrets are shown as lowercase hex, so the bytes 0x0A and 0xFF appear as 0aff.
        return "RemoteCredentials(publicKey=$publicKey, advertisementSecret=${advertisementSecret.toHexString()}, lamSecret=${lamSecret.toHexString()})"
    }
}
