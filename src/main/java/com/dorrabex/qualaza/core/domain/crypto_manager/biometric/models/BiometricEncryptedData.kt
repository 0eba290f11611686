/*
 * Serializable pair of ciphertext and initialization vector, with equals and hashCode overridden
 * to compare array contents.
 */
package com.dorrabex.qualaza.core.domain.crypto_manager.biometric.models

import kotlinx.serialization.Serializable

@Serializable
data class BiometricEncryptedData(
    val ciphertext: ByteArray,
    val initializationVector: ByteArray
)
{
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean
    {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BiometricEncryptedData

        if (!ciphertext.contentEquals(other.ciphertext)) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false

        return true
    }

    override fun hashCode(): Int
    {
        // Combining both content hashes keeps hashCode consistent with equals: equal byte contents
        // yield equal hashes.
        return ciphertext.contentHashCode() * 31 + initializationVector.contentHashCode()
    }
}
