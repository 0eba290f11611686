/*
 * Serializable holder of the byte arrays that make up a session: local and remote identifiers, a
 * shared session key, and local and remote nonces. As a plain class it gets no generated equality,
 * so equals and hashCode compare all five arrays by content in declaration order, and toString
 * lists each array's bytes.
 */
package technology.cariad.cat.genx.crypto

import kotlinx.serialization.Serializable

/**
 * Encapsulates the session credentials.
 */
@Serializable
class SessionCredentials(
    val localIdentifier: ByteArray,
    val remoteIdentifier: ByteArray,
    val sharedSessionKey: ByteArray,
    val localNonce: ByteArray,
    val remoteNonce: ByteArray
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals a base instance,
        // even with identical arrays.
        if (javaClass != other?.javaClass) return false

        other as SessionCredentials

        if (!localIdentifier.contentEquals(other.localIdentifier)) return false
        if (!remoteIdentifier.contentEquals(other.remoteIdentifier)) return false
        if (!sharedSessionKey.contentEquals(other.sharedSessionKey)) return false
        if (!localNonce.contentEquals(other.localNonce)) return false
        if (!remoteNonce.contentEquals(other.remoteNonce)) return false

        return true
    }

    /**
     * Uses the same field order as equals, so content-equal instances share a hash code. Changing
     * an array after the object is stored in a hash set changes its hash.
     */
    override fun hashCode(): Int {
        var result = localIdentifier.contentHashCode()
        result = 31 * result + remoteIdentifier.contentHashCode()
        result = 31 * result + sharedSessionKey.contentHashCode()
        result = 31 * result + localNonce.contentHashCode()
        result = 31 * result + remoteNonce.contentHashCode()
        return result
    }

    override fun toString(): String {
        // contentToString prints signed decimal bytes such as [10, -1], not the hex used by
        // RemoteCredentials.
        return "SessionCredentials(localIdentifier=${localIdentifier.contentToString()}, remoteIdentifier=${remoteIdentifier.contentToString()}, sharedSessionKey=${sharedSessionKey.contentToString()}, localNonce=${localNonce.contentToString()}, remoteNonce=${remoteNonce.contentToString()})"
    }
}
