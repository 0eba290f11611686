/*
 * Pairs an encrypted payload with its initialization vector, overriding the generated equals and
 * hashCode so both arrays take part.
 */
package qualaza.lamborghini.features.biometric_auth.model

data class BiometricEncryptedData(
    val ciphertext: ByteArray,
    val initializationVector: ByteArray
) {
    // Byte arrays are compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BiometricEncryptedData

        if (!ciphertext.contentEquals(other.ciphertext)) return false
        if (!initializationVector.contentEquals(other.initializationVector)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = ciphertext.contentHashCode()
        // Folds the IV hash in with multiplier 31, so objects equal under equals always share a
        // hash code.
        result = 31 * result + initializationVector.contentHashCode()
        return result
    }
}
